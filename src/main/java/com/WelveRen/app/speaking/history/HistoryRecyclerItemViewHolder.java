/*
 * Holds the views of one history row: the part name, the description, the part image, the
 * clickable area and the delete icon. newInstance looks them up by id in the inflated row and
 * passes them to the constructor. The adapter fills the text and image through the setters and
 * attaches its own listeners to the public click and delete views.
 */
package com.WelveRen.app.speaking.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class HistoryRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView mHistoryContentView;
    private final TextView mHistoryPartNameView;
    private final Context mContext;

    public final ViewGroup mHistoryClickView;
    public final ImageView mHistoryPartImageView;
    public final ImageView mHistoryDeleteView;

    /**
     * Takes views that were already found, so it does no lookups itself; newInstance is where they
     * are matched to layout ids.
     */
    public HistoryRecyclerItemViewHolder( View itemView,
                                          TextView historyDescView,
                                          ViewGroup historyClickView,
                                          ImageView historyDeleteView,
                                          ImageView historyPartImage,
                                          TextView historyPartNameView,
                                          Context context) {
        super(itemView);

        mHistoryContentView = historyDescView;
        mHistoryClickView = historyClickView;
        mHistoryDeleteView = historyDeleteView;
        mHistoryPartImageView = historyPartImage;
        mHistoryPartNameView = historyPartNameView;
        mContext = context;
    }

    public void setHistoryTitleString(String title) {
        this.mHistoryPartNameView.setText(title);
    }

    public void setHistoryDescString(String desc) {
        this.mHistoryContentView.setText(desc);
    }

    /**
     * resource is a drawable resource id, such as the one the adapter gets from ApplicationModules
     * through getImage.
     */
    public void setHistoryPartImage(int resource) {
        this.mHistoryPartImageView.setImageResource(resource);
    }

    /**
     * Every id must exist in history_recycler_item. A missing one yields null and fails at the
     * first setter or listener call that uses it.
     */
    public static HistoryRecyclerItemViewHolder newInstance(Context context, View itemView) {

        TextView historyDescView = itemView.findViewById(R.id.history_item_desc);
        ViewGroup historyClickView = itemView.findViewById(R.id.history_click);
        ImageView historyDeleteView = itemView.findViewById(R.id.history_delete);
        ImageView historyPartImageView = itemView.findViewById(R.id.history_item_image);
        TextView historyPartNameView = itemView.findViewById(R.id.history_item_part);

        return new HistoryRecyclerItemViewHolder(itemView, historyDescView, historyClickView, historyDeleteView, historyPartImageView, historyPartNameView, context);
    }
}
