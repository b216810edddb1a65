/*
 * Displays the link entries in a RecyclerView, as a single column or a grid depending on the
 * column-count argument. newInstance stores the count in the arguments and onCreate reads it back.
 * onCreateView then picks the layout manager and calls updateUI, which builds a fresh adapter over
 * LinkContent.ITEMS from the string-array resources. onResume calls updateUI again, so each resume
 * replaces the adapter. The host activity must be a BaseFragmentActivity, because it is cast to
 * that type to set the action bar title.
 */
package com.WelveRen.app.writing.links;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.BaseFragmentActivity;

/**
 * Fragment showing the list of useful links.
 */
public class LinkFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;


    private RecyclerView recyclerView;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, for example after the no-arg constructor, mColumnCount stays 1 and
        // the list is linear.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_list_w, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            // Only configured when the inflated root is itself a RecyclerView; otherwise
            // recyclerView stays null and updateUI does nothing.
            Context context = view.getContext();
              recyclerView = (RecyclerView) view;
            // Zero or a negative count also gives one linear column, while 3 would give a
            // three-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            updateUI();
        }

        ((BaseFragmentActivity)this.getActivity()).getSupportActionBar().setTitle("Useful links");
        return view;
    }
    @Override

    public void onResume() {
        super.onResume();
        updateUI();
    }

    public void updateUI() {
        if(recyclerView!=null){
            // The resource arrays matter only the first time LinkContent is built; after that the
            // cached items are reused.
            LinkContent object=LinkContent.getInstance(getResources().getStringArray(R.array.link_titles),getResources().getStringArray(R.array.link_details));
            LinkRecyclerViewAdapter adapter = new LinkRecyclerViewAdapter( getContext(),object.ITEMS);
            recyclerView.setAdapter(adapter);
        }
    }

}
