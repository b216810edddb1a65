/*
 * Binds letter Samples to rows built by LetterRecyclerItemViewHolder. Each row shows HTML text, a
 * category icon and tags, a numbered type label, and read, recent and star marks. Tapping the star
 * flips the sample's flag and saves it through LetterLab. Tapping the row opens
 * LetterPagerActivity at that letter. setFilter swaps in a copy of the given list, so later
 * changes to the caller's list do not reach the adapter.
 */
package com.WelveRen.app.writing.letter;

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

public class LetterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Sample> mItemList;
    public Activity mContext;

    public LetterRecyclerAdapter(List<Sample> letters, Activity context) {
        this.mItemList = letters;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }


    public int getBasicItemCount() {
        // A null list yields zero rows instead of throwing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final LetterRecyclerItemViewHolder itemHolder = (LetterRecyclerItemViewHolder) holder;
        final Sample sample = mItemList.get(position);

        // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
        // one-argument form. Null text renders as empty.
        itemHolder.setLetterContent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml((sample.getModelFullText() != null ? sample.getModelFullText() : ""), Html.FROM_HTML_MODE_COMPACT)
                : Html.fromHtml(sample.getModelFullText() != null ? sample.getModelFullText() : ""));
        itemHolder.setLetterCategory(Enums.CATEGORY.valueOfff(sample.getCategory()).getImage());
        itemHolder.setLetterCategoryText(Enums.CATEGORY.valueOfff(sample.getCategory()).getName());
        // The number counts within the current, possibly filtered, list: the first match of a
        // search reads "Letter 1" wherever it sits in the full list.
        itemHolder.setLetterType("Letter " + (position + 1) + ": " + sample.getType());
        itemHolder.setLetterRead(sample.isRead());
        itemHolder.setLetterRecent(sample.isRecent());
        itemHolder.setLetterStar(sample.isStar());
        itemHolder.mLetterisStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast reads the flag before it flips. The icon and the sample then take the
                // new value before LetterLab saves it.
                Toast.makeText(mContext, sample.isStar() ? "Item is removed from Star list" : "Item is added to Star list", Toast.LENGTH_SHORT).show();
                itemHolder.setLetterStar(!sample.isStar());
                sample.setStar(!sample.isStar());
                LetterLab.get(mContext).updateLetterStar(sample);
            }
        });
        itemHolder.mLetterClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, LetterPagerActivity.class);
               // Looks up the id through the position captured when the row was bound, and starts
               // the pager for a result using the request code from Enums.
               i.putExtra("letterintent.LETTER_ID", mItemList.get(position).getId());
                mContext.startActivityForResult(i, Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        return LetterRecyclerItemViewHolder.newInstance(context,
                inflater.inflate(R.layout.letter_recycler_item_w,
                        parent,
                        false));


    }
    public void setFilter(List<Sample> filteredList) {
        // A copy is stored, so the adapter never shares the fragment's mLetters list.
        mItemList = new ArrayList<>(filteredList);
        notifyDataSetChanged();
    }

}
