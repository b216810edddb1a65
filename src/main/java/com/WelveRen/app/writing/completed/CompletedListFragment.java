/*
 * Shows the shared completed list in a RecyclerView, swapping in an empty view when the list has
 * no entries, and filters rows by content through a SearchView in the options menu. onCreateView
 * builds the views, then onViewCreated fetches the list from CompletedLab and attaches the
 * adapter; the menu callbacks need both to have run. Each query change filters the full list and
 * hands the result to the adapter. The query text survives recreation through the saved instance
 * state.
 */
package com.WelveRen.app.writing.completed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class CompletedListFragment extends Fragment implements SearchView.OnQueryTextListener {

    private static final String SEARCH_KEY_COMPLETED = "completed.search";

    private ArrayList<Completed> mCompleteds;
    private RecyclerView recyclerView;
    private CompletedRecyclerAdapter recyclerAdapter;
    private View emptyView;
    public SearchView mSearchView;
    private MenuItem searchMenuItem;
    public String mSearchString;

    /**
     * Matches by case-insensitive substring on content and skips null content, so " Essay " finds
     * "My essay draft". A blank or all-space query returns the given list itself, not a copy.
     */
    private List<Completed> filter(List<Completed> completeds, String query) {
        String search = query.toString().toLowerCase().trim();

        final List<Completed> filtering = new ArrayList<>();
        if (search.length() == 0) {
            return completeds;
        } else {
            for (Completed completed : completeds) {
                //search by item content
                if (completed.getContent() != null && completed.getContent().toLowerCase().contains(search.toLowerCase().trim())) {
                    filtering.add(completed);
                }
            }
            return filtering;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has a saved query to restore.
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_COMPLETED);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        mSearchView = (SearchView) searchMenuItem.getActionView();
        mSearchView.setOnQueryTextListener(this);
        // With no saved query the search item stays collapsed.
        if (TextUtils.isEmpty(mSearchString)) {
            return;
        }
        searchMenuItem.expandActionView();
        // Setting the query is deferred to the view's message queue so it runs after the expansion
        // above. Submit is false, so only onQueryTextChange fires and filters.
        mSearchView.post(new Runnable() {
            @Override
            public void run() {
                mSearchView.setQuery(mSearchString, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list_completed_w, viewGroup, false);
        Log.e("ddddd", "dddddd");
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerViewCompleteds);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Completed");
        emptyView = v.findViewById(R.id.completed_empty_view);
        return v;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // This always filters mCompleteds, the full shared list, not the adapter's current rows,
        // so deleting characters widens the results again.
        List<Completed> filteredCompletedList = filter(mCompleteds, query);
        recyclerAdapter.setFilter(filteredCompletedList);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerAdapter != null) {
            // Redraws the rows on return, since entries may have changed while another screen was
            // shown.
            recyclerAdapter.notifyDataSetChanged();
        }

        // The empty view follows the full list, not the filtered rows.
        if (mCompleteds.isEmpty() || mCompleteds.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            //Visible  the recyclerview
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a search view the saved query is the empty string.
        mSearchString = (mSearchView != null && mSearchView.getQuery() != null) ? mSearchView.getQuery().toString() : "";
        outState.putString(SEARCH_KEY_COMPLETED, mSearchString);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        // This is the same list object as CompletedLab's, so removals the adapter makes while
        // unfiltered show here too.
        mCompleteds = CompletedLab.get(getActivity()).getCompleteds();
        // Keeps this fragment instance across configuration changes.
        setRetainInstance(true);
        recyclerAdapter = new CompletedRecyclerAdapter(mCompleteds, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        if (mCompleteds.isEmpty() || mCompleteds.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            //Visible  the recyclerview
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
