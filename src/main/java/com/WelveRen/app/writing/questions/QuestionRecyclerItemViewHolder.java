/*
 * Holds the views of one question row. newInstance finds them once by id and passes them to the
 * constructor, and the adapter calls the setters on each bind. Category and sample tags are built
 * as spans with SpanBuilder. The recent badge takes its colour and text from
 * Enums.QUESTION_STATUS, and the star's opacity shows whether the question is starred.
 */
package com.WelveRen.app.writing.questions;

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

public class QuestionRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mQuestionTextView;
    private final TextView mQuestionCatView;
    private final TextView mQuestionTypeView;
    /**
     * These fields are public because the adapter attaches click listeners to the row and the
     * star.
     */
    public final TextView mQuestionRecentView;
    public final ImageView mQuestionStarView;
    public final ImageView mQuestionCatImageView;
    public final ViewGroup mQuestionClickView;
    /**
     * Used for resources, for the theme and for building spans.
     */
    private final Context mContext;

    public QuestionRecyclerItemViewHolder(View rootView, TextView question, TextView category, TextView type, ImageView star, ImageView catImageView, ViewGroup questionClickView, TextView recentView, Context mContext) {
        super(rootView);

        this.mQuestionTextView = question;
        this.mQuestionCatView = category;
        this.mQuestionTypeView = type;
        this.mQuestionStarView = star;
        this.mQuestionClickView = questionClickView;
        this.mQuestionCatImageView = catImageView;
        this.mQuestionRecentView = recentView;
        this.mContext = mContext;
    }

    public static QuestionRecyclerItemViewHolder newInstance(Context context, View root) {

        TextView question = root.findViewById(R.id.question_text);
        TextView category = root.findViewById(R.id.category_question);
        TextView type = root.findViewById(R.id.type_question);
        ImageView star = root.findViewById(R.id.question_star);
        ImageView catImageView = root.findViewById(R.id.question_category);
        ViewGroup questionClickView = root.findViewById(R.id.question_click);
        TextView recentView = root.findViewById(R.id.question_new);

        QuestionRecyclerItemViewHolder questionViewHolder = new QuestionRecyclerItemViewHolder(
                root,
                question,
                category,
                type,
                star,
                catImageView,
                questionClickView,
                recentView,
                context
        );
        return questionViewHolder;
    }

    public void setQuestionCategoryImage(int image) {
        mQuestionCatImageView.setImageResource(image);
    }

    /**
     * When valueOfff returns null for the status, the badge's colour and text are left untouched.
     */
    public void setQuestionRecent(int mQuestionRecent) {
        Enums.QUESTION_STATUS value = Enums.QUESTION_STATUS.valueOfff(mQuestionRecent);
        if (value != null) {
            // From API 23 the colour is resolved against the theme; older versions use the
            // single-argument getColor.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mQuestionRecentView.setBackgroundColor(mContext.getResources().getColor(value.getColor(), mContext.getTheme()));
            } else
                mQuestionRecentView.setBackgroundColor(mContext.getResources().getColor(value.getColor()));
            mQuestionRecentView.setText(value.getName());
        }
    }

    public void setQuestionText(CharSequence question) {
        this.mQuestionTextView.setText(question);
    }

    /**
     * Splits the category on commas, then trims and lowercases each part. Example: "Education,
     * Technology" becomes the spans " education ", " ", " technology ", " ", each tag followed by
     * a separate spacer.
     */
    public void setmQuestionCat(CharSequence category) {
        SpanBuilder sb2 = new SpanBuilder(mContext);
        String[] items = category.toString().split(",");
        for( int pos=0; pos<items.length; pos++) { // you can set another index if your msg string has some prefix
            String tag = items[pos].trim().toLowerCase();
            sb2.append(" " + tag + " ", false);
            sb2.append(" ", true);
        }
        this.mQuestionCatView.setText(sb2.build());
    }

    /**
     * A model id of 0 means no sample; any other value appends a " sample " tag after the category
     * tags already set.
     */
    public void setmQuestionModel(int model) {
        if (model != 0) {
            SpanBuilder sb2 = new SpanBuilder(mContext);
            sb2.append(" sample ", false);
            sb2.append(" ", true);
            mQuestionCatView.append(sb2.build());
        }
    }

    public void setmQuestionType(CharSequence type) {
        this.mQuestionTypeView.setText(type);
    }

    public void setmQuestionStar(boolean mStar) {
        // A starred question is fully opaque; otherwise the star is drawn at 0.4.
        mQuestionStarView.setAlpha(mStar? 1f : 0.4f);
    }
}
