/*
 * Lists Vocabulary entries, with a word and a description on each row. Rows follow two saved
 * preferences: night mode picks the theme used to inflate a row, and the text-size factor scales
 * the layout's text sizes once, when each ViewHolder is created. Both are read only at creation,
 * so holders that already exist keep the old settings until the adapter builds new ones.
 */
package com.WelveRen.app.speaking.part;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.model.Vocabulary;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;

import java.util.List;

public class PartVocabularyRecyclerViewAdapter extends RecyclerView.Adapter<PartVocabularyRecyclerViewAdapter.ViewHolder> {

    private final List<Vocabulary> mValues;
    public final Context mContext;

    public PartVocabularyRecyclerViewAdapter(List<Vocabulary> items, Context content) {
        mValues = items;
        mContext = content;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater;
        // In night mode rows inflate with AppThemeDark over mContext. Otherwise they use the
        // parent's context and theme.
        if (SharedPreferencesManager.getNightModeValue(mContext)){
            ContextThemeWrapper ctw = new ContextThemeWrapper(mContext, R.style.AppThemeDark);
            inflater = LayoutInflater.from(ctw);
        } else {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.fragment_part_vocabulary_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mIdView.setText(mValues.get(position).getWord());
        holder.mContentView.setText(mValues.get(position).getDesc());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * An inner, non-static class so the constructor can read the adapter's mContext for the
     * text-size factor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public Vocabulary mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.part_vocabulary_word);
            mContentView = (TextView) view.findViewById(R.id.part_vocabulary_desc);

            // Multiplies the pixel size set by the layout: 16px with a factor of 1.25 becomes
            // 20px. This runs once per holder, so recycling does not compound the scaling.
            float factor = SharedPreferencesManager.getTextSize(mContext);
            mIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIdView.getTextSize() * factor);
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentView.getTextSize() * factor);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
