/*
 * Shows StarLab's shared list in a RecyclerView, with an empty-state view and a search box that
 * filters entries by content. onCreateView builds the views, then onViewCreated attaches the
 * adapter to the live list and enables the options menu. onCreateOptionsMenu then hooks the search
 * view, so the adapter is in place before queries arrive. The current query is saved in
 * onSaveInstanceState, read back in onCreate and typed back into the search view once the menu
 * exists.
 */
package com.WelveRen.app.writing.star;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.WelveRen.app.R;
import com.WelveRen.app.writing.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class StarListFragment extends Fragment implements SearchView.OnQueryTextListener {

    private static final String SEARCH_KEY_STAR = "star.search";
    private RecyclerView recyclerView;
    private ArrayList<Star> mStars;
    private StarRecyclerAdapter recyclerAdapter;
    private View emptyView;
    private MenuItem searchMenuItem;
    public String mSearchString;
    public SearchView mSearchView;

    public StarListFragment() {
    }

    /**
     * Lowercases and trims the query, then keeps each Star whose content contains it, ignoring
     * case and skipping null content. An empty query returns the given list itself rather than a
     * copy. Example: " Essay " becomes "essay" and matches content "My ESSAY notes".
     */
    private List<Star> filter(List<Star> mStars, String query) {
        query = query.toString().toLowerCase().trim();
        final List<Star> filteredStarList = new ArrayList<>();

        if (query.length() == 0) {
            return mStars;
        }

        for (Star star : mStars) {
            if (star.getContent() != null && star.getContent().toLowerCase().contains(query.toLowerCase().trim())) {
                filteredStarList.add(star);
            }
        }

        return filteredStarList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            mSearchString = savedInstanceState.getString(SEARCH_KEY_STAR);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        mSearchView = (SearchView) searchMenuItem.getActionView();
        mSearchView.setOnQueryTextListener(this);
        // Without a saved query the search view is left collapsed.
        if (TextUtils.isEmpty(mSearchString)) return;
        searchMenuItem.expandActionView();
        // Posted so the query is set on a later pass of the UI thread, after the expansion.
        // Setting it fires onQueryTextChange, which reapplies the filter, and false keeps it from
        // being submitted.
        mSearchView.post(new Runnable() {
            @Override
            public void run() {
                mSearchView.setQuery(mSearchString, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_star_w, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewStars);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Star");
        emptyView = view.findViewById(R.id.star_empty_view);
        return view;
    }

    /**
     * Replaces the adapter's shown items with the filtered result on every text change; returning
     * true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        recyclerAdapter.setFilter(filter(mStars, newText));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling, since filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the rows on return, because the list is StarLab's shared list and may have
        // changed while another screen was in front.
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Falls back to an empty string when the search view was never created, which
        // onCreateOptionsMenu treats as no query.
        mSearchString = (mSearchView != null && mSearchView.getQuery() != null) ? mSearchView.getQuery().toString()
                : "";
        savedInstanceState.putString(SEARCH_KEY_STAR, mSearchString);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // mStars is StarLab's own list, not a copy, so the adapter and the filter see every add
        // and remove made through StarLab.
        mStars = StarLab.get(getActivity()).getStars();
        setRetainInstance(true);
        recyclerAdapter = new StarRecyclerAdapter(mStars, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
        // The choice between the list and the empty view is made only here, at view creation.
        // onResume refreshes the rows but does not switch between the two views.
        if (mStars.isEmpty() || mStars.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
