/*
 * Holds the views of one graph row and turns sample values into their display: star opacity, type
 * and content text, category image, spaced category text, a colored status label and a read
 * marker. newInstance finds each child view by id in the inflated row layout, which must contain
 * all those ids. The context passed in is used to resolve colors and to build the category text
 * with SpanBuilder.
 */
package com.WelveRen.app.writing.graph;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.SpanBuilder;

public class GraphRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private final Context mContext;
    private final TextView mGraphContentView;
    private final ImageView mGraphCategoryView;
    private  final TextView mGraphCategoryTextView;
    private  final TextView mGraphTypeView;
    public final ImageView mGraphisReadView;
    /**
     * Public so the adapter can attach click listeners to the star and the row's click area.
     */
    public final ImageView mGraphisStarView;
    public final TextView mGraphisRecentView;
    public final ViewGroup mGraphClickView;

    public GraphRecyclerItemViewHolder(View itemView, TextView mGraphContentView, ImageView mGraphCategoryView,TextView mGraphCategoryTextView, TextView mGraphTypeView, ImageView mGraphisReadView, ImageView mGraphisStarView, ViewGroup mGraphClickView, TextView mGraphisRecentView, Context mContext) {
        super(itemView);
        this.mGraphContentView = mGraphContentView;
        this.mGraphCategoryView = mGraphCategoryView;
        this.mGraphCategoryTextView =mGraphCategoryTextView;
        this.mGraphTypeView = mGraphTypeView;
        this.mGraphisReadView = mGraphisReadView;
        this.mGraphisStarView = mGraphisStarView;
        this.mGraphClickView = mGraphClickView;
        this.mGraphisRecentView = mGraphisRecentView;
        this.mContext = mContext;
    }

    public static GraphRecyclerItemViewHolder newInstance(Context context, View v) {

        return new GraphRecyclerItemViewHolder(v,
                (TextView) v.findViewById(R.id.graph_content),
                (ImageView) v.findViewById(R.id.graph_category),
                (TextView) v.findViewById(R.id.graph_category_text),
                (TextView) v.findViewById(R.id.graph_type),
                (ImageView) v.findViewById(R.id.graph_completed),
                (ImageView) v.findViewById(R.id.graph_star),
                (ViewGroup) v.findViewById(R.id.graph_click),
                (TextView) v.findViewById(R.id.graph_new), context);
    }

    public void setGraphStar(boolean isStar) {
        // A starred item is fully opaque, an unstarred one dimmed to 40 percent.
        mGraphisStarView.setAlpha(isStar ? 1F : 0.4F);
    }

    public void setGraphType(CharSequence text) {
        mGraphTypeView.setText(text);
    }

    public void setGraphContent(CharSequence text) {
        mGraphContentView.setText(text);
    }

    public void setGraphCategory(int image) {
        mGraphCategoryView.setImageResource(image);
    }

    /**
     * Splits on commas; each part is trimmed, lowercased, padded with one space on each side and
     * appended with the false flag, then a single space is appended with the true flag. Example:
     * "Bar, Line" yields " bar ", " ", " line ", " ".
     */
    public void setGraphCategoryText(CharSequence text) {
        SpanBuilder categories = new SpanBuilder(mContext);
        String[] selections = text.toString().split(",");
        for (int i = 0; i < selections.length; i++) {
            String selection = " " + selections[i].trim().toLowerCase() + " ";
            categories.append(selection, false);
            categories.append(" ", true);
        }
        mGraphCategoryTextView.setText(categories.build());
    }

    public void setGraphRecent(int value) {
        Enums.QUESTION_STATUS status = Enums.QUESTION_STATUS.valueOfff(value);
        // Values that valueOfff maps to null return early and leave the label's color and text
        // unchanged.
        if (status == null)
            return;
        // On API 23 and up the color resource is resolved with the context's theme, below that
        // without it.
        mGraphisRecentView.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? mContext.getResources().getColor(status.getColor(), mContext.getTheme()) : mContext.getResources().getColor(status.getColor()));
        mGraphisRecentView.setText(status.getName());
    }

    public void setGraphRead(boolean isRead) {
        // GONE rather than INVISIBLE, so an unread row gives up the marker's space.
        mGraphisReadView.setVisibility(isRead ? View.VISIBLE : View.GONE);
    }

}
