/*
 * Holds the views of one letter row and turns Sample values into what they show: tag chips, a read
 * mark, a coloured status label, and a star whose opacity marks its state. newInstance looks up
 * each child view by id once, so binding a row needs no further view searches. The row click view
 * and the star view are public, and the adapter sets their listeners.
 */
package com.WelveRen.app.writing.letter;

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

public class LetterRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup mLetterClickView;
    private final TextView mLetterContentView;
    private final ImageView mLetterCategoryView;
    private final TextView mLetterCategoryTextView;
    private final TextView mLetterTypeView;
    public final ImageView mLetterisReadView;
    public final ImageView mLetterisStarView;
    public final TextView mLetterRecentView;
    private final Context mContext;


    public LetterRecyclerItemViewHolder(View itemView, TextView content, ImageView category, TextView categoryText, TextView type, ImageView isReadView, ImageView isStarView, ViewGroup clickView, TextView recentView, Context context) {
        super(itemView);
        mLetterContentView = content;
        mLetterCategoryView = category;
        mLetterCategoryTextView = categoryText;
        mLetterTypeView = type;
        mLetterisReadView = isReadView;
        mLetterisStarView = isStarView;
        mLetterClickView = clickView;
        mLetterRecentView = recentView;
        mContext = context;


    }

    /**
     * Each id must exist in letter_recycler_item_w with the matching view type, or the casts fail.
     */
    public static LetterRecyclerItemViewHolder newInstance(Context context, View view) {
        return new LetterRecyclerItemViewHolder(view,
                (TextView) view.findViewById(R.id.letter_content),
                (ImageView) view.findViewById(R.id.letter_category),
                (TextView) view.findViewById(R.id.letter_category_text),
                (TextView) view.findViewById(R.id.letter_type),
                (ImageView) view.findViewById(R.id.letter_completed),
                (ImageView) view.findViewById(R.id.letter_star),
                (ViewGroup) view.findViewById(R.id.letter_click),
                (TextView) view.findViewById(R.id.letter_new),
                context);
    }

    public void setLetterCategory(int resourceId) {
        mLetterCategoryView.setImageResource(resourceId);
    }

    public void setLetterCategoryText(CharSequence category) {
        SpanBuilder spanBuilder = new SpanBuilder(mContext);
        // Splits a comma-separated category name into tags. Each tag is trimmed, lowercased and
        // padded with spaces, and a one-space span appended with true follows it. Example:
        // "Business, Formal" gives " business " and " formal ", each followed by that separator.
        String[] tags = category.toString().split(",");
        for (int i = 0; i < tags.length; i++) {
            spanBuilder.append(" " + tags[i].trim().toLowerCase() + " ", false);
            spanBuilder.append(" ", true);
        }
        mLetterCategoryTextView.setText(spanBuilder.build());
    }

    public void setLetterContent(CharSequence content) {
        mLetterContentView.setText(content);
    }

    public void setLetterRead(boolean isRead) {
        // GONE rather than INVISIBLE, so an unread row leaves no empty space where the mark would
        // be.
        mLetterisReadView.setVisibility(isRead ? View.VISIBLE : View.GONE);
    }

    public void setLetterRecent(int recent) {
        Enums.QUESTION_STATUS status = Enums.QUESTION_STATUS.valueOfff(recent);
        // When valueOfff returns null, the label's colour and text are left as they were.
        if (status != null) {
            // getColor with a theme argument exists from API 23 (M); older versions use the
            // single-argument form.
            int color = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ?
                    mContext.getResources().getColor(status.getColor(), mContext.getTheme())
                    : mContext.getResources().getColor(status.getColor());
            mLetterRecentView.setBackgroundColor(color);
            mLetterRecentView.setText(status.getName());
        }
    }

    public void setLetterStar(final boolean isStar) {

        // Starred shows at full opacity and unstarred at 40%, so the icon stays visible and
        // tappable in both states.
        mLetterisStarView.setAlpha(isStar ? 1f : 0.4f);

    }

    public void setLetterType(CharSequence type) {
        mLetterTypeView.setText(type);
    }
}
