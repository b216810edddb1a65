/*
 * Binds a list of Sample essays to rows of a RecyclerView, each row an EssayRecyclerItemViewHolder
 * inflated from essay_recycler_item_w. onBindViewHolder fills a row from one Sample and wires two
 * clicks. The star click flips the sample's star flag in memory and saves it through EssayLab. The
 * row click opens EssayPagerActivity for a result, carrying the essay id. setFilter replaces the
 * list with a copy and redraws every row.
 */
package com.WelveRen.app.writing.essays;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.model.Sample;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for essay's recycler view to handle click of each Item
 *
 */

public class EssayRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getBasicItemCount then reports zero rows, so onBindViewHolder is never asked to
     * bind one.
     */
    public List<Sample> mItemList;
    public final Activity mContext;

    public EssayRecyclerAdapter(List<Sample> list, Activity context) {
        mItemList = list;
        mContext = context;
    }

    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EssayRecyclerItemViewHolder viewHolder = (EssayRecyclerItemViewHolder) holder;
        final Sample sample = mItemList.get(position);
        // A null full text is replaced by an empty string, and the compact-mode overload is used
        // only on API 24 and up, where it exists.
        viewHolder.setEssayContent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(sample.getModelFullText() != null ? sample.getModelFullText() : "", Html.FROM_HTML_MODE_COMPACT)
                : Html.fromHtml(sample.getModelFullText() != null ? sample.getModelFullText() : ""));
        viewHolder.setEssayCategory(Enums.CATEGORY.valueOfff(Integer.valueOf(sample.getCategory())).getImage());
        viewHolder.setEssayCategoryText(Enums.CATEGORY.valueOfff(Integer.valueOf(sample.getCategory())).getName());
        // Numbering is one-based, so position 0 gives "Essay 1: " followed by the sample's type.
        viewHolder.setEssayType("Essay " + (position+1) + ": " + sample.getType());
        viewHolder.setVisibleStar(sample.isStar());
        viewHolder.setCompletedView(sample.isRead());
        viewHolder.setRecentView(sample.isRecent());
        viewHolder.mEssayStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the message and the new state read isStar before the flip: a starred sample
                // shows the removal toast, dims to 0.4 alpha, and is then saved unstarred.
                Toast.makeText(mContext,
                        sample.isStar() ? "Item is removed from Star list" : "Item is added to Star list",
                        Toast.LENGTH_SHORT).show();
                viewHolder.setVisibleStar(!sample.isStar());
                sample.setStar(!sample.isStar());
                EssayLab.get(mContext).updateEssayStar(sample);
            }
        });
        viewHolder.mEssayClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EssayPagerActivity.class);
                // The id is read from mItemList at the bound position when the click fires, not
                // from the sample captured above.
                intent.putExtra("essayintent.ESSAY_ID", mItemList.get(position).getId());
                mContext.startActivityForResult(intent, Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int eventType) {
        Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.essay_recycler_item_w, viewGroup, false);
        return EssayRecyclerItemViewHolder.newInstance(context, view);
    }

    public void setFilter(List<Sample> itemList) {
        // The argument is copied, so later changes to the caller's list do not reach the adapter
        // until setFilter is called again.
        mItemList = new ArrayList<>(itemList);
        notifyDataSetChanged();
    }
}
