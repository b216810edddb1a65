/*
 * Shows the saved history entries of one module, given by its id, with an empty-state view when
 * there are none. updateUI runs on view creation, on each resume and on each activity result. It
 * reloads the list from HistoryList, toggles the empty view, and either builds a new
 * HistoryRecyclerAdapter or gives the existing one the new list. A callback handed to the adapter
 * lets it recheck emptiness after it removes a row.
 */
package com.WelveRen.app.speaking.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.BaseFragmentActivity;
import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.model.History;
import com.WelveRen.app.speaking.model.HistoryList;

import java.util.ArrayList;

public class HistoryListFragment extends Fragment {

    private RecyclerView recyclerView;
    private HistoryRecyclerAdapter recyclerAdapter;
    private View emptyView;

    private static final String ARG_HISTORY_ID = "history_id";
    /**
     * The module id is read from the arguments in onCreateView and used both for the title and to
     * choose which histories to load.
     */
    private int historyId;



    /**
     * The id is stored as a Serializable Integer that onCreateView unboxes. onCreateView needs
     * these arguments, so the fragment should be created through this method.
     */
    public static HistoryListFragment newInstance(int historyId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_HISTORY_ID, historyId);

        HistoryListFragment fragment = new HistoryListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Needs emptyView and recyclerView from onCreateView, so it can only run once the view exists.
     */
    public void checkIsEmpty(ArrayList<History> histories) {
        if(histories.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_history, container, false);

        historyId = (int) getArguments().getSerializable(ARG_HISTORY_ID);

        recyclerView = rootView.findViewById(R.id.recyclerViewHistories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyView = rootView.findViewById(R.id.history_empty_view);

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle(ApplicationModules.valueOf(historyId).getName());

        return rootView;
    }

    /**
     * Lets the adapter ask the fragment to re-evaluate the empty view after it deletes an item.
     */
    public interface Callback {
        void checkEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateUI();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment instance survives configuration changes; updateUI reuses recyclerAdapter
        // while the activity it opens items from is the current one.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        updateUI();
    }

    public void updateUI() {
        final ArrayList<History> histories = HistoryList.get(getActivity()).getHistories(historyId);

        checkIsEmpty(histories);

        // The adapter starts activities on its stored activity, so it is rebuilt whenever the
        // current activity differs from that one.
        if(recyclerAdapter == null || recyclerAdapter.mContext != getActivity()) {
            recyclerAdapter = new HistoryRecyclerAdapter(histories, getActivity());
            recyclerView.setAdapter(recyclerAdapter);

        }else {
            recyclerAdapter.setItemList(histories);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }

        // The closure holds the same list object the adapter removes from, so checkIsEmpty sees
        // each removal.
        recyclerAdapter.setCallback(new Callback() {
            @Override
            public void checkEmptyView() {
                checkIsEmpty(histories);
            }
        });
    }
}
