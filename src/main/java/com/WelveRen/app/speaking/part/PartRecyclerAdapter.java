/*
 * Binds a list of QuestionAnswer items to rows made by PartRecyclerItemViewHolder. Each row shows
 * the numbered question, its topic's image and name looked up through TopicList, and pin and done
 * markers. Tapping the row opens PartPagerActivity on that question, with the current filter
 * positions turned into topic ids. Tapping done or pin toggles that flag in the database and on
 * the item. setItemList and setFilterPositions only swap the fields and never notify RecyclerView,
 * so callers must trigger any refresh themselves.
 */
package com.WelveRen.app.speaking.part;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.database.DataBaseHelper;
import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.model.QuestionAnswer;
import com.WelveRen.app.speaking.model.Topic;
import com.WelveRen.app.speaking.model.TopicList;

import java.util.List;

public class PartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Kept as an Activity rather than a Context because the row click calls
	 * startActivityForResult.
	 */
	public final Activity mContext;
	public Integer[] mFilterPositions;
	private List<QuestionAnswer> mItemList;

	public PartRecyclerAdapter(List<QuestionAnswer> selectedList, Activity context, Integer[] filterPositions) {
		mContext = context;
		mFilterPositions = filterPositions;
		mItemList = selectedList;
	}

	public int getBasicItemCount() {
		// A null list counts as empty, so the RecyclerView shows no rows.
		return mItemList == null ?
				0 : mItemList.size();
	}

	@Override
	public int getItemCount() {
		return getBasicItemCount();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final PartRecyclerItemViewHolder itemHolder = (PartRecyclerItemViewHolder) holder;

		final QuestionAnswer item = mItemList.get(position);

		// Numbering is 1-based and the question is trimmed: position 2 holding " Why? " shows "Q3:
		// Why?".
		itemHolder.setPartQuestion("Q" + (position + 1) + ": " + item.getQuestion().trim());

		Topic mTopic = TopicList.get(mContext).getTopic(item.getTopicId());
		// Builds the full resource name from the topic's image name. getIdentifier returns 0 when
		// no drawable has that name.
		String id = "com.WelveRen.app:drawable/" + mTopic.getImage();
		int imageResource = mContext.getResources().getIdentifier(id, null, null);
		itemHolder.setPartTopicImage(imageResource);

		itemHolder.setPartTopicText(mTopic.getName());
		itemHolder.setVisiblePin(item.isPin());
		itemHolder.setVisibleDone(item.isDone());
		itemHolder.mPartClickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The pager receives topic ids, which TopicList.getIds derives from the stored
				// filter positions, not the positions themselves.
				Intent intent = PartPagerActivity
						.newIntent(mContext,
								item.getPart(),
								TopicList.get(mContext).getIds(mFilterPositions));
				intent.putExtra("questionintent.QUESTION_ID", item.getId());


				// Uses the INTRODUCTION module value as the request code; the result goes back to
				// the hosting activity.
				mContext.startActivityForResult(intent, ApplicationModules.INTRODUCTION.getValue());
			}
		});

		itemHolder.mPartDoneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				{
					// The toast wording is chosen from the state before the toggle below.
					Toast.makeText(mContext, item.isDone() ? "Item is removed from Done list" : "Item is added to Done list", Toast.LENGTH_SHORT).show();
					// The database row is deleted or inserted first, then the in-memory flag is
					// flipped and the marker alpha refreshed, so the item, database and row stay
					// in step.
					if (item.isDone()) {
						DataBaseHelper.getInstance(mContext).deleteDone(item.getId(), item.getPart());
					} else {
						DataBaseHelper.getInstance(mContext).insertDone(item.getId(), item.getPart());
					}

					item.setDone(item.isDone() ? false : true);
					itemHolder.setVisibleDone(item.isDone());
				}
			}
		});

		itemHolder.mPartPinView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				{
					Toast.makeText(mContext, item.isPin() ? "Item is removed from Pin list" : "Item is added to Pin list", Toast.LENGTH_SHORT).show();
					// Same toggle order as the done marker: database first, then the item flag,
					// then the alpha.
					if (item.isPin()) {
						DataBaseHelper.getInstance(mContext).deletePin(item.getId(), item.getPart());
					} else {
						DataBaseHelper.getInstance(mContext).insertPin(item.getId(), item.getPart());
					}

					item.setPin(item.isPin() ? false : true);
					itemHolder.setVisiblePin(item.isPin());
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater layoutInflater = LayoutInflater.from(context);

		return PartRecyclerItemViewHolder
				.newInstance(
						context,
						layoutInflater.inflate(R.layout.part_recycler_item,
								parent,
								false));
	}


	/**
	 * Affects only row clicks made after this call; the list is not rebound.
	 */
	public void setFilterPositions(Integer[] filterPositions) {
		mFilterPositions = filterPositions;
	}

	public void setItemList(List<QuestionAnswer> itemList) {
		mItemList = itemList;
	}


}
