package com.WelveRen.app.reading.part;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

/**
 * Holds the label of one section_recycler_header_v2 row: the name of a question type.
 */
public class SectionRecyclerHeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView label;

    public SectionRecyclerHeaderViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.section_header);
    }

    public TextView getLabel() {
        return label;
    }
}
