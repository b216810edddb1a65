/*
 * Holds the views of one history row, so binding only sets text and an image instead of searching
 * the layout each time. newInstance finds the row's child views by id, and the constructor stores
 * them in final fields. The adapter uses the setters for the part name, part image and
 * description. It attaches its own listeners to the public click area and delete icon.
 */
package com.WelveRen.app.reading.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class HistoryRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView mHistoryPartNameView;
    public final ImageView mHistoryPartImageView;
    private final TextView mHistoryContentView;
    public final ViewGroup mHistoryClickView;
    public final ImageView mHistoryDeleteView;
    private final Context mContext;

    /**
     * Arguments are matched by position, so the description view comes before the click area,
     * delete icon, image and part name. newInstance is the shown way to supply them from an
     * inflated row.
     */
    public HistoryRecyclerItemViewHolder(View itemView, TextView historyContentView,
                                             ViewGroup historyClickView,
                                             ImageView historyDeleteView,
                                             ImageView historyPartImageView,
                                             TextView HistoryPartNameView,
                                             Context context) {
        super(itemView);
        this.mHistoryContentView = historyContentView;
        this.mHistoryClickView = historyClickView;
        this.mHistoryDeleteView = historyDeleteView;
        this.mHistoryPartImageView = historyPartImageView;
        this.mHistoryPartNameView = HistoryPartNameView;
        this.mContext = context;
    }

    /**
     * Each id must exist in the inflated row layout. If one is missing, findViewById returns null,
     * and the matching setter or listener would fail later.
     */
    public static HistoryRecyclerItemViewHolder newInstance(Context context, View itemView) {
        TextView historyContentView = (TextView) itemView
                .findViewById(R.id.history_item_desc);
        ViewGroup historyClickView = (ViewGroup) itemView
                .findViewById(R.id.history_click);
        ImageView historyDeleteView = (ImageView) itemView
                .findViewById(R.id.history_delete);
        ImageView historyPartImageView = (ImageView) itemView
                .findViewById(R.id.history_item_image);
        TextView historyPartNameView = (TextView) itemView
                .findViewById(R.id.history_item_part);

        return new HistoryRecyclerItemViewHolder(itemView,
                historyContentView, historyClickView,
                historyDeleteView, historyPartImageView,
                historyPartNameView,
                context);
    }


    /**
     * Shows the record's description text.
     */
    public void setHistoryDescString(String text) {
        mHistoryContentView.setText(text);
    }

    /**
     * id must be a drawable resource id. The adapter passes the value from the record's
     * ApplicationModules constant.
     */
    public void setHistoryPartImage(int id) {
        mHistoryPartImageView.setImageResource(id);
    }
    /**
     * Shows the display name of the record's ApplicationModules constant.
     */
    public void setHistoryTitleString(String text) {
        mHistoryPartNameView.setText(text);
    }
}
