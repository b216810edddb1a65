/*
 * Binds a list of Vocabulary items to RecyclerView rows, each showing the word, its topic name and
 * image, and done and pin markers. Tapping a row opens VocabularyPagerActivity at that word, with
 * the topic filter converted from mFilterPositions to ids. Tapping the done or pin icon inserts or
 * deletes a record through DataBaseHelper, flips the flag on the Vocabulary object and updates the
 * icon's opacity through the holder.
 */
package com.WelveRen.app.speaking.vocabulary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.database.DataBaseHelper;
import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.model.Topic;
import com.WelveRen.app.speaking.model.TopicList;
import com.WelveRen.app.speaking.model.Vocabulary;

import java.util.List;

public class VocabularyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity mContext;

    private List<Vocabulary> mItemList;

    /**
     * These are topic positions, not ids; TopicList.getIds converts them when a row is tapped.
     */
    public Integer[] mFilterPositions;

    public VocabularyRecyclerAdapter(List<Vocabulary> items, Activity context, Integer[] filterPositions) {

        mContext = context;

        mFilterPositions = filterPositions;

        mItemList = items;
    }

    @Override
    public int getItemCount() {

        return getBasicItemCount();
    }


    public int getBasicItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final VocabularyRecyclerItemViewHolder mHolder = (VocabularyRecyclerItemViewHolder) holder;

        final Vocabulary item = mItemList.get(position);

        Topic topic = TopicList.get(mContext).getTopic(item.getTopicId());
        // Resolves the topic image by its resource name at run time; getIdentifier returns 0 when
        // no drawable has that name.
        int resDrawable = mContext.getResources().getIdentifier("com.WelveRen.app:drawable/" + topic.getImage(), null, null);

        mHolder.setVocabularyWord(item.getWord());
        mHolder.setVocabularyTopicImage(resDrawable);
        mHolder.setVocabularyTopicText(topic.getName());
        mHolder.setVisibleDone(item.isDone());
        mHolder.setVisiblePin(item.isPin());

        // Listeners are set again on every bind and capture this item, so a recycled holder always
        // acts on the item now bound to it.
        mHolder.mVocabularyClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = VocabularyPagerActivity.newIntent(mContext, TopicList.get(mContext).getIds(mFilterPositions));
                // The pager reads this key back to choose its starting page.
                intent.putExtra("vocabularyintent.VOCABULARY_ID", item.getId());
                mContext.startActivityForResult(intent, ApplicationModules.VOCABULARY.getValue());
            }
        });

        mHolder.mVocabularyDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toast text and the database branch both read the state before the toggle, so
                // the flag is flipped only afterwards; flipping first would reverse both.
                Toast.makeText(mContext, item.isDone() ? "Item is removed from Done list" : "Item is added to Done list", Toast.LENGTH_SHORT).show();
                if (item.isDone()) {

                    DataBaseHelper.getInstance(mContext).deleteDone(item.getId(), ApplicationModules.VOCABULARY.getValue());
                } else {

                    DataBaseHelper.getInstance(mContext).insertDone(item.getId(), ApplicationModules.VOCABULARY.getValue());
                }

                item.setDone(!item.isDone());
                mHolder.setVisibleDone(item.isDone());
            }
        });

        // Works in the same order as the done toggle above, against the pin records.
        mHolder.mVocabularyPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(mContext, item.isPin() ? "Item is removed from Pin list" : "Item is added to Pin list", Toast.LENGTH_SHORT).show();
                if (item.isPin()) {

                    DataBaseHelper.getInstance(mContext).deletePin(item.getId(), ApplicationModules.VOCABULARY.getValue());
                } else {

                    DataBaseHelper.getInstance(mContext).insertPin(item.getId(), ApplicationModules.VOCABULARY.getValue());
                }

                item.setPin(!item.isPin());
                mHolder.setVisiblePin(item.isPin());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.vocabulary_recycler_item, parent, false);

        return VocabularyRecyclerItemViewHolder.newInstance(context, view);
    }

    /**
     * Both setters only replace the stored reference and make no notify call.
     */
    public void setFilterPositions(Integer[] mFilterPositions) {
        this.mFilterPositions = mFilterPositions;
    }

    public void setItemList(List<Vocabulary> itemList) {
        this.mItemList = itemList;
    }
}
