/*
 * Holds the views of one essay row and offers setters that fill them from a Sample. newInstance
 * looks each child up by id and passes them to the constructor in a fixed order. The star, click
 * area, completed mark and recent label are public so the adapter can attach listeners or reach
 * them directly. The Context kept here supplies the resources and theme used for status colours
 * and for building the category spans.
 */
package com.WelveRen.app.writing.essays;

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

/**
 * View holder class for essay's recycler view items to set attribute and click action
 *
 */

public class EssayRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so the adapter can attach the star toggle and the row click listener to these two
     * views.
     */
    public final ImageView mEssayStarView;
    public final ViewGroup mEssayClickView;
    public final ImageView mEssayCompletedView;
    public final TextView mEssayRecentView;
    private final TextView mEssayContentView;
    private final ImageView mEssayCategoryView;
    private final TextView mEssayCategoryTextView;
    private final TextView mEssayTypeView;
    private final Context mContext;

    /**
     * Argument order matters: type becomes the essay type text view, and recent becomes
     * the status label.
     */
    public EssayRecyclerItemViewHolder(View view, TextView content, ImageView category,
                                       TextView categoryText, TextView type,
                                       ViewGroup clickView, ImageView completed,
                                       ImageView star, TextView recent, Context context) {
        super(view);
        mEssayContentView = content;
        mEssayCategoryView = category;
        mEssayTypeView = type;
        mEssayClickView = clickView;
        mEssayCompletedView = completed;
        mEssayCategoryTextView = categoryText;
        mEssayStarView = star;
        mEssayRecentView = recent;
        mContext = context;
    }

    public static EssayRecyclerItemViewHolder newInstance(Context context, View view) {
        // These arguments must follow the constructor's parameter order. essay_type fills the
        // type slot and essay_new fills recent.
        return new EssayRecyclerItemViewHolder(view,
                view.findViewById(R.id.essay_content),
                view.findViewById(R.id.essay_category),
                view.findViewById(R.id.essay_category_text),
                view.findViewById(R.id.essay_type),
                view.findViewById(R.id.essay_click),
                view.findViewById(R.id.essay_completed),
                view.findViewById(R.id.essay_star),
                view.findViewById(R.id.essay_new),
                context
        );
    }

    /**
     * GONE rather than INVISIBLE, so a row without the completed mark leaves no empty space for
     * it.
     */
    public void setCompletedView(boolean setVisible) {
        mEssayCompletedView.setVisibility(setVisible ? View.VISIBLE : View.GONE);
    }

    public void setEssayCategory(int resource) {
        mEssayCategoryView.setImageResource(resource);
    }

    /**
     * Each comma-separated topic is trimmed, lowercased and padded with a space on each side, then
     * followed by a separate single space appended with the flag true. For example, "Health,
     * Education" becomes " health ", " ", " education ", " ".
     */
    public void setEssayCategoryText(String content) {
        SpanBuilder spanBuilder = new SpanBuilder(mContext);
        String[] topics = content.split(",");
        for (int i=0;i<topics.length;i++) {
            spanBuilder.append(" " + topics[i].trim().toLowerCase() + " ", false);
            spanBuilder.append(" ", true);
        }
        mEssayCategoryTextView.setText(spanBuilder.build());
    }

    public void setEssayContent(CharSequence text) {
        mEssayContentView.setText(text);
    }

    public void setEssayType(CharSequence text) {
        mEssayTypeView.setText(text);
    }

    /**
     * The int is looked up in Enums.QUESTION_STATUS; when it matches no status, the label's text
     * and background are left as they were.
     */
    public void setRecentView(int type) {
        Enums.QUESTION_STATUS status = Enums.QUESTION_STATUS.valueOfff(type);
        if(status != null) {
            // From API 23 the colour is resolved against the context's theme; older versions use
            // the single-argument lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mEssayRecentView.setBackgroundColor(mContext.getResources().getColor(status.getColor(), mContext.getTheme()));
            } else {
                mEssayRecentView.setBackgroundColor(mContext.getResources().getColor(status.getColor()));
            }
            mEssayRecentView.setText(status.getName());
        }
    }

    /**
     * The star stays visible and clickable either way; the unstarred state is shown at 40 percent
     * opacity rather than hidden.
     */
    public void setVisibleStar(boolean visible) {
        mEssayStarView.setAlpha(visible ? 1f : 0.4f);
    }
}
