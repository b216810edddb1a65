/*
 * Holds the views of one lesson row and turns lesson values into what they show. newInstance looks
 * up each child view by id in the inflated row and passes them to the constructor; the adapter
 * then calls the setters on every bind. Read state shows or hides a mark, and star state sets the
 * star's opacity. A comma-separated type string is rebuilt as spans through SpanBuilder.
 */
package com.WelveRen.app.writing.lessons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.SpanBuilder;

public class LessonRecyclerItemViewHolder extends RecyclerView.ViewHolder {

	private final TextView mLessonContentView;
	private final TextView mLessonTitleView;
	private final TextView mLessonTypeView;
	private final ImageView mLessonTypeImageView;
	public final ImageView mLessonisReadView;
	public final ImageView mLessonisStarView;
	/**
	 * The read mark, star and click area are public so the adapter can attach listeners and set
	 * state on them directly.
	 */
	public final ViewGroup mLessonClickView;
	/**
	 * Kept only to construct the SpanBuilder in setmLessonType.
	 */
	private final Context mContext;

	public LessonRecyclerItemViewHolder(View itemView,
                                        TextView lessoncontentView,
                                        TextView lessontitleView,
                                        TextView lessontypeView,
                                        ImageView lessontypeImageView,
                                        ImageView lessoncheckboxView,
                                        ImageView lessonstarView,
                                        ViewGroup lessonclickView, Context context) {
		super(itemView);
		mLessonContentView = lessoncontentView;
		mLessonTitleView = lessontitleView;
		mLessonTypeView = lessontypeView;
		mLessonTypeImageView = lessontypeImageView;
		mLessonisReadView = lessoncheckboxView;
		mLessonisStarView = lessonstarView;
		mLessonClickView = lessonclickView;
		mContext = context;
	}

	/**
	 * Every looked-up id must exist in the row layout. A missing one leaves that field null, and
	 * its setter would then throw.
	 */
	public static LessonRecyclerItemViewHolder newInstance(Context context,
                                                           View itemView) {
		final TextView lessoncontentView = (TextView) itemView
				.findViewById(R.id.lesson_content);
		final TextView lessontitleView = (TextView) itemView
				.findViewById(R.id.lesson_title);
		final TextView lessontypeView = (TextView) itemView
				.findViewById(R.id.lesson_category_text);
		final ImageView lessontypeImageView = (ImageView) itemView
				.findViewById(R.id.lesson_category);
		final ImageView lessoncheckboxView = (ImageView) itemView
				.findViewById(R.id.lesson_completed);
		final ImageView lessonstarView = (ImageView) itemView
				.findViewById(R.id.lesson_star);
		final ViewGroup lessonclickView = (ViewGroup) itemView
				.findViewById(R.id.lesson_click);

		return new LessonRecyclerItemViewHolder(itemView, lessoncontentView,
				lessontitleView, lessontypeView, lessontypeImageView,
				lessoncheckboxView, lessonstarView, lessonclickView, context);
	}

    public void setLessonTypeImage(int image) {
        mLessonTypeImageView.setImageResource(image);
    }

	public void setmLessonContent(CharSequence mLessonContent) {
		mLessonContentView.setText(mLessonContent);
	}

	public void setmLessonRead(boolean isRead) {
		if (isRead) {
			mLessonisReadView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so a row without the mark takes no space for it.
			mLessonisReadView.setVisibility(View.GONE);
		}
	}

	public void setmLessonStar(boolean isStar) {
		// An unstarred lesson shows the star at 0.4 opacity. A starred one adds 0.6, giving full
		// opacity 1.0.
		float starreAlpha = 0.4f;
		if (!isStar) {
			mLessonisStarView.setAlpha(starreAlpha);
		} else {
			mLessonisStarView.setAlpha(starreAlpha + 0.6f);
		}

	}

	public void setmLessonTitle(CharSequence mLessonTitle) {
		mLessonTitleView.setText(mLessonTitle);

	}

	public void setmLessonType(CharSequence mLessonType) {
		SpanBuilder span = new SpanBuilder(mContext);
		// Each comma-separated part is trimmed and padded with one space on each side, then
		// followed by a single-space span appended with the true flag. For "a, b" the pieces built
		// are " a ", " ", " b ", " ". A string without commas yields one part.
		String[] lessontypes = mLessonType.toString().split(",");
		for (int i = 0; i < lessontypes.length; i++) {
			span.append(" " + lessontypes[i].trim() + " ", false);
			span.append(" ", true);
		}

		mLessonTypeView.setText(span.build());

	}

}
