/*
 * Shows the graph samples from GraphLab in a RecyclerView and narrows them by free text typed into
 * the toolbar SearchView or by a category picked in an AlertDialogRadio dialog. Both paths end in
 * filterByKeyword, which sets the isCategorySearch flag and hands the filtered list to the
 * adapter's setFilter. That flag decides whether filter matches the sample type exactly or
 * searches the sample's text, type and category name. The search text and chosen category are
 * saved in the instance state, read back in onCreate and reapplied in onCreateOptionsMenu once the
 * menu and SearchView exist. The list and adapter are built in onViewCreated, so filtering needs
 * that to have run first.
 */
package com.WelveRen.app.writing.graph;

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
import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.filter.AlertDialogRadio;
import com.WelveRen.app.writing.model.Sample;

import java.util.ArrayList;
import java.util.List;

public class GraphListFragment extends Fragment implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener {


    private RecyclerView recyclerView;
    private GraphRecyclerAdapter recyclerAdapter;
    private ArrayList<Sample> mGraphs;
    public SearchView mSearchView;

    /**
     * Matching mode read by filter: true compares the whole sample type ignoring case, false
     * searches text, type and category name for a substring. It is set again on every
     * filterByKeyword call.
     */
    private volatile boolean isCategorySearch = false;
    /**
     * Bundle keys under which onSaveInstanceState stores the search text and the active category
     * filter.
     */
    private static final String SEARCH_KEY_GRAPH = "graph.search";
    private static final String FILTER_KEY_GRAPH = "graph.filter";

    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    public String mSearchString;
    private String mFilterString;
    /**
     * Index of the last entry chosen in the category dialog; passed to the dialog in its arguments
     * each time it is opened.
     */
    public int position=0;
    private MenuItem.OnMenuItemClickListener filterMenu;




    /**
     * Returns the given models list itself when the trimmed query is empty, otherwise a new list
     * of matches. Example: query "  Bar " becomes "bar"; in category mode a sample of type "Bar"
     * matches and one of type "Bar chart" does not, while in text mode both match.
     */
    private List<Sample> filter(List<Sample> models, String query) {
        query = query.toString().toLowerCase().trim();
        final List<Sample> filteredModelList = new ArrayList<>();
        if (query.length() == 0) {
            return models;
        } else {
            for (final Sample model : models) {
                // Category mode needs the whole type to equal the query; text mode accepts the
                // query inside the full text, the type, or the name Enums.CATEGORY.valueOfff gives
                // for the sample's category.
                if ((isCategorySearch && model.getType().toLowerCase().equalsIgnoreCase(query)) || (!isCategorySearch && ((model.getModelFullText().toLowerCase().contains(query)) || (model.getType().toLowerCase().contains(query)) ||
                        (Enums.CATEGORY.valueOfff(model.getCategory()).getName().toLowerCase().contains(query))))) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Entry point for both search paths; the flag is set first because filter reads it. Needs
     * mGraphs and recyclerAdapter from onViewCreated.
     */
    public void filterByKeyword(String query, boolean isCategorySearch) {
        this.setCategorySearch(isCategorySearch);
        recyclerAdapter.setFilter(filter(mGraphs, query));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the strings are restored here; they are applied later in onCreateOptionsMenu, when
        // the SearchView exists.
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_GRAPH);
            mFilterString = savedInstanceState.getString(FILTER_KEY_GRAPH);
        }

         // Built once per fragment creation and attached to the filter item in
         // onCreateOptionsMenu. Returning false leaves the click unconsumed, so the host's own
         // menu handling still sees it.
         filterMenu=new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialogRadio alert = new AlertDialogRadio();
                Bundle bundle = new Bundle();

                // The current index and the filter_graph entries go to the dialog; the user's
                // choice comes back through onPositiveClick.
                bundle.putInt("position",position);
                bundle.putStringArray("arrays",getResources().getStringArray(R.array.filter_graph));
                alert.setArguments(bundle);
                alert.show(getChildFragmentManager(), "alert_dialog_graph");
                return false;
            }
        };


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        mSearchView = (SearchView) searchMenuItem.getActionView();

        filterMenuItem=menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        mSearchView.setOnQueryTextListener(this);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
        // A saved search text wins over a saved category. The search item is expanded and the text
        // set from a posted Runnable, after the expanded view is ready; setQuery without submit
        // still fires onQueryTextChange, which reruns the text filter. The category filter is
        // reapplied only when no search text was saved.
        if (!TextUtils.isEmpty(mSearchString)) {
            searchMenuItem.expandActionView();
            mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchView.setQuery(mSearchString, false);
                }
            });
        } else if (!TextUtils.isEmpty(mFilterString)) {
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_graph_w, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewGraphs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Graphs");

        return view;
    }

    @Override
    public void onPositiveClick(int positionId) {
        // Stored so the next dialog opened receives this index.
        this.setPosition(positionId);
        // The entry reading "all" (trimmed, any case) clears the search text and refilters with
        // an empty query, which shows the full list; any other entry becomes a category filter.
        if (getResources().getStringArray(R.array.filter_graph)[positionId].trim().toLowerCase().equalsIgnoreCase("all")) {
            mSearchView.setQuery("", false);
            mFilterString = null;
            filterByKeyword("", false);
        } else {
            // Kept in the field so onSaveInstanceState can store it and a restored fragment can
            // reapply it.
            mFilterString = getResources().getStringArray(R.array.filter_graph)[positionId];
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        filterByKeyword(query, false);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterByKeyword(query, false);
        // Returning false lets the SearchView run its default submit handling after the list is
        // filtered.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // An empty held list is reloaded from GraphLab with a fresh adapter; otherwise the
        // existing adapter only rebinds its rows from their current Sample values.
        if (recyclerAdapter != null) {
            if (mGraphs != null && mGraphs.isEmpty()) {
                mGraphs = GraphLab.get(getActivity())
                        .getGraphs();
                recyclerAdapter = new GraphRecyclerAdapter(mGraphs, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The live SearchView text is saved, not the restored field; with no SearchView an empty
        // string is stored.
        mSearchString = (mSearchView != null && mSearchView.getQuery() != null) ?
                mSearchView.getQuery().toString() : "";
        outState.putString(SEARCH_KEY_GRAPH, mSearchString);
        // Left out when no category is active, so a restore reads null for it.
        if (mFilterString != null)
            outState.putString(FILTER_KEY_GRAPH, mFilterString);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        mGraphs = GraphLab.get(getActivity())
                .getGraphs();
        // Keeps this fragment instance, with its fields, across configuration changes of the host.
        setRetainInstance(true);

        recyclerAdapter = new GraphRecyclerAdapter(mGraphs, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }


    public void setCategorySearch(boolean categorySearch) {
        isCategorySearch = categorySearch;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
