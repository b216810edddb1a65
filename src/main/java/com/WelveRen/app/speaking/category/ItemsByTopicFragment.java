/*
 * Shows the items of one topic as a vertical list. The topic id travels in the fragment's
 * arguments bundle: newInstance stores it and onCreateView reads it back. That id then drives both
 * the database query that fills the list and the lookup that supplies the action bar title.
 */
package com.WelveRen.app.speaking.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.BaseFragmentActivity;
import com.WelveRen.app.speaking.database.DataBaseHelper;
import com.WelveRen.app.speaking.model.TopicList;

public class ItemsByTopicFragment extends Fragment {

    private static final String ARG_TOPIC_ID = "topic_id";
    /**
     * Static, so one value is shared by every instance of this fragment; each onCreateView
     * overwrites it with that instance's own argument.
     */
    private static int topicId;


    public ItemsByTopicFragment() {
    }


    public static ItemsByTopicFragment newInstance(int topicId) {
        ItemsByTopicFragment fragment = new ItemsByTopicFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable, so the int is boxed to Integer, which is why onCreateView
        // casts the result back to int.
        args.putSerializable(ARG_TOPIC_ID, topicId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the fragment to have been built through newInstance; otherwise getArguments()
        // returns null and this line throws.
        topicId= (int) getArguments().getSerializable(ARG_TOPIC_ID);
        View view = inflater.inflate(R.layout.fragment_items_by_topic, container, false);
        // Set the adapter
        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView)  view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ItemsByTopicRecyclerViewAdapter(DataBaseHelper.getInstance(context).getTopic(topicId), getActivity()));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle(TopicList.get(getContext()).getTopic(topicId).getName());
        return view;
    }

}
