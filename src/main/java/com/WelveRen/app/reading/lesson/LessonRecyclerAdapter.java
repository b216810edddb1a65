/*
 * Shows a list of lessons and keeps each row's done and pin marks in step with the database. Each
 * bind writes a lesson's title, content and done/pin flags into a LessonRecyclerItemViewHolder and
 * attaches three click listeners. Tapping the row starts LessonPagerActivity for a result, passing
 * the lesson id. Tapping the pin or done icon toggles that flag through DataBaseHelper, flips it
 * on the in-memory Lesson and redraws the icon. The list is held by reference, and setItemList
 * only swaps that reference without redrawing rows.
 */
package com.WelveRen.app.reading.lesson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.database.DataBaseHelper;
import com.WelveRen.app.reading.model.ApplicationModules;
import com.WelveRen.app.reading.model.Lesson;

import java.util.List;

public class LessonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Lesson> mItemList;
    /**
     * An Activity rather than a plain Context is needed because row taps call
     * startActivityForResult, so the result returns to this activity under the LESSON request
     * code.
     */
    public final Activity mContext;

    public LessonRecyclerAdapter(List<Lesson> itemList, Activity context) {
        this.mItemList = itemList;
        this.mContext = context;
    }


    public int getBasicItemCount() {

        // A null list counts as zero rows, so the adapter can be attached before any lessons are
        // loaded.
        return mItemList == null ? 0 : mItemList.size();

    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder is the only factory and it always returns a
        // LessonRecyclerItemViewHolder.
        final LessonRecyclerItemViewHolder itemHolder = (LessonRecyclerItemViewHolder) holder;
        // The listeners below capture this Lesson object rather than the position, and they are
        // replaced on every bind, so a recycled holder always acts on the lesson it currently
        // shows.
        final Lesson item = mItemList.get(position);
        itemHolder.setLessonContent(item.getContent());
        itemHolder.setLessonTitle(item.getTitle());
        itemHolder.setVisibleDone(item.isDone());
        itemHolder.setVisiblePin(item.isPin());
        itemHolder.mLessonClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lessonIntent = new Intent(mContext, LessonPagerActivity.class);
                lessonIntent.putExtra("lessonintent.LESSON_ID", item.getId());
                mContext.startActivityForResult(lessonIntent, ApplicationModules.LESSON.getValue());
            }
        });
        itemHolder.mLessonPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is chosen from the state before the toggle, so a pinned item reports
                // removal.
                Toast.makeText(mContext, item.isPin() ? "Item is removed from Pin list" : "Item is added to Pin list", Toast.LENGTH_SHORT).show();
                // A pinned item loses its database row and an unpinned one gains one, tagged with
                // the LESSON module value.
                if(item.isPin())
                     DataBaseHelper.getInstance(mContext).deletePin(item.getId(),ApplicationModules.LESSON.getValue());
                else DataBaseHelper.getInstance(mContext).insertPin(item.getId(),ApplicationModules.LESSON.getValue());
                // The flag flips only after the database call, and the icon is redrawn from the
                // new value: true gives full opacity, false gives 0.4.
                item.setPin(!item.isPin());
                itemHolder.setVisiblePin(item.isPin());

            }
        });
        itemHolder.mLessonDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext,item.isDone() ? "Item is removed from Done list" : "Item is added to Done list" , Toast.LENGTH_SHORT).show();
                if(item.isDone())
                    DataBaseHelper.getInstance(mContext).deleteDone(item.getId(),ApplicationModules.LESSON.getValue());
                else DataBaseHelper.getInstance(mContext).insertDone(item.getId(),ApplicationModules.LESSON.getValue());
                // This uses the same toggle order as the pin icon: message, database write, flag
                // flip, then icon redraw.
                item.setDone(!item.isDone());
                itemHolder.setVisibleDone(item.isDone());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.lesson_recycler_item,parent,false);
        return LessonRecyclerItemViewHolder.newInstance(context ,layoutView);
    }

    public void setItemList(List<Lesson> itemList) {
        this.mItemList = itemList;
    }
}
