/*
 * Shows the FAQ entries as a list or a grid. onCreate reads the column count from the arguments
 * bundle, and onCreateView picks the layout manager. updateUI then reads the question and answer
 * string arrays, fetches the shared FAQContent and installs a fresh FAQRecyclerViewAdapter over
 * its ITEMS list. updateUI runs again on every resume.
 */
package com.WelveRen.app.speaking.faq;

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

public class FAQFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1, giving a single-column list, when no arguments were set.
     */
    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    private FAQRecyclerViewAdapter adapter;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FAQFragment() {
    }

    @SuppressWarnings("unused")
    public static FAQFragment newInstance(int columnCount) {
        FAQFragment fragment = new FAQFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the rows after a result comes back, once both a list and an adapter exist.
        if(recyclerView != null && adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, and the check in onCreateView treats 0 like
            // 1.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            // Only a layout whose root is a RecyclerView gets a list; otherwise recyclerView stays
            // null and updateUI does nothing.
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // Counts of 0 or 1 give a vertical list; a count of 3, for example, gives a
            // three-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            updateUI();
        }

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("FAQ");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    public void updateUI() {
        if(recyclerView != null) {
            String[] faq_questions = getResources().getStringArray(R.array.faq_questions);
            String[] faq_answers = getResources().getStringArray(R.array.faq_answers);
            // The arrays are read on each call, but FAQContent only uses them the first time.
            FAQContent faqContent = FAQContent.getInstance(faq_questions,faq_answers);

            // A new adapter is built on each call, and it shares the ITEMS list rather than
            // holding its own entries.
            adapter = new FAQRecyclerViewAdapter(faqContent.ITEMS, getActivity());
            recyclerView.setAdapter(adapter);
        }
    }
}
