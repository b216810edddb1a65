/*
 * Holds the views of one completed-list row. newInstance looks up the content text, category text,
 * category image, check icon and clickable container by id once per created holder, and the
 * setters write into them on each bind. The check icon and container are public so the adapter can
 * attach its remove and open listeners.
 */
package com.WelveRen.app.writing.completed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class CompletedRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView mCompletedContentView;
    private final TextView mCompletedCategoryView;
    private final ImageView mCompletedCategoryImageView;
    public final ImageView mCompletedisCompletedView;
    public final ViewGroup mCompletedClickView;

    public CompletedRecyclerItemViewHolder(View itemView, TextView mCompletedContentView, TextView mCompletedCategoryView, ImageView mCompletedCategoryImageView, ImageView mCompletedisCompletedView, ViewGroup mCompletedClickView) {
        super(itemView);
        this.mCompletedContentView = mCompletedContentView;
        this.mCompletedCategoryView = mCompletedCategoryView;
        this.mCompletedisCompletedView = mCompletedisCompletedView;
        this.mCompletedClickView = mCompletedClickView;
        this.mCompletedCategoryImageView = mCompletedCategoryImageView;
    }

    /**
     * A missing id leaves its field null, which fails only when that view is later used.
     */
    public static CompletedRecyclerItemViewHolder newInstance(View itemView) {
        TextView content = itemView.findViewById(R.id.completed_item_content);
        TextView category = itemView.findViewById(R.id.completed_tem_type);
        ImageView categoryImage = itemView.findViewById(R.id.completed_item_image);
        ImageView isCompleted = itemView.findViewById(R.id.completed_check);
        ViewGroup completedClick = itemView.findViewById(R.id.completed_click);
        return new CompletedRecyclerItemViewHolder(itemView, content, category, categoryImage, isCompleted, completedClick);
    }

    public void setCompletedCategory(CharSequence text) {
        mCompletedCategoryView.setText(text);
    }

    public void setCompletedCategoryImage(int resId) {
        mCompletedCategoryImageView.setImageResource(resId);
    }

    /**
     * Takes a CharSequence so styled text from Html.fromHtml keeps its spans.
     */
    public void setCompletedContent(CharSequence text) {
        mCompletedContentView.setText(text);
    }
}
