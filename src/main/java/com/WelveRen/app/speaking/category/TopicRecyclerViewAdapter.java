/*
 * Binds each Topic to a card showing its name and an icon, and forwards taps to the listener
 * supplied by TopicFragment. The icon is chosen by comparing the topic's image string with a fixed
 * set of drawable names, and any other string gets a default icon. Each holder remembers the Topic
 * it currently shows in mItem. The click handler reads that field at tap time, so a recycled
 * holder reports the item it shows now.
 */
package com.WelveRen.app.speaking.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.model.Topic;

import java.util.List;

public class TopicRecyclerViewAdapter extends RecyclerView.Adapter<TopicRecyclerViewAdapter.ViewHolder> {

    private final List<Topic> mValues;
    /**
     * May be null, which the click handler checks before each use.
     */
    public final TopicFragment.OnListFragmentInteractionListener mListener ;
    private final Context mContext;

    public TopicRecyclerViewAdapter(List<Topic> items, TopicFragment.OnListFragmentInteractionListener listener, Context mContext) {
        mValues = items;
        mListener = listener;
        this.mContext = mContext;
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored on the holder so the click listener reads the item for this bind rather than for
        // an earlier position.
        holder.mItem = mValues.get(position);
        holder.mNameView.setText(holder.mItem.getName());

        // getImage() must be non-null because equals is called on it. Matching is exact and
        // case-sensitive, so "btn_music" matches while "BTN_MUSIC" falls through to the default
        // icon.
        if (mValues.get(position).getImage().equals("btn_tv_news")) {
            holder.mImageView.setImageResource(R.drawable.btn_tv_news);
        } else if (mValues.get(position).getImage().equals("btn_enviroment_life")) {
            holder.mImageView.setImageResource(R.drawable.btn_enviroment_life);
        } else if (mValues.get(position).getImage().equals("btn_thinss_shopping")) {
            holder.mImageView.setImageResource(R.drawable.btn_thinss_shopping);
        } else if (mValues.get(position).getImage().equals("btn_weather")) {
            holder.mImageView.setImageResource(R.drawable.btn_weather);
        } else if (mValues.get(position).getImage().equals("btn_music")) {
            holder.mImageView.setImageResource(R.drawable.btn_music);
        } else if (mValues.get(position).getImage().equals("btn_place_town")) {
            holder.mImageView.setImageResource(R.drawable.btn_place_town);
        } else if (mValues.get(position).getImage().equals("btn_transportation")) {
            holder.mImageView.setImageResource(R.drawable.btn_transportation);
        } else if (mValues.get(position).getImage().equals("btn_accommodation_hometown")) {
            holder.mImageView.setImageResource(R.drawable.btn_accommodation_hometown);
        }else if (mValues.get(position).getImage().equals("btn_education_films")) {
            holder.mImageView.setImageResource(R.drawable.btn_education_films);
        } else if (mValues.get(position).getImage().equals("btn_health_food")) {
            holder.mImageView.setImageResource(R.drawable.btn_health_food);
        }else if (mValues.get(position).getImage().equals("btn_job_business")) {
            holder.mImageView.setImageResource(R.drawable.btn_job_business);
        }else if (mValues.get(position).getImage().equals("btn_sport_time")) {
            holder.mImageView.setImageResource(R.drawable.btn_sport_time);
        }else if (mValues.get(position).getImage().equals("btn_technology")) {
            holder.mImageView.setImageResource(R.drawable.btn_technology);
        }else if (mValues.get(position).getImage().equals("btn_relationship_friends")) {
            holder.mImageView.setImageResource(R.drawable.btn_relationship_friends);
        }else if (mValues.get(position).getImage().equals("btn_travel_holidays")) {
            holder.mImageView.setImageResource(R.drawable.btn_travel_holidays);
        }else if (mValues.get(position).getImage().equals("btn_children_family")) {
            holder.mImageView.setImageResource(R.drawable.btn_children_family);
        }else if (mValues.get(position).getImage().equals("btn_sucees")) {
            holder.mImageView.setImageResource(R.drawable.btn_sucees);
        }else if (mValues.get(position).getImage().equals("btn_art_color")) {
            holder.mImageView.setImageResource(R.drawable.btn_art_color);
        }else {
            holder.mImageView.setImageResource(R.drawable.icon200);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the callback when the adapter was built without a listener.
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_topic, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the three child views once per holder, so binding does not repeat findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNameView;
        public final ImageView mImageView;
        /**
         * Mutable and reassigned on every bind; the click listener reads it at tap time.
         */
        public Topic mItem;

        public ViewHolder(View view) {
            super(view);
            // The click target is the inner topic_view, so taps outside it are not reported.
            mView = view.findViewById(R.id.topic_view);
            mNameView = (TextView) view.findViewById(R.id.topic_name);
            mImageView = (ImageView) view.findViewById(R.id.topic_image);
        }

        @Override
        public String toString() {
            // Appends the displayed name to the default holder description, which makes holders
            // easier to tell apart in logs.
            return super.toString() + " '" + mNameView.getText() + "'";
        }
    }
}
