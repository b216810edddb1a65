/*
 * Adapts a list of lessons to rows of a list view. The list is the caller's own and is not copied,
 * so the caller's changes appear after notifyDataSetChanged. changeLanguage swaps the translation
 * language and asks the list to redraw.
 */
package com.WelveRen.app.listening.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.WelveRen.app.listening.entities.Language;
import com.WelveRen.app.listening.entities.Lesson;
import com.WelveRen.app.listening.views.LessonItemView;

import java.util.List;

/**
 * Rows of the lesson list. Keeps the list it is given, which the screen refills in place.
 */
public class LessonAdapter extends BaseAdapter {
    private Context mContext;
    private final List<Lesson> lessons;
    private Language language;

    public LessonAdapter(List<Lesson> lessons, Context context, Language language) {
        this.lessons = lessons;
        this.mContext = context;
        this.language = language;
    }

    public void changeLanguage(Language language) {
        this.language = language;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public Object getItem(int i) {
        return lessons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return lessons.get(i).getId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as it is and only refilled through setLesson; i + 1 passes a
        // one-based position, so the first row gets 1.
        if (convertView == null) {
            convertView = new LessonItemView(mContext);
        }
        ((LessonItemView) convertView).setLesson(lessons.get(i), language, i + 1);
        return convertView;
    }
}
