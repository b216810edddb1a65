/*
 * Binds the shared FAQ list to rows that show each question and its answer. Each row is inflated
 * either in a dark theme or in the parent's theme, chosen from the night mode preference when the
 * row is created. The holder's constructor then scales its two text views by the stored text size
 * factor. Binding only sets text, so a row keeps the theme and size it was created with.
 */
package com.WelveRen.app.writing.faq;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;

import java.util.List;

public class FAQRecyclerViewAdapter extends RecyclerView.Adapter<FAQRecyclerViewAdapter.ViewHolder> {

    private final List<FAQContent.FAQ> mValues;
    /**
     * Used to read preferences and, in night mode, as the base of the dark theme wrapper.
     */
    public final Context mContext;

    public FAQRecyclerViewAdapter(List<FAQContent.FAQ> items, Context context) {
        mValues = items;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context;
        LayoutInflater inflater;

        if(SharedPreferencesManager.getNightModeValue(mContext)){
            // Wrapping the context makes views inflated from this inflater resolve their
            // attributes from the dark theme instead of the parent's theme.
            context = new ContextThemeWrapper(mContext, R.style.AppThemeDark);
            inflater = LayoutInflater.from(context);
        }else {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.fragment_faq_w, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the bound item so it can be reached from the row later.
        holder.mItem = mValues.get(position);
        holder.mIdView.setText(mValues.get(position).content);
        holder.mContentView.setText(mValues.get(position).details);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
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

            // getTextSize returns pixels, so the result is set in pixel units to avoid a second
            // density conversion; for example, 42px with a factor of 1.2 becomes 50.4px. Because
            // this runs once per holder, recycled rows are not scaled again.
            float textSize = SharedPreferencesManager.getTextSize(mContext);
            mIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIdView.getTextSize() * textSize);
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentView.getTextSize() * textSize);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
