/*
 * Shows all samples from SampleList in a vertical RecyclerView and refreshes the list when the
 * view is created, when the fragment resumes and when a launched activity returns a result.
 */
package com.WelveRen.app.reading.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.model.Sample;
import com.WelveRen.app.reading.model.SampleList;

import java.util.ArrayList;

/**
 * A Sample list fragment representing a list of Sample items.
 */
public class SampleListFragment extends Fragment {

    private SampleRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;

    public SampleListFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws every row with the adapter's current items whenever a launched activity returns.
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Runs after onCreateView, so recyclerView is already set.
        updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list_sample, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewSamples);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    /**
     * Creates the adapter once per activity, and afterwards swaps in the current sample list and
     * redraws.
     */
    public void updateUI() {
        ArrayList<Sample> items = SampleList.get(getActivity()).getSamples();

        // The instance is retained, so after a configuration change the old adapter still holds
        // the previous activity; comparing mContext with getActivity() catches this and builds a
        // new adapter.
        if (recyclerAdapter == null || recyclerAdapter.mContext != getActivity()) {
            recyclerAdapter = new SampleRecyclerAdapter(items, getActivity());
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            // Otherwise the existing adapter gets the fresh list and is reattached and redrawn.
            recyclerAdapter.setItemList(items);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}
