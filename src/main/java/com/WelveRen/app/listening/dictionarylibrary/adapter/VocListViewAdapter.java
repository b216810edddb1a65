/*
 * Shows the words in the activity's vocabularies list as VocItemView rows. Every call reads that
 * list directly rather than a copy, so the activity only has to change the list and tell the
 * adapter to redraw.
 */
package com.WelveRen.app.listening.dictionarylibrary.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.WelveRen.app.listening.dictionarylibrary.ListVocDicActivity;
import com.WelveRen.app.listening.dictionarylibrary.view.VocItemView;

/**
 * Rows of the saved word list: the activity's own list, in its order.
 */
public class VocListViewAdapter extends BaseAdapter {
    private final ListVocDicActivity activity;

    public VocListViewAdapter(ListVocDicActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.vocabularies.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.vocabularies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return activity.vocabularies.get(i).getId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A row handed back by the list is reused, and setVoc refills it with the word at position
        // i.
        if (convertView == null) {
            convertView = new VocItemView(activity);
        }
        ((VocItemView) convertView).setVoc(activity.vocabularies.get(i));
        return convertView;
    }
}
