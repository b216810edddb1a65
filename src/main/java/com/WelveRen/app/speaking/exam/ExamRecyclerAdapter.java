/*
 * Binds a list of Exam objects to RecyclerView rows through ExamRecyclerItemViewHolder. Each row
 * shows the exam's distinct topic names, a title with its id and band, and dimmed or full-strength
 * done and pin icons. Tapping the row starts ExamPagerActivity for a result, passing the exam's id
 * as an extra. Tapping the pin or done icon inserts or deletes a database record for the exam,
 * then flips the flag on the in-memory Exam so later binds show the same state.
 */
package com.WelveRen.app.speaking.exam;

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
import com.WelveRen.app.speaking.model.Exam;
import com.WelveRen.app.speaking.model.TopicList;

import java.util.List;

public class ExamRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getBasicItemCount reports zero rows.
     */
    private List<Exam> mItemList;
    /**
     * Kept as an Activity because the row click needs startActivityForResult.
     */
    public final Activity mContext;

    public ExamRecyclerAdapter(List<Exam> items, Activity context) {
        mItemList = items;
        mContext = context;
    }

    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ExamRecyclerItemViewHolder h = (ExamRecyclerItemViewHolder) holder;
        final Exam item = mItemList.get(position);

        // Repeated topic ids are named once. For topics 4, 4, 7 the text is "name4, name7", and
        // for 4, 7, 7 the third is skipped because it equals the second.
        String topicTitle = TopicList.get(mContext).getTopic(item.getTopic1()).getName();
        if (item.getTopic2() != item.getTopic1()) {
            topicTitle += ", " + TopicList.get(mContext).getTopic(item.getTopic2()).getName();
        }
        if (item.getTopic3() != item.getTopic1() && item.getTopic3() != item.getTopic2()) {
            topicTitle += ", " + TopicList.get(mContext).getTopic(item.getTopic3()).getName();
        }

        h.setExamTopic(topicTitle);
        // For example, id 5 with band 7 reads "Mock Test 5, band score 7".
        h.setExamTitle("Mock Test " + item.getId() + ", band score " + item.getBand());

        h.setVisibleDone(item.isDone());
        h.setVisiblePin(item.isPin());

        // Listeners are set again on every bind because holders are recycled, and each one
        // captures the Exam at the current position.
        h.mExamClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ExamPagerActivity.class);
                intent.putExtra("examintent.EXAM_ID", item.getId());
                // The EXAM module value is used as the request code, so the calling activity can
                // recognise this result.
                mContext.startActivityForResult(intent, ApplicationModules.EXAM.getValue());
            }
        });

        h.mExamPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is chosen before the flag flips, so it describes the change being
                // made.
                Toast.makeText(mContext, item.isPin() ? "Item is removed from Pin list" : "Item is added to Pin list", Toast.LENGTH_SHORT).show();

                // The database row is keyed by the exam id and the EXAM module value. The
                // in-memory flag is flipped afterwards so the next bind matches the database.
                if (item.isPin()) {
                    DataBaseHelper.getInstance(mContext).deletePin(item.getId(), ApplicationModules.EXAM.getValue());
                } else {
                    DataBaseHelper.getInstance(mContext).insertPin(item.getId(), ApplicationModules.EXAM.getValue());
                }
                item.setPin(!item.isPin());
                h.setVisiblePin(item.isPin());
            }
        });

        h.mExamDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, item.isDone() ? "Item is removed from Done list" : "Item is added to Done list", Toast.LENGTH_SHORT).show();

                if (item.isDone()) {
                    DataBaseHelper.getInstance(mContext).deleteDone(item.getId(), ApplicationModules.EXAM.getValue());
                } else {
                    DataBaseHelper.getInstance(mContext).insertDone(item.getId(), ApplicationModules.EXAM.getValue());
                }
                item.setDone(!item.isDone());
                h.setVisibleDone(item.isDone());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.exam_recycler_item, parent, false);

        return ExamRecyclerItemViewHolder.newInstance(context, view);
    }

    /**
     * Only swaps the reference and does not notify the adapter, so the caller must request a
     * refresh.
     */
    public void setItemList(List<Exam> items) {
        mItemList = items;
    }
}
