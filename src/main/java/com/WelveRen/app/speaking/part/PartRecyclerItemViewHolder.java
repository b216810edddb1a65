/*
 * Holds the views of one question row, found once in newInstance by their part_recycler_item ids,
 * and gives the adapter setters to fill them while binding. The click target and the done and pin
 * icons are public so PartRecyclerAdapter can attach listeners directly. Done and pin state is
 * shown by alpha rather than visibility, so both icons stay on screen and can be tapped.
 */
package com.WelveRen.app.speaking.part;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class PartRecyclerItemViewHolder extends RecyclerView.ViewHolder {

	public final ImageView mPartDoneView;

	public final ViewGroup mPartClickView;

	public final ImageView mPartPinView;
	private final Context mContext;
	private final ImageView mPartTopicImageView;
	private final TextView mPartTopicView;
	private final TextView mPartQuestionView;

	/**
	 * Takes views that have already been looked up; newInstance does the lookups from the inflated
	 * row.
	 */
	public PartRecyclerItemViewHolder(View view, ImageView partTopicImageView, TextView partTopicView,
									  TextView partQuestionView,
									  ViewGroup partClickView, ImageView partDoneView, ImageView partPinView, Context content) {
		super(view);
		mPartTopicImageView = partTopicImageView;
		mPartTopicView = partTopicView;
		mPartClickView = partClickView;
		mPartDoneView = partDoneView;
		mPartQuestionView = partQuestionView;
		mPartPinView = partPinView;
		mContext = content;
	}

	/**
	 * Each view is looked up by id in the given row, so the layout must contain every one of these
	 * ids.
	 */
	public static PartRecyclerItemViewHolder newInstance(Context context, View itemView) {

		ImageView partTopicImage = (ImageView) itemView.findViewById(R.id.part_topic_image);

		TextView partTopicView = (TextView) itemView.findViewById(R.id.part_topic);

		ViewGroup partClickView = (ViewGroup) itemView.findViewById(R.id.part_click);

		ImageView partDoneView = (ImageView) itemView.findViewById(R.id.part_done);

		TextView partQuestionView = (TextView) itemView.findViewById(R.id.part_question);

		ImageView partPinView = (ImageView) itemView.findViewById(R.id.part_pin);
		return new PartRecyclerItemViewHolder(
				itemView,
				partTopicImage,
				partTopicView,
				partQuestionView,
				partClickView,
				partDoneView,
				partPinView,
				context
		);
	}

	public void setPartQuestion(String partQuestion) {
		mPartQuestionView.setText(partQuestion);
	}

	public void setPartTopicImage(int resource) {
		mPartTopicImageView.setImageResource(resource);
	}

	public void setPartTopicText(String text) {
		mPartTopicView.setText(text);
	}

	public void setVisibleDone(boolean isVisible) {
		// Full opacity when the item is done, 0.4 when it is not; the icon stays visible either
		// way so it can be tapped to toggle back.
		mPartDoneView.setAlpha(isVisible ? 1f : 0.4f);
	}

	public void setVisiblePin(boolean isVisible) {
		// Same 1 / 0.4 alpha rule as the done marker.
		mPartPinView.setAlpha(isVisible ? 1f : 0.4f);
	}
}
