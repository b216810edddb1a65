/*
 * Binds LINK entries into rows that show an underlined title above a details line. When the night
 * mode preference is on, rows are inflated with the dark theme. Each holder scales both text sizes
 * by the text-size preference once, when it is created. Tapping the title calls Utils.openApp with
 * the entry's id when one is set. Otherwise it calls Utils.openWebURL with the title text itself.
 */
package com.WelveRen.app.reading.links;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Utils;
import com.WelveRen.app.reading.settings.SharedPreferencesManager;

import java.util.List;

public class LinkRecyclerViewAdapter extends RecyclerView.Adapter<LinkRecyclerViewAdapter.ViewHolder> {

    private final List<LinkContent.LINK> mValues;
    public final Context context;

    public LinkRecyclerViewAdapter(Context context, List<LinkContent.LINK> items) {
        mValues = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Wrapping the context makes attributes in the inflated row resolve against AppThemeDark;
        // otherwise the parent's own theme applies.
        Context contextThemeWrapper = SharedPreferencesManager.getNightModeValue(context) ? new android.view.ContextThemeWrapper(context, R.style.AppThemeDark) : parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(contextThemeWrapper);
        View view = inflater.inflate(R.layout.fragment_link, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Storing the item here lets the title listener, which is created once per holder, read
        // whichever entry is currently bound.
        holder.mItem = mValues.get(position);
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N), so
        // older devices use the one-argument form.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ) {
            holder.mIdView.setText(Html.fromHtml("<u>" + mValues.get(position).content + "</u>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.mIdView.setText(Html.fromHtml("<u>" + mValues.get(position).content + "</u>"));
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
            // This listener is set once per holder and reads mItem only at click time.
            mIdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItem.getId() != null && !mItem.getId().isEmpty())
                    Utils.openApp(getAdapter().context, mItem.getId());
                    else Utils.openWebURL(getAdapter().context, mIdView.getText().toString());
                }
            });
            mContentView = (TextView) view.findViewById(R.id.link_desc);
            // The scale multiplies the size already inflated, in pixels, for example 42px at 1.2
            // becomes 50.4px. This happens once per holder, so repeated binds do not compound it.
            float scale = SharedPreferencesManager.getTextSize(context);
            mIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIdView.getTextSize() * scale);
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentView.getTextSize() * scale);

        }

        @Override
        public String toString() {
            return super.toString();
        }

        /**
         * This lets code inside the holder reach the enclosing adapter instance, here to get its
         * context.
         */
        final LinkRecyclerViewAdapter getAdapter() {
            return LinkRecyclerViewAdapter.this;
        }
    }

}
