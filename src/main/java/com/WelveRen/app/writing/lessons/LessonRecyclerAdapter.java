/*
 * Binds a list of Lesson items to RecyclerView rows, each row held by a
 * LessonRecyclerItemViewHolder inflated from the lesson_recycler_item_w layout. Binding fills the
 * holder's title, HTML-rendered content, type text and image, read mark and star opacity. It also
 * wires two click handlers: the row opens LessonPagerActivity for a result, and the star toggles
 * the lesson's star flag and saves it through LessonLab. setFilter swaps in a copy of a new list
 * and redraws every row.
 */
package com.WelveRen.app.writing.lessons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Enums;

import java.util.ArrayList;
import java.util.List;

public class LessonRecyclerAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity mContext;
    public List<Lesson> mItemList;

    public LessonRecyclerAdapter(List<Lesson> itemList, Activity context) {
        mItemList = itemList;
        mContext = context;

    }

    /**
     * A null list counts as zero rows, so the RecyclerView shows nothing rather than failing.
     */
    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final LessonRecyclerItemViewHolder itemHolder = (LessonRecyclerItemViewHolder) holder;
        final Lesson lesson = mItemList.get(position);
        // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use the
        // one-argument fromHtml. In both branches null content becomes an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemHolder.setmLessonContent(Html.fromHtml(lesson.getContent() != null ? lesson.getContent() : "", (Html.FROM_HTML_MODE_COMPACT)));

        } else {
            itemHolder.setmLessonContent(Html.fromHtml(lesson.getContent() != null ? lesson.getContent() : ""));
        }
        // The number shown is the adapter position plus one, so the first row reads "Lesson 1:
        // ..." whatever the lesson's id.
        itemHolder.setmLessonTitle("Lesson " + (position + 1) + ": " + lesson.getTitle());
        itemHolder.setmLessonType(Enums.IETLS_WRITING.valueOfff(lesson.getType()).getName());
        itemHolder.setLessonTypeImage(Enums.IETLS_WRITING.valueOfff(lesson.getType()).getImage());
        itemHolder.setmLessonRead(lesson.isRead());
        itemHolder.setmLessonStar(lesson.isStar());

        itemHolder.mLessonClickView
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, LessonPagerActivity.class);
                        i.putExtra("lessonintent.LESSON_ID",
                                mItemList.get(position).getId());
                        // The request code is the LESSON module value, which lets the host
                        // activity tell this result apart from others in onActivityResult.
                        mContext.startActivityForResult(i, Enums.APPLICATION_MODULE.LESSON.getValue());
                    }
                });

        itemHolder.mLessonisStarView
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (lesson.isStar()) {
                            Toast.makeText(mContext,
                                    "Item is removed from Star list", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(mContext, "Item is added to Star list",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The view is updated from the old flag before the flag is flipped, so
                        // both end up at the new state. LessonLab then persists that state.
                        itemHolder.setmLessonStar(!lesson.isStar());
                        lesson.setStar(!lesson.isStar());
                        LessonLab.get(mContext).updateLessonStar(lesson);
                    }
                });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.lesson_recycler_item_w, parent, false);
        return LessonRecyclerItemViewHolder.newInstance(context, view);

    }


    public void setFilter(List<Lesson> itemList) {
        // A fresh ArrayList is made, so later changes to the caller's list do not reach the
        // adapter until setFilter is called again.
        mItemList = new ArrayList<>(itemList);
        notifyDataSetChanged();
    }
}
