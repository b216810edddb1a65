/*
 * Shows lessons as a RecyclerView list in which each row can open the lesson, or toggle its pin
 * and done flags. onCreateViewHolder inflates a row and wraps it in LessonRecyclerItemViewHolder,
 * and onBindViewHolder fills it from the Lesson at that position. Each toggle is written through
 * DataBaseHelper, then copied into the in-memory Lesson, then shown on the icon. The adapter and
 * its click listeners share the Lesson objects in mItemList, so a toggle stays visible on rebinds
 * without reloading the list.
 */
package com.WelveRen.app.speaking.lesson;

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
import com.WelveRen.app.speaking.model.Lesson;

import java.util.List;

public class LessonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case the list shows no rows; replaced by setItemList.
     */
    private List<Lesson> mItemList;
    /**
     * An Activity rather than a plain Context because startActivityForResult is called on it.
     */
    public final Activity mContext;

    public LessonRecyclerAdapter(List<Lesson> items,Activity context) {
        mItemList = items;
        mContext = context;
    }

    /**
     * Returns 0 for a null list, so getItemCount never dereferences null.
     */
    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates
        // LessonRecyclerItemViewHolder.
        final LessonRecyclerItemViewHolder vh = ((LessonRecyclerItemViewHolder) holder);
        final Lesson item = mItemList.get(position);
        vh.setLessonContent(item.getContent());
        vh.setLessonTitle(item.getTitle());
        vh.setVisibleDone(item.isDone());
        vh.setVisiblePin(item.isPin());


        // The listeners are set again on every bind, so a recycled row acts on the Lesson it now
        // shows and not on one it showed before.
        vh.mLessonClickView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code is the LESSON module value, so the result returns to mContext's
                // onActivityResult tagged with that module.
                Intent intent = new Intent(mContext, LessonPagerActivity.class);
                intent.putExtra("lessonintent.LESSON_ID", item.getId());
                mContext.startActivityForResult(intent, ApplicationModules.LESSON.getValue());
            }
        });

        vh.mLessonPinView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is chosen before the flag flips; for example, an unpinned item shows
                // "added" and then gets insertPin.
                Toast.makeText(mContext, item.isPin() ? "Item is removed from Pin list" : "Item is added to Pin list", Toast.LENGTH_SHORT).show();
                if(item.isPin()){
                    DataBaseHelper.getInstance(mContext).deletePin(item.getId(), ApplicationModules.LESSON.getValue());
                }else{
                    DataBaseHelper.getInstance(mContext).insertPin(item.getId(), ApplicationModules.LESSON.getValue());
                }
                // The in-memory flag is flipped only after the database call, so the row's icon
                // and later rebinds agree with the stored state.
                item.setPin(!item.isPin());
                vh.setVisiblePin(item.isPin());
            }
        });

        vh.mLessonDoneView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, item.isDone() ? "Item is removed from Done list" : "Item is added to Done list", Toast.LENGTH_SHORT).show();
                if(item.isDone()){
                    DataBaseHelper.getInstance(mContext).deleteDone(item.getId(), ApplicationModules.LESSON.getValue());
                }else{
                    DataBaseHelper.getInstance(mContext).insertDone(item.getId(), ApplicationModules.LESSON.getValue());
                }

                item.setDone(!item.isDone());
                vh.setVisibleDone(item.isDone());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.lesson_recycler_item, parent, false);
        return LessonRecyclerItemViewHolder.newInstance(context, view);
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the new list appears after
     * a notify call or a rebind.
     */
    public void setItemList(List<Lesson> itemList) {
        this.mItemList = itemList;
    }
}
