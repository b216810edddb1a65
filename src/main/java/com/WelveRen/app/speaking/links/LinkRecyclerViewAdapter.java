/*
 * Adapts the shared LinkContent.ITEMS to rows that each have an underlined link and a description.
 * Rows are inflated with a dark theme when the night-mode preference is on, and both texts are
 * scaled by the saved text-size factor. A tap on the link text passes a non-empty id to
 * Utils.openApp, and otherwise passes the shown text to Utils.openWebURL.
 */
package com.WelveRen.app.speaking.links;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Utils;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays {@link LinkContent.LINK} items.
 */
public class LinkRecyclerViewAdapter extends RecyclerView.Adapter<LinkRecyclerViewAdapter.ViewHolder> {

    private final List<LinkContent.LINK> mValues;
    public final Context context;

    public LinkRecyclerViewAdapter(Context context, List<LinkContent.LINK> items) {
        mValues = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        boolean night = SharedPreferencesManager.getNightModeValue(this.context);

        // With night mode on, the row is inflated through a ContextThemeWrapper around the stored
        // context so that it takes AppThemeDark; otherwise it uses the parent's theme.
        View v = LayoutInflater.from(night ? new ContextThemeWrapper(this.context, R.style.AppThemeDark) : parent.getContext())
                .inflate(R.layout.fragment_link, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Kept on the holder so the link click listener, set once per holder, reads the entry
        // bound most recently.
        holder.mItem = mValues.get(position);
        // The two-argument Html.fromHtml exists only from API 24 (N); older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.mIdView.setText(Html.fromHtml("<u>"+mValues.get(position).content+"</u>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.mIdView.setText(Html.fromHtml("<u>"+mValues.get(position).content+"</u>"));
        }

        holder.mContentView.setText(mValues.get(position).details);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public LinkContent.LINK mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.link_adress);

            mIdView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A null or empty id falls back to opening the displayed link text as a web
                    // URL.
                    if(mItem.getId() != null && (! mItem.getId().isEmpty())) {
                        Utils.openApp(context, mItem.getId());
                    }else{
                        Utils.openWebURL(context, mIdView.getText().toString());
                    }
                }
            });
            mContentView = (TextView) view.findViewById(R.id.link_desc);

            // The inflated size, in pixels, is multiplied once per holder; for example, 16px with
            // a factor of 1.5 becomes 24px.
            float sizeFloat = SharedPreferencesManager.getTextSize(context);
            mIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mIdView.getTextSize()*sizeFloat));
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mContentView.getTextSize()*sizeFloat));
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
