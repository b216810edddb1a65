/*
 * Shows all topics from TopicList in a RecyclerView, either as a single-column list or as a grid,
 * depending on the column count passed through newInstance. The hosting context must implement
 * OnListFragmentInteractionListener. onAttach captures that listener and onCreateView hands it to
 * the adapter, which keeps its own reference. onDetach clears only the fragment's field.
 */
package com.WelveRen.app.speaking.category;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.model.Topic;
import com.WelveRen.app.speaking.model.TopicList;

public class TopicFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to 1, so a fragment created without arguments shows a single-column list.
     */
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;

    public TopicFragment() {
    }

    public static TopicFragment newInstance(int columnCount) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking here makes a host of the wrong type fail at attach time, not on the first tap.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which the layout choice below treats as a
            // single column.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_topic_list, container, false);
        // Set the adapter

        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list2);
        Log.e("mColumnCount",mColumnCount+"");
        // Any count of 1 or less falls back to a linear list; for example, 3 gives a grid three
        // columns wide.
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            Log.e("mColumnCount111",mColumnCount+"");
            recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));

        }
        Log.e("cccc", "==" + TopicList.get(context).getTopics().size() + "");
        // The adapter receives the listener captured in onAttach, so onAttach must run before this
        // method.
        recyclerView.setAdapter(new TopicRecyclerViewAdapter(TopicList.get(context).getTopics(), mListener, context));
        // Applied after both branches, so the grid gets the white background too, not only the
        // list.
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        Log.e("===", "===111222");
        return view;

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the fragment's own reference to the host; the adapter keeps the copy it was
        // given at construction.
        mListener = null;
    }


    /**
     * Implemented by the hosting activity to receive the Topic that the user tapped.
     */
    public interface OnListFragmentInteractionListener {

        void onListFragmentInteraction(Topic item);
    }
}
