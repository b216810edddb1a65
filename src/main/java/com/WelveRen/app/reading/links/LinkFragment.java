/*
 * Shows the link entries in a RecyclerView, as a single column or as a grid. onCreate reads the
 * column count from the arguments. onCreateView picks a linear or grid layout manager, and
 * updateUI then makes sure LinkContent is filled from string resources and sets a new
 * LinkRecyclerViewAdapter over LinkContent.ITEMS. updateUI runs again on every resume, replacing
 * the adapter. Returning from another activity only asks the current adapter to rebind its rows.
 */
package com.WelveRen.app.reading.links;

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

public class LinkFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * With no arguments this default of 1 gives a single-column linear list.
     */
    private int mColumnCount = 1;

    private RecyclerView recyclerView;
    private LinkRecyclerViewAdapter recyclerAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LinkFragment() {
    }

    @SuppressWarnings("unused")
    public static LinkFragment newInstance(int columnCount) {
        LinkFragment fragment = new LinkFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fields stay null until onCreateView finds a RecyclerView, so a result that arrives
        // earlier is ignored.
        if(recyclerView != null) {
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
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

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // Counts of zero or below also fall back to the linear layout, since a grid needs at
            // least one column.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            // This call must come after recyclerView is assigned, because updateUI does nothing
            // while it is null.
            updateUI();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a fresh adapter, so rows are inflated again with the current theme
        // and text-size preferences.
        updateUI();
    }

    public void updateUI() {
        if(recyclerView != null) {
            // The returned instance is unused; the call only ensures ITEMS has been filled, and on
            // later calls the resource arrays are read but ignored.
            LinkContent.getInstance(
                    getResources().getStringArray(R.array.link_titles),
                    getResources().getStringArray(R.array.link_details),
                    getResources().getStringArray(R.array.link_ids));
            recyclerAdapter = new LinkRecyclerViewAdapter(getContext(), LinkContent.ITEMS);
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

}
