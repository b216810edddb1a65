/*
 * Holds the views of one lesson row: title, content, a clickable container, and done and pin
 * icons. newInstance looks up each child by id once, so binding only sets text and alpha. The
 * adapter reaches the three clickable views directly to attach listeners, and the setters show the
 * done and pin states as opacity.
 */
package com.WelveRen.app.speaking.lesson;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class LessonRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mLessonTitleView;
    private final TextView mLessonContentView;
    /**
     * Public so the adapter can attach the open, done and pin click listeners.
     */
    public final ViewGroup mLessonClickView;
    public final ImageView mLessonDoneView;
    public final ImageView mLessonPinView;
    private final Context mContext;

    public LessonRecyclerItemViewHolder(View view, TextView mLessonTitleView, TextView mLessonContentView, ViewGroup mLessonClickView, ImageView mLessonDoneView, ImageView mLessonPinView, Context context) {
        super(view);
        this.mLessonTitleView = mLessonTitleView;
        this.mLessonClickView = mLessonClickView;
        this.mLessonDoneView = mLessonDoneView;
        this.mLessonContentView = mLessonContentView;
        this.mLessonPinView = mLessonPinView;
        this.mContext = context;
    }

    /**
     * Each id must exist in lesson_recycler_item; a missing one leaves that field null, and the
     * setters or the adapter's listeners then fail.
     */
    public static LessonRecyclerItemViewHolder newInstance(Context context, View view) {
        return new LessonRecyclerItemViewHolder(view,
                (TextView) view.findViewById(R.id.lesson_title),
                (TextView) view.findViewById(R.id.lesson_content),
                (ViewGroup) view.findViewById(R.id.lesson_click),
                (ImageView) view.findViewById(R.id.lesson_done),
                (ImageView) view.findViewById(R.id.lesson_pin),
                context);
    }

    public void setLessonContent(String content) {
        mLessonContentView.setText(content);
    }

    public void setLessonTitle(String title) {
        mLessonTitleView.setText(title);
    }

    /**
     * A state is shown by opacity alone: full alpha when set and 0.4 when not, so the icon stays
     * visible and tappable in both cases.
     */
    public void setVisibleDone(boolean isDone){
        mLessonDoneView.setAlpha(isDone ? 1 : 0.4f);
    }

    public void setVisiblePin(boolean isPin){
        mLessonPinView.setAlpha(isPin ? 1 : 0.4f);
    }
}
