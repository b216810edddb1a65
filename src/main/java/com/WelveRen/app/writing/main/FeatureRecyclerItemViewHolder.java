/*
 * Holds a feature tile's views: the name text, the description text, the category image and the
 * clickable container. newInstance finds each view by id in the inflated item layout and passes
 * them to the constructor, so the constructor does no lookups itself. The adapter fills the views
 * through the three setters and attaches its click listener to the public container field.
 */
package com.WelveRen.app.writing.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class FeatureRecyclerItemViewHolder extends RecyclerView.ViewHolder {

   private final TextView mFeatureNameView;
   private final TextView mFeatureItemContentView;
   private final ImageView mFeatureItemCategoryView;
   public final ViewGroup mFeatureClickView;

    public FeatureRecyclerItemViewHolder(@NonNull View itemView, TextView mFeatureNameView, TextView mFeatureItemContentView,
                                         ImageView mFeatureItemCategoryView,ViewGroup featureClickView) {
        super(itemView);
        this.mFeatureNameView = mFeatureNameView;
        this.mFeatureItemContentView = mFeatureItemContentView;
        this.mFeatureItemCategoryView = mFeatureItemCategoryView;
        this.mFeatureClickView = featureClickView;
    }

    public static FeatureRecyclerItemViewHolder newInstance(View itemView) {

        TextView featureName = itemView.findViewById(R.id.feature_name);
        TextView featureContent = itemView.findViewById(R.id.feature_item_content);
        ImageView imageView = itemView.findViewById(R.id.feature_item_image);
       // The generic findViewById casts the result to ViewGroup, so the view with this id must be
       // a ViewGroup in the layout or this line throws.
       ViewGroup featureClickView= itemView.findViewById(R.id.feature_item_click);

        return new FeatureRecyclerItemViewHolder(itemView, featureName, featureContent,
            imageView,featureClickView);

    }

    public void setFeatureItemContent(CharSequence text) {
       mFeatureItemContentView.setText(text);
    }

    public void setFeatureName(CharSequence text) {
        mFeatureNameView.setText(text);
    }

    /**
     * Takes a drawable resource id, such as the image id supplied by the application module.
     */
    public void setmFeatureItemCategory(int value) {
        mFeatureItemCategoryView.setImageResource(value);
    }
}
