/*
 * Shows the links list in a RecyclerView with one or more columns. newInstance stores the column
 * count in the arguments, onCreate reads it back, and onCreateView picks the layout manager and
 * sets the action bar title. updateUI fills LinkContent and attaches a fresh
 * LinkRecyclerViewAdapter; it runs from both onCreateView and onResume. onActivityResult only asks
 * the current adapter to refresh.
 */
package com.WelveRen.app.speaking.links;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.BaseFragmentActivity;

/**
 * A fragment representing a list of Items.
 * <p/>
 */
public class LinkFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to a single column when no arguments were given.
     */
    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    private LinkRecyclerViewAdapter linkAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LinkFragment() {
    }

    public static LinkFragment newInstance(int columnCount) {
        LinkFragment fragment = new LinkFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so the value survives when the system re-creates the
        // fragment.
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both can still be null if the root view was not a RecyclerView.
        if (recyclerView != null && linkAdapter != null) {
            linkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_list, container, false);
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // A count of 0, 1 or less gives a vertical list; 3, for example, gives a three-column
            // grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
        } else {
            // Returns before the title is set or the adapter is attached, so later updateUI calls
            // do nothing.
            return view;
        }

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.action_links));



        updateUI();
    

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    /**
     * Makes a new adapter on each call, so onResume rebinds every row, including its text size and
     * theme.
     */
    public void updateUI() {
        if (recyclerView != null) {
            // Arguments are passed as (links, titles, ids), so link_titles becomes each LINK's
            // content and link_details its details.
            LinkContent.getInstance(this.getResources().getStringArray(R.array.link_titles), this.getResources().getStringArray(R.array.link_details), this.getResources().getStringArray(R.array.link_ids));
            linkAdapter = new LinkRecyclerViewAdapter(this.getContext(), LinkContent.ITEMS);
            recyclerView.setAdapter(linkAdapter);
        }
    }
}
