/*
 * Holds the views of one vocabulary list row and exposes setters that VocabularyRecyclerAdapter
 * calls while binding. newInstance looks up each child view by id once, so binding never searches
 * the view tree again. The click, done and pin views are public so the adapter can attach
 * listeners to them.
 */
package com.WelveRen.app.speaking.vocabulary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class VocabularyRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;

    public final ViewGroup mVocabularyClickView;
    private final TextView mVocabularyTopicView;
    public final ImageView mVocabularyDoneView;
    private final ImageView mVocabularyTopicImageView;
    private final TextView mVocabularyWordView;
    public final ImageView mVocabularyPinView;

    public VocabularyRecyclerItemViewHolder(View itemView, ImageView vocabularyTopicImageView, TextView vocabularyTopicView, TextView vocabularyWordView, ViewGroup vocabularyClickView, ImageView vocabularyDoneView, ImageView vocabularyPinView, Context context) {
        super(itemView);

         mVocabularyTopicImageView = vocabularyTopicImageView;
        mVocabularyTopicView = vocabularyTopicView;
        mVocabularyClickView = vocabularyClickView;
        mVocabularyDoneView = vocabularyDoneView;
        mVocabularyWordView = vocabularyWordView;
        mVocabularyPinView = vocabularyPinView;
        mContext = context;
    }

    /**
     * Each lookup runs against the inflated row, in the order the constructor's parameters expect.
     */
    public static VocabularyRecyclerItemViewHolder newInstance(Context context, View itemView) {

        return new VocabularyRecyclerItemViewHolder(itemView, itemView.findViewById(R.id.vocabulary_topic_image), itemView.findViewById(R.id.vocabulary_topic), itemView.findViewById(R.id.vocabulary_word), itemView.findViewById(R.id.vocabulary_click), itemView.findViewById(R.id.vocabulary_done), itemView.findViewById(R.id.vocabulary_pin), context);
    }

    /**
     * Marks state by opacity rather than visibility: 1 when done and 0.4 otherwise, so the icon
     * stays on screen and can be tapped to toggle back.
     */
    public void setVisibleDone(boolean done) {

        mVocabularyDoneView.setAlpha(!done ? 0.4f : 1);
    }

    /**
     * The pin icon uses the same opacity rule: 1 when pinned and 0.4 otherwise.
     */
    public void setVisiblePin(boolean pin) {

        mVocabularyPinView.setAlpha(!pin ? 0.4f : 1);
    }

    /**
     * A resource id of 0, as the adapter gets for an unknown image name, is passed through
     * unchanged.
     */
    public void setVocabularyTopicImage(int resId) {

        mVocabularyTopicImageView.setImageResource(resId);
    }

    public void setVocabularyTopicText(String topic) {

        mVocabularyTopicView.setText(topic);
    }

    public void setVocabularyWord(String word) {

        mVocabularyWordView.setText(word);
    }
}
