package com.WelveRen.app.writing.essays;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.BaseFragmentActivity;
import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.filter.AlertDialogRadio;
import com.WelveRen.app.writing.model.Sample;

import java.util.ArrayList;
import java.util.List;

/**
 * The Essay List Fragment Class
 */

public class EssayListFragment extends Fragment implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener {

    /**
     * Index into R.array.filter_essay of the last chosen filter. It is passed to the dialog to
     * preselect that entry.
     */
    public int position = 0;
    private MenuItem filterMenuItem;
    private MenuItem.OnMenuItemClickListener filterMenu;

    /**
     * The search key string
     */
    private static final String SEARCH_KEY_ESSAY = "essay.search";
    /**
     * The filters key string
     */
    private static final String FILTER_KEY_ESSAY = "essay.filter";


    /**
     * Whether the query is matched exactly against the essay type
     */
    private volatile boolean isCategorySearch = false;


    /**
     * The total ArrayList of Essays
     */
    private ArrayList<Sample> mEssays;
    /**
     * The retained search string
     */
    public String mSearchString;
    /**
     * The retained filter string
     */
    private String mFilterString;
    /**
     * The MenuItem for the search of the essays
     */
    private MenuItem searchMenuItem;
    /**
     * The RecyclerView for the essays
     */
    private RecyclerView recyclerView;
    /**
     * The SearchView from the Menu for the essays
     */
    public SearchView mSearchView;
    /**
     * The Adapter for the essays
     */
    private EssayRecyclerAdapter recyclerAdapter;


    /**
     * Method to filter the data with a given <code>String</code>.
     *
     * @param list  the source list of Essays
     * @param query the search string
     * @return returns the filtered List or the total list
     */
    private List<Sample> filter(List<Sample> list, String query) {
        // A blank query returns the given list itself, not a copy. Any other query yields a new
        // list.
        final String lowerCaseQuery = query.toString().toLowerCase().trim();
        final List<Sample> filteredModelList = new ArrayList<>();
        if (lowerCaseQuery.length() == 0) {
            return list;
        } else {
            for (Sample essay : list) {
                // Category search requires an exact, case-insensitive match on the type. Free
                // search matches a substring of the text, the type or the category name. Example:
                // the query " Opinion " becomes "opinion"; category search keeps only type
                // "Opinion", while free search also keeps essays whose text contains "opinion".
                if (isCategorySearch && essay.getType().toLowerCase().equalsIgnoreCase(lowerCaseQuery) ||
                        !isCategorySearch && (essay.getModelFullText().toLowerCase().contains(lowerCaseQuery) ||
                                essay.getType().toLowerCase().contains(lowerCaseQuery) ||
                                Enums.CATEGORY.valueOfff(essay.getCategory()).getName().toLowerCase().contains(lowerCaseQuery))) {
                    filteredModelList.add(essay);
                }
            }
        }
        return filteredModelList;
    }


    /**
     * Filters the essay list with a given <code>String</code>
     * and sets the filtered or the total list as the current adapter dataset.
     *
     * @param queryText the filter <code>String</code>
     */
    public void filterByKeyword(String queryText, boolean categorySearch) {
        // The flag must be set before filter runs, because filter reads it.
        setCategorySearch(categorySearch);
        List<Sample> filteredModelList = filter(mEssays, queryText);
        recyclerAdapter.setFilter(filteredModelList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the rows so flags changed in the pager show after returning.
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // retrieving the retained search- and filter string
            // to reuse them in onCreateOptionsMenu
            mSearchString = savedInstanceState.getString(SEARCH_KEY_ESSAY);
            mFilterString = savedInstanceState.getString(FILTER_KEY_ESSAY);
        }


        // Built once here and attached in onCreateOptionsMenu. The dialog opens on the current
        // position, and the user's choice comes back through onPositiveClick.
        filterMenu = new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialogRadio mAlerDialog = new AlertDialogRadio();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArray("arrays", getResources().getStringArray(R.array.filter_essay));
                mAlerDialog.setArguments(bundle);
                mAlerDialog.show(getChildFragmentManager(), "alert_dialog_essay");

                return true;
            }

        };


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // get a reference of the menu items
        searchMenuItem = menu.findItem(R.id.action_search);
        filterMenuItem = menu.findItem(R.id.action_filter);
        searchMenuItem.setVisible(true);
        filterMenuItem.setVisible(true);
        mSearchView = (SearchView) searchMenuItem.getActionView();

        // configure the SearchView
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
        mSearchView.setOnQueryTextListener(this);
        // A restored search query takes precedence over a restored filter. setQuery with submit
        // false still fires onQueryTextChange, which applies the filter.
        if (!TextUtils.isEmpty(mSearchString)) {
            // expand the searchview and restore the query once it is laid out
            searchMenuItem.expandActionView();
            mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchView.setQuery(mSearchString, false);
                }
            });
        } else if (!TextUtils.isEmpty(mFilterString)) {

            // A restored filter is reapplied as an exact type match.
            filterByKeyword(mFilterString, true);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_essay_w, container, false);

        AdAdmob admob = new AdAdmob(getActivity());
        admob.BannerAd((RelativeLayout) view.findViewById(R.id.banner), getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewEssays);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((BaseFragmentActivity) getActivity())
                .getSupportActionBar().setTitle("Essays");
        return view;
    }

    @Override
    public void onPositiveClick(int position) {

        setPosition(position);

        Toast.makeText(getActivity(), getResources().getStringArray(R.array.filter_essay)[position], Toast.LENGTH_SHORT).show();
        // "All" (trimmed, any case) clears the query and shows the full list itself, since
        // SearchView reports no change when the box is already empty. Every other label is
        // matched exactly against essay types, so the labels in filter_essay must equal the
        // type strings.
        if (getResources().getStringArray(R.array.filter_essay)[position].trim().toLowerCase().equalsIgnoreCase("all")) {
            mSearchView.setQuery("", false);
            mFilterString = null;
            filterByKeyword("", false);
        } else {

            mFilterString = (getResources().getStringArray(R.array.filter_essay)[position]);
            filterByKeyword(getResources().getStringArray(R.array.filter_essay)[position], true);

        }

    }

    @Override
    public boolean onQueryTextChange(String queryText) {
        // Filter the list as the user types.
        filterByKeyword(queryText, false);
        // Returning true marks the text change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String queryText) {
        filterByKeyword(queryText, false);
        // Returning false lets SearchView run its default submit action after filtering.
        return false;
    }

    @Override
    public void onResume() {


        super.onResume();
        if (recyclerAdapter != null) {
            // If the cached list is empty, it is fetched again. EssayLab.get builds a new instance
            // when its list is empty.
            if ((mEssays != null) && mEssays.isEmpty()) {
                mEssays =
                        EssayLab.get(getActivity())
                                .getEssays();
                recyclerAdapter =
                        new EssayRecyclerAdapter(mEssays,
                                getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // retain the searchview text on recreation of the activity/fragment
        String searchString = "";
        // Saves an empty string when no SearchView exists yet.
        if (mSearchView != null && mSearchView.getQuery() != null) {
            searchString = mSearchView.getQuery().toString();
        }
        mSearchString = searchString;
        outState.putString(SEARCH_KEY_ESSAY, mSearchString);
        if (mFilterString != null) {
            outState.putString(FILTER_KEY_ESSAY, mFilterString);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // call setRetainInstance on fragment so it is retained when the
        // configuration is changed
        setRetainInstance(true);
        // need to call setHasOptionsMenu so that onCreateOptionsMenu will be
        // called in the fragment
        setHasOptionsMenu(true);

        // The adapter starts on EssayLab's shared list. A blank query hands back this same list.
        mEssays =
                EssayLab.get(getActivity())
                        .getEssays();
        recyclerAdapter =
                new EssayRecyclerAdapter(mEssays, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }

    public void setCategorySearch(boolean categorySearch) {
        isCategorySearch = categorySearch;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
