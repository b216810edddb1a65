/*
 * Shows the History records for one history id in a RecyclerView, and swaps in an empty-state view
 * when there are none. The id comes through the arguments Bundle built by newInstance and is read
 * in onCreateView. updateUI fetches the list from HistoryList, toggles the empty view, and then
 * either builds a HistoryRecyclerAdapter or gives the new list to the existing one. updateUI runs
 * from onViewCreated, onResume and onActivityResult, so the list is reread each time the fragment
 * comes back into view.
 */
package com.WelveRen.app.reading.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.model.History;
import com.WelveRen.app.reading.model.HistoryList;

import java.util.ArrayList;

public class HistoryListFragment extends Fragment {
    /**
     * Implemented by updateUI and called by the adapter after it removes a row, so the fragment
     * can switch to the empty view once the last item is gone.
     */
    public interface Callback {
        void checkEmptyView();
    }

    private HistoryRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private int historyId;
    private View emptyView;
    private static final String ARG_HISTORY_ID = "history_id";

    /**
     * The id is boxed to an Integer and stored as a Serializable. Create the fragment through this
     * method, because onCreateView reads and casts the argument without checking for null.
     */
    public static HistoryListFragment newInstance(int history_id) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_HISTORY_ID, history_id);
        HistoryListFragment fragment = new HistoryListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    public HistoryListFragment() {
    }

    /**
     * Needs onCreateView to have run first, because emptyView and recyclerView are assigned there.
     */
    public void checkIsEmpty(ArrayList<History> histories) {
        if (histories.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_history, container, false);
        // Casts back to the Integer stored by newInstance and unboxes it into historyId.
        historyId = (Integer) getArguments().getSerializable(ARG_HISTORY_ID);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewHistories);
        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = rootView.findViewById(R.id.history_empty_view);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A retained instance keeps recyclerAdapter when the view is recreated in the same
        // activity. That is why updateUI attaches the existing adapter to the new RecyclerView again.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        updateUI();
    }

    public void updateUI() {
        final ArrayList<History> histories = HistoryList.get(getActivity()).getHistories(historyId);
        checkIsEmpty(histories);

        // A new adapter is built when none exists yet, or when the stored one belongs to a
        // different Activity than the current host, for example after a recreated activity gets
        // this retained fragment. Otherwise the adapter is reused.
        if (recyclerAdapter == null || recyclerAdapter.mContext != getActivity()) {
            recyclerAdapter = new HistoryRecyclerAdapter(histories, getActivity());
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            recyclerAdapter.setItemList(histories);
            // The view may have been recreated since the adapter was built, so the adapter is
            // attached to the current RecyclerView again.
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }
        // The callback is replaced on every call and captures this call's list. That list is the
        // same object the adapter removes rows from, so checkIsEmpty sees those removals.
        recyclerAdapter.setCallback(new HistoryListFragment.Callback() {
            @Override
            public void checkEmptyView() {
                checkIsEmpty(histories);
            }
        });
    }

}
