/*
 * Turns a mixed list into rows, where String entries become header rows and Part entries become
 * clickable item rows. getItemViewType picks the type from the entry's class, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it in. Tapping an item starts
 * QuizPagerActivity for that part through the stored activity, so the result comes back to that
 * activity. The list reference belongs to the caller, who swaps it with setItemList and must then
 * call notifyDataSetChanged.
 */
package com.WelveRen.app.reading.part;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.model.ApplicationModules;
import com.WelveRen.app.reading.model.Part;
import com.WelveRen.app.reading.part.quiz.QuizPagerActivity;

import java.util.List;

public class SectionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; an entry that is neither a Part nor a String gets -1 from getItemViewType.
     */
    private final int HEADER = 1;
    private final int ITEM = 0;

    private List<Object> mItemList;
    /**
     * Public so SectionListFragment can compare it with its current activity and rebuild the
     * adapter when they differ.
     */
    public final Activity mContext;

    public SectionRecyclerAdapter(List<Object> mItemList, Activity context) {
        this.mItemList = mItemList;
        this.mContext = context;
    }

    private void configureViewHolderItem(final SectionRecyclerItemViewHolder holder, int position) {
        // The cast holds because only positions whose type is ITEM are bound here.
        final Part part = (Part) mItemList.get(position);

        holder.setSectionContent(part.getDesc());
        holder.mSectionClickView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, QuizPagerActivity.class);
                Bundle datapak = new Bundle();
                // The id travels as a String, and QuizPagerActivity later parses it with
                // Integer.valueOf, so a part with id 7 is sent as "7".
                String id = String.valueOf(part.getId());
                datapak.putSerializable(QuizPagerActivity.EXTRA_SECTION_ID, id);
                i.putExtras(datapak);
                // The request code is the PRACTICE module value, and the result goes to the
                // activity's onActivityResult.
                mContext.startActivityForResult(i, ApplicationModules.PRACTICE.getValue());
            }

        });

    }

    private void configureViewHolderHeader(SectionRecyclerHeaderViewHolder holder, int position) {
        String label = (String) mItemList.get(position);
        if (label != null) {
            holder.getLabel().setText(label);
        }
    }

    public int getBasicItemCount() {
        // A null list counts as zero rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // For the list ["Grammar", partA, partB] this gives HEADER, ITEM, ITEM.
        if (mItemList.get(position) instanceof Part) {
            return ITEM;
        } else if (mItemList.get(position) instanceof String)
            return HEADER;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the type the holder was created with, which matches the entry at this position.
        int type = holder.getItemViewType();
        switch (type) {
            case ITEM:
                configureViewHolderItem((SectionRecyclerItemViewHolder) holder, position);
                break;
            case HEADER:
                configureViewHolderHeader((SectionRecyclerHeaderViewHolder) holder, position);
                break;
            default:
                SectionRecyclerItemViewHolder vh = (SectionRecyclerItemViewHolder) holder;
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case ITEM: {
                View contactView = inflater.inflate(R.layout.section_recycler_item, parent, false);
                SectionRecyclerItemViewHolder itemViewHolder = SectionRecyclerItemViewHolder.newInstance(parent.getContext(), contactView);
                return itemViewHolder;
            }

            case HEADER: {
                View v1 = inflater.inflate(R.layout.section_recycler_header_v2, parent, false);
                SectionRecyclerHeaderViewHolder listTitleHeader = new SectionRecyclerHeaderViewHolder(v1);
                return listTitleHeader;
            }
            // Entries of any other class get the header layout.
            default: {
                View v = inflater.inflate(R.layout.section_recycler_header_v2, parent, false);
                SectionRecyclerHeaderViewHolder viewHolder = new SectionRecyclerHeaderViewHolder(v);
                return viewHolder;
            }
        }

    }

    /**
     * This does not notify the RecyclerView; SectionListFragment calls notifyDataSetChanged right
     * after it.
     */
    public void setItemList(List<Object> mItemList) {
        this.mItemList = mItemList;
    }

}
