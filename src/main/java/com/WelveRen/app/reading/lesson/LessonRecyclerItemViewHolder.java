/*
 * Caches the five views of one lesson row so each bind writes to them without searching the layout
 * again. newInstance finds the title, content, clickable area, done icon and pin icon by id inside
 * the inflated row and passes them to the constructor. The setters fill the two texts and show
 * each boolean flag as icon opacity: 1 for true, 0.4 for false. The click area and both icons are
 * public so the adapter can attach its listeners to them.
 */
package com.WelveRen.app.reading.lesson;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class LessonRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mLessonTitleView;

    public final ViewGroup mLessonClickView;
    private final TextView mLessonContentView;

    private final Context mContext;
    public final ImageView mLessonPinView, mLessonDoneView;

    /**
     * The done image comes before the pin image in this parameter list, so callers must keep that
     * order or the two icons are swapped.
     */
    public LessonRecyclerItemViewHolder(View itemView, TextView lessonTitleView, TextView lessonContentView,
                                     ViewGroup lessonClickView, ImageView mLessonDoneImage, ImageView mLessonPinImage, Context context){
        super(itemView);
        this.mLessonTitleView = lessonTitleView;
        this.mLessonClickView = lessonClickView;
        this.mLessonDoneView = mLessonDoneImage;
        this.mLessonContentView = lessonContentView;
        this.mLessonPinView = mLessonPinImage;
        this.mContext = context;
    }


    /**
     * parent is the inflated row root, not its container, and it becomes this holder's itemView.
     */
    public static LessonRecyclerItemViewHolder newInstance(Context context, View parent){
        TextView mLessonTitleView = (TextView) parent.findViewById(R.id.lesson_title);
        TextView mLessonContentView = (TextView) parent.findViewById(R.id.lesson_content);
        ViewGroup mLessonClickView = (ViewGroup) parent.findViewById(R.id.lesson_click);
        ImageView mLessonDoneImage = (ImageView) parent.findViewById(R.id.lesson_done);
        ImageView mLessonPinImage = (ImageView) parent.findViewById(R.id.lesson_pin);
        return new LessonRecyclerItemViewHolder(parent, mLessonTitleView, mLessonContentView, mLessonClickView,
                mLessonDoneImage, mLessonPinImage, context);
    }

    public void setLessonContent(String text) {
        mLessonContentView.setText(text);
    }

    public void setLessonTitle(String text) {
        mLessonTitleView.setText(text);
    }

    /**
     * The icon is only dimmed, never hidden, so it stays visible and tappable in both states.
     */
    public void setVisibleDone(boolean value) {
        mLessonDoneView.setAlpha(value ? 1f : 0.4f);
    }

    public void setVisiblePin(boolean value){
        mLessonPinView.setAlpha(value ? 1f : 0.4f);
    }
}
