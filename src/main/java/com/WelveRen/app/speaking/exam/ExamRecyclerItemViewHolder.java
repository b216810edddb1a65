/*
 * Holds the views of one exam row, looked up once in newInstance so that binding does not repeat
 * the lookups. The adapter fills the row through the title and topic setters and attaches its
 * click listeners to the public click, done and pin views. The done and pin states are shown by
 * alpha instead of visibility.
 */
package com.WelveRen.app.speaking.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class ExamRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mExamTitleView;
    private final TextView mExamTopicView;
    /**
     * Public so the adapter can attach click listeners to them on each bind.
     */
    public final ViewGroup mExamClickView;
    public final ImageView mExamDoneView;
    public final ImageView mExamPinView;
    private final Context mContext;

    public ExamRecyclerItemViewHolder(View rootView, TextView examTitle, TextView examTopic, ViewGroup examClick, ImageView examDone, ImageView examPin, Context context) {
        super(rootView);
        mExamTitleView = examTitle;
        this.mExamClickView = examClick;
        this.mExamDoneView = examDone;
        this.mExamPinView = examPin;
        this.mExamTopicView = examTopic;
        mContext = context;
    }

    /**
     * Looks up every child view by id in the inflated exam_recycler_item layout and passes those
     * views to the constructor.
     */
    public static ExamRecyclerItemViewHolder newInstance(Context context, View rootView) {
        TextView examTitle = rootView.findViewById(R.id.exam_title);

        ImageView topic1 = rootView.findViewById(R.id.exam_topic_image1);
        ImageView topic2 = rootView.findViewById(R.id.exam_topic_image2);
        ImageView topic3 = rootView.findViewById(R.id.exam_topic_image3);

        TextView examTopic = rootView.findViewById(R.id.exam_topic);
        ViewGroup examClick = rootView.findViewById(R.id.exam_click);
        ImageView examDone = rootView.findViewById(R.id.exam_done);
        ImageView examPin = rootView.findViewById(R.id.exam_pin);

        return new ExamRecyclerItemViewHolder(rootView, examTitle, examTopic, examClick, examDone, examPin, context);
    }


    public void setExamTitle(String examTitle) {
        mExamTitleView.setText(examTitle);
    }

    public void setExamTopic(String examTopic) {
        mExamTopicView.setText(examTopic);
    }

    /**
     * Full opacity means done and 0.4 means not done; the icon stays visible, so it can still be
     * tapped to toggle back.
     */
    public void setVisibleDone(boolean done) {
        mExamDoneView.setAlpha(done ? 1f : 0.4f);
    }

    /**
     * Same alpha rule as the done icon: 1 when the exam is pinned and 0.4 when it is not.
     */
    public void setVisiblePin(boolean pin) {
        mExamPinView.setAlpha(pin ? 1f : 0.4f);
    }

}
