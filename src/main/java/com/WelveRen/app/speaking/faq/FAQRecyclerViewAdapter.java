/*
 * Binds each FAQ entry's question and answer into two text views of an inflated row. When the
 * night-mode preference is set, rows are inflated under a dark theme. Their text is scaled by the
 * stored text-size factor once, when the holder is built.
 */
package com.WelveRen.app.speaking.faq;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link FAQContent.FAQ}.
 */
public class FAQRecyclerViewAdapter extends RecyclerView.Adapter<FAQRecyclerViewAdapter.ViewHolder> {

    /**
     * This is the same list the caller passed in, not a copy, so the size and contents follow that
     * list.
     */
    private final List<FAQContent.FAQ> mValues;
    public final Context mContext;

    public FAQRecyclerViewAdapter(List<FAQContent.FAQ> items, Context context) {
        mValues = items;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mIdView.setText(mValues.get(position).content);
        holder.mContentView.setText(mValues.get(position).details);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isDarkMode = SharedPreferencesManager.getNightModeValue(mContext);

        // With the preference on, the row inflates through a wrapper carrying
        // R.style.AppThemeDark; otherwise the parent's own theme applies.
        LayoutInflater localInflater = isDarkMode ? LayoutInflater.from(new ContextThemeWrapper(mContext, R.style.AppThemeDark)) : LayoutInflater.from(parent.getContext());

        View view = localInflater.inflate(R.layout.fragment_faq, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public FAQContent.FAQ mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.faq_question);
            mContentView = (TextView) view.findViewById(R.id.faq_answer);

            // The factor multiplies the pixel size from the layout, so 40px with a factor of 1.5
            // becomes 60px. Because this runs only in the constructor, recycled holders keep their
            // size, and a changed preference reaches only holders created later.
            float textViewSize = SharedPreferencesManager.getTextSize(mContext);
            mIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIdView.getTextSize() * textViewSize);
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentView.getTextSize() * textViewSize);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
