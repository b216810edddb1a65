/*
 * Holds the views of one starred-entry row, looked up once by id when the row is inflated, so
 * later binds only set text, images or visibility. StarRecyclerAdapter attaches its listeners to
 * the public click views and fills the private text views through the setters.
 */
package com.WelveRen.app.writing.star;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class StarRecyclerItemViewHolder extends RecyclerView.ViewHolder {


    public final ViewGroup mStarClickView;
    public final ImageView mStarisStarView;
    private final TextView mStarContentView;
    private final TextView mStarCategoryView;
    public final ImageView mStarCategoryImageView;


    public StarRecyclerItemViewHolder(View itemView, TextView content, TextView category, ImageView categoryImage, ImageView isStar, ViewGroup starClick) {
        super(itemView);
        mStarContentView = content;
        mStarCategoryView = category;
        mStarisStarView = isStar;
        mStarClickView = starClick;
        mStarCategoryImageView= categoryImage;
    }

    /**
     * Finds the five child views inside the inflated row and hands them to the constructor
     * together with the row itself.
     */
    public static StarRecyclerItemViewHolder newInstance(View parent) {
        TextView content = parent.findViewById(R.id.star_item_content);
        TextView  category= parent.findViewById(R.id.star_tem_type);
        ImageView categoryImage= parent.findViewById(R.id.star_item_image);
        ImageView isStar = parent.findViewById(R.id.star_star);
        ViewGroup starClick = parent.findViewById(R.id.star_click);
        return new StarRecyclerItemViewHolder(parent, content, category, categoryImage, isStar, starClick);
    }

    /**
     * GONE hides the star icon and also frees its space in the layout, unlike INVISIBLE.
     */
    public void setStar(boolean issStar) {
        if (!issStar) {
            mStarisStarView.setVisibility(View.GONE);
        } else {
            mStarisStarView.setVisibility(View.VISIBLE);
        }
    }

    public void setStarContent(CharSequence content) {
        mStarContentView.setText(content);
    }

    public void setStarCategory(CharSequence category) {
        mStarCategoryView.setText(category);
    }

    /**
     * resID must be a drawable resource id; it replaces the current category icon.
     */
    public void setStarCategoryImage(int resID) {
        mStarCategoryImageView.setImageResource(resID);
    }

}
