/*
 * Shows the FAQ list in a RecyclerView, as a single column or as a grid depending on the column
 * count passed to newInstance. updateUI reads the question and answer string arrays from
 * resources, gets the shared FAQContent built from them and attaches a fresh adapter. It runs when
 * the view is created and again on every resume. The hosting activity must be a
 * BaseFragmentActivity, because its action bar title is set to FAQ.
 */
package com.WelveRen.app.writing.faq;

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

public class FAQFragment extends Fragment{

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to 1, which is used when no arguments were supplied.
     */
    private int mColumnCount = 1;
    private RecyclerView recyclerView;

    public static FAQFragment newInstance(int columnCount) {
        FAQFragment fragment = new FAQFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.fragment_faq_list_w, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // Counts of 0 or 1 both give a vertical list; for example, 2 gives a two-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            updateUI();
        }

        ((BaseFragmentActivity)getActivity()).getSupportActionBar().setTitle("FAQ");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter creates its rows again, so text size and night mode preferences read
        // during row creation are picked up on each resume.
        updateUI();
    }

    public void updateUI(){
        if(recyclerView != null) {
            String[] question = getResources().getStringArray(R.array.faq_questions);
            String[] details = getResources().getStringArray(R.array.faq_answers);
            FAQContent content = FAQContent.getInstance(question, details);
            recyclerView.setAdapter(new FAQRecyclerViewAdapter(content.ITEMS, getContext()));
        }
    }
}
