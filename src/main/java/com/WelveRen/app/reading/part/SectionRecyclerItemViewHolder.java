/*
 * Holds the views of one part row. newInstance finds the description TextView and the clickable
 * container inside the inflated row, and the adapter sets the text through setSectionContent and
 * attaches its click listener to mSectionClickView.
 */
package com.WelveRen.app.reading.part;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class SectionRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so the adapter can set a click listener; each bind replaces the previous one, so a
     * recycled row opens its current part.
     */
    public final ViewGroup mSectionClickView;
    private final TextView mSectionContentView;
    private final Context mContext;

    public SectionRecyclerItemViewHolder(View view, TextView mSectionContentView, ViewGroup mSectionClickView, Context context) {
        super(view);
        this.mSectionClickView = mSectionClickView;
        this.mSectionContentView = mSectionContentView;
        this.mContext = context;
    }

    /**
     * Here "parent" is the inflated row itself, and both views are looked up by id inside it.
     */
    public static SectionRecyclerItemViewHolder newInstance(Context context, View parent) {
        TextView sectionContentView = (TextView) parent.findViewById(R.id.section_content);
        ViewGroup sectionClickView = (ViewGroup) parent.findViewById(R.id.section_click);
        return new SectionRecyclerItemViewHolder(parent, sectionContentView, sectionClickView, context);
    }

    public void setSectionContent(String contentDescription) {
        mSectionContentView.setText(contentDescription);
    }
}
