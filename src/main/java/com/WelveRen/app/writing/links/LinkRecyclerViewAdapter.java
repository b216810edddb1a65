/*
 * Binds each LinkContent.LINK to a row that shows its content underlined and its details below.
 * onCreateViewHolder inflates each row, wrapped in a dark theme when the night-mode preference is
 * on. Each ViewHolder scales both text sizes by the stored text-size factor and opens the
 * displayed title as a web URL when it is tapped. The adapter keeps the list reference it is
 * given, so it shows the same ITEMS list the fragment passes in.
 */
package com.WelveRen.app.writing.links;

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
import com.WelveRen.app.writing.settings.SharedPreferencesManager;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays {@link LinkContent.LINK} items.
 */
public class LinkRecyclerViewAdapter extends RecyclerView.Adapter<LinkRecyclerViewAdapter.ViewHolder> {


    public  final Context context;
    private final List<LinkContent.LINK> mValues;

    public LinkRecyclerViewAdapter(Context context, List<LinkContent.LINK> items) {
        mValues = items;
        this.context=context;

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older versions use the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            // The content is wrapped in u tags before parsing, so any HTML characters inside the
            // content are also read as markup.
            holder.mIdView.setText(Html.fromHtml("<u>"+mValues.get(position).content+"</u>",Html.FROM_HTML_MODE_COMPACT));

        }else {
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
    public LinkRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context2;
        // In night mode the adapter's context is wrapped in AppThemeDark; otherwise the parent's
        // context supplies the theme.
        if (SharedPreferencesManager.getNightModeValue(context)){
            context2=new ContextThemeWrapper(context,R.style.AppThemeDark);
        }else {
            context2 =parent.getContext();
        }
        View view = LayoutInflater.from(context2).inflate(R.layout.fragment_link_w, parent, false);
        return new LinkRecyclerViewAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public LinkContent.LINK mItem;

        public ViewHolder(final View  mView) {
            super(mView);
           this.mView = mView;
           mIdView = (TextView) mView.findViewById(R.id.link_adress);

            mIdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the rendered text, so the URL is the content after HTML parsing,
                    // without the underline tags.
                    Utils.openWebURL(context,mIdView.getText().toString());
                }
            });
            mContentView = (TextView) mView.findViewById(R.id.link_desc);
            // The preference is a multiplier on the layout's pixel size, so 1.2 turns 40px into
            // 48px. Setting the size in PX keeps density from scaling it a second time.
            float v = SharedPreferencesManager.getTextSize(context);
            mIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIdView.getTextSize()*v);
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentView.getTextSize()*v);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
