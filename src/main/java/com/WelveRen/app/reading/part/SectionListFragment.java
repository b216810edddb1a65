/*
 * Shows the reading parts as one vertical list in which String headers group Part rows, with the
 * list built by SectionRecyclerAdapter. onCreateView sets up the RecyclerView. onViewCreated and
 * onResume then both call updateUI, which reloads the list from PartList and either builds a new
 * adapter or refills the one it already has.
 */
package com.WelveRen.app.reading.part;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.model.PartList;

import java.util.ArrayList;

public class SectionListFragment extends Fragment {

    private RecyclerView recyclerView;
    private SectionRecyclerAdapter recyclerAdapter;

    public SectionListFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_section, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewSections);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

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
        // A retained instance keeps recyclerAdapter across configuration changes, which is why
        // updateUI checks which activity the adapter holds.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // This runs before onResume, so the first updateUI call in each activity creates the
        // adapter. Later calls only swap in a fresh list.
        updateUI();
    }

    public void updateUI() {

        ArrayList<Object> listItems = new ArrayList<Object>();

        // If loading throws anything, the error is swallowed and the list stays empty, so the
        // screen shows no rows instead of crashing.
        try {
            PartList partList = com.WelveRen.app.reading.model.PartList.get(getActivity());

            listItems = partList.getPartListByType();
        } catch (Throwable ignored) {
        }

        // A new adapter is built when none exists or when the stored one still points at a
        // previous activity, because row clicks start the quiz from that activity.
        if (recyclerAdapter == null || recyclerAdapter.mContext != getActivity()) {
            recyclerAdapter = new SectionRecyclerAdapter(listItems, getActivity());
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            recyclerAdapter.setItemList(listItems);
            // Reattaching covers a RecyclerView that was created anew while the adapter survived.
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }

    }

}
