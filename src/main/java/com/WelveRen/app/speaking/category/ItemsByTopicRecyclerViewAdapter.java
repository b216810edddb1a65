/*
 * Turns a flat list of Topic rows into a RecyclerView with two row kinds. Rows flagged as headers
 * show their part's display name; the other rows show a trimmed description and open a detail
 * screen when tapped. getItemViewType maps headers to 0 and other rows to 1, and
 * onCreateViewHolder and onBindViewHolder switch on those same two values, so all three must stay
 * in step. A tap calls goToItem, which picks the target activity from the topic's part name.
 */
package com.WelveRen.app.speaking.category;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.lesson.LessonPagerActivity;
import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.model.Topic;
import com.WelveRen.app.speaking.part.PartPagerActivity;
import com.WelveRen.app.speaking.vocabulary.VocabularyPagerActivity;

import java.util.List;

public class ItemsByTopicRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Topic> mValues;
    /**
     * Kept as an Activity rather than a plain Context because goToItem needs
     * startActivityForResult.
     */
    private final Activity mContext;

    public ItemsByTopicRecyclerViewAdapter(List<Topic> items, Activity context) {
        mValues = items;
        mContext = context;
    }

    /**
     * The row data decides whether a row is a header, not its position, so headers can appear
     * anywhere in the list.
     */
    private boolean isPositionHeader(int position) {
        return mValues.get(position).isHeader();

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? 0 : 1;
    }

    public void goToItem(Topic topic) {
        Intent i = null;
        // topic.getPart() must match an ApplicationModules constant name exactly; valueOf throws
        // IllegalArgumentException for any other string.
        switch (ApplicationModules.valueOf(topic.getPart())) {
            case INTRODUCTION:
            case LONG_TURN:
            case DISCUSSION:
                // The three speaking parts share one pager activity and are told apart by the
                // module's value. The topic id is passed as a one-element array, and the item id
                // picks the entry to open.
                i = PartPagerActivity.newIntent(mContext, ApplicationModules.valueOf(topic.getPart()).getValue(), new Integer[]{topic.getId()});
                i.putExtra("questionintent.QUESTION_ID", topic.getItemId());
                break;
            case VOCABULARY:
                i = VocabularyPagerActivity.newIntent(mContext, new Integer[]{topic.getId()});
                i.putExtra("vocabularyintent.VOCABULARY_ID", topic.getItemId());
                break;
            case LESSON:
                i = new Intent(mContext, LessonPagerActivity.class);
                i.putExtra("lessonintent.LESSON_ID", topic.getItemId());
                break;

        }

        // The request code is DONE's value, so the host activity's onActivityResult receives the
        // result under that code.
        mContext.startActivityForResult(i, ApplicationModules.DONE.getValue());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Topic topic = mValues.get(position);
        // Read from the holder rather than recomputed, so the cast below matches the holder type
        // that onCreateViewHolder built for it.
        int itemViewType = viewHolder.getItemViewType();
        Log.e("itemViewType", itemViewType + "");
        switch (itemViewType) {
            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                headerViewHolder.mHeaderView.setText(ApplicationModules.valueOf(topic.getPart()).getName());

                break;
            case 1:
                ViewHolder vh = ((ViewHolder) viewHolder);
                // Trimmed so leading or trailing whitespace in the stored description does not
                // show in the row.
                vh.mNameView.setText(mValues.get(position).getDesc().trim());
                // A new listener is set on every bind because holders are recycled; capturing the
                // final topic ties each click to the row shown right now.
                vh.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToItem(topic);
                    }
                });

                break;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Header rows and normal rows use separate layouts, each read by its own holder
                // class below.
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_recycler_item_header, parent, false));
            case 1:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_recycler_item_normal, parent, false));

        }
        return null;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView mHeaderView;

        public HeaderViewHolder(View view) {
            super(view);
            // The header layout must contain a TextView with id topic_item_header.
            mHeaderView = (TextView) view.findViewById(R.id.topic_item_header);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNameView;

        public ViewHolder(View view) {
            super(view);
            // The click target is the inner topic_item_view, not the whole row root.
            mView = view.findViewById(R.id.topic_item_view);
            mNameView = (TextView) view.findViewById(R.id.topic_item_name);

        }

    }
}
