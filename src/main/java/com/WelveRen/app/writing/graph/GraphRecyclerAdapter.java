/*
 * Binds Sample rows for the graph list: each row shows the sample's text rendered from HTML, its
 * category name and image, a numbered type label, and read, recent and star markers. Tapping the
 * star flips the sample's star state and saves it through GraphLab; tapping the row opens
 * GraphPagerActivity on that sample's id. setFilter swaps in a copy of a filtered list and
 * redraws.
 */
package com.WelveRen.app.writing.graph;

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

public class GraphRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Current rows; null is treated as an empty list by getBasicItemCount.
     */
    public List<Sample> mItemList;
    /**
     * Must be an Activity, since row clicks call startActivityForResult on it.
     */
    public Activity mContext;

    public GraphRecyclerAdapter(List<Sample> itemList, Activity context) {
        mItemList = itemList;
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
        final GraphRecyclerItemViewHolder itemHolder = (GraphRecyclerItemViewHolder) holder;
        final Sample item = mItemList.get(position);

        // On API 24 and up FROM_HTML_MODE_COMPACT is used, below that the one-argument fromHtml;
        // null text renders as empty.
        itemHolder.setGraphContent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(item.getModelFullText() != null ? item.getModelFullText() : ""
                        , Html.FROM_HTML_MODE_COMPACT)
                : Html.fromHtml(item.getModelFullText() != null ? item.getModelFullText() : ""));

        itemHolder.setGraphCategoryText(Enums.CATEGORY.valueOfff(item.getCategory()).getName());
        itemHolder.setGraphCategory(Enums.CATEGORY.valueOfff(item.getCategory()).getImage());
        // Numbering follows the position in the current, possibly filtered, list: if a filter
        // leaves only the third sample, its row reads "Graph 1", while the pager titles it "Graph
        // 3".
        itemHolder.setGraphType("Graph "+(position + 1)+": "+ item.getType());

        itemHolder.setGraphRead(item.isRead());
        itemHolder.setGraphRecent(item.isRecent());
        itemHolder.setGraphStar(item.isStar());
        itemHolder.mGraphisStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is chosen from the state before the flip; view and model are then
                // both set to the opposite state and saved.
                Toast.makeText(mContext, item.isStar() ? "Item is removed from Star list" : "Item is added to Star list", Toast.LENGTH_SHORT).show();
                itemHolder.setGraphStar(!item.isStar());
                item.setStar(!item.isStar());
                GraphLab.get(mContext).updateGraphStar(item);

            }
        });
        itemHolder.mGraphClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSample = new Intent(mContext, GraphPagerActivity.class);
                // Sends the id under the key GraphPagerActivity reads; the request code is the
                // value of Enums.APPLICATION_MODULE.GRAPH_SAMPLE.
                intentSample.putExtra("graphintent.GRAPH_ID", mItemList.get(position).getId());
                mContext.startActivityForResult(intentSample,
                        Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return GraphRecyclerItemViewHolder.newInstance(context, inflater.inflate(R.layout.graph_recycler_item_w, parent, false));
    }

    public void setFilter(List<Sample> models) {
        // Copies the given list, so later changes to it, including to the fragment's full list
        // when filter returned it unchanged, do not alter these rows.
        mItemList = new ArrayList<>(models);
        notifyDataSetChanged();
    }


}
