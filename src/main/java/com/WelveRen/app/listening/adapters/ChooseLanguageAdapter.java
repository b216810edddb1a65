/*
 * Feeds a list of Language entries to a list widget, one LanguageItemView per row, and reuses the
 * row views the widget hands back.
 */
package com.WelveRen.app.listening.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.WelveRen.app.listening.entities.Language;
import com.WelveRen.app.listening.views.LanguageItemView;

import java.util.ArrayList;

public class ChooseLanguageAdapter extends BaseAdapter {
    private Context mContext;
    private final ArrayList<Language> languages;

    public ChooseLanguageAdapter(ArrayList<Language> languages, Context context) {
        this.languages = languages;
        mContext = context;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int i) {
        return languages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = new LanguageItemView(mContext);

        }
        // The cast assumes recycled views are LanguageItemViews. Any failure while binding is
        // swallowed, and the row keeps whatever it showed before.
        try {
            ((LanguageItemView) convertView).setLanguage(languages.get(i));
        } catch (Exception e) {

        }
        return convertView;
    }
}
