/*
 * Shows the letter samples in a RecyclerView, with a search box and a category filter dialog in
 * the options menu, and narrows the list as the user types or picks a category. Both inputs end in
 * filterByKeyword. It sets the category flag and passes the result of filter to the adapter's
 * setFilter. filter always runs over the full mLetters list, so each search starts from all
 * letters rather than from the last result. The search text and the chosen filter are saved in
 * onSaveInstanceState and read back in onCreate. onCreateOptionsMenu then restores the search text
 * first, or else reapplies the filter. Filtering relies on the list and adapter that onViewCreated
 * sets up.
 */
package com.WelveRen.app.writing.letter;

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

public class LetterListFragment extends Fragment implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener {
    /**
     * Keys for the saved instance Bundle; onSaveInstanceState writes them and onCreate reads them.
     */
    private static final String SEARCH_KEY_LETTER = "letter.search";
    private static final String FILTER_KEY_LETTER = "letter.filter";
    private RecyclerView recyclerView;
    public String mSearchString;
    public SearchView mSearchView;
    private LetterRecyclerAdapter recyclerAdapter;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    private ArrayList<Sample> mLetters;
    private String mFilterString;
    /**
     * Read by filter on every pass to choose exact category matching over free text matching;
     * filterByKeyword sets it just before each pass.
     */
    private volatile boolean isCategorySearch = false;
    /**
     * Index of the last entry chosen in R.array.filter_letter, handed to the dialog under the
     * "position" key.
     */
    public int position = 0;
    private MenuItem.OnMenuItemClickListener filterMenu;

    /**
     * Lowercases and trims the query, then keeps letters by mode. In category mode a letter
     * matches only when its type equals the query, ignoring case. Otherwise it matches when the
     * query appears in its full text, its type or its category name from Enums.CATEGORY.valueOfff.
     * Example: " Cover " becomes "cover"; a letter of type "Cover Letter" matches in text mode but
     * not in category mode.
     */
    private List<Sample> filter(List<Sample> letters, String query) {
        query = query.toString().toLowerCase().trim();

        final List<Sample> filteredList = new ArrayList<>();
        // An empty query returns the input list itself rather than a copy; setFilter copies
        // whatever it receives.
        if (query.length() == 0)
            return letters;
        for (Sample letter : letters) {
            if (isCategorySearch && letter.getType().toLowerCase().equalsIgnoreCase(query)) {
                filteredList.add(letter);
            } else if (!isCategorySearch && (letter.getModelFullText()
                    .toLowerCase()
                    .contains(query) ||
                    letter.getType()
                            .toLowerCase()
                            .contains(query) ||
                    Enums.CATEGORY.valueOfff(letter.getCategory()).getName()
                            .toLowerCase()
                            .contains(query)))
                filteredList.add(letter);
        }
        return filteredList;
    }

    public void filterByKeyword(String query, boolean isByCategory) {
        // The flag must be set before filter runs, because filter reads it inside its loop.
        setCategorySearch(isByCategory);
        recyclerAdapter.setFilter(filter(mLetters, query));
    }

    public void setCategorySearch(boolean b) {
        isCategorySearch = b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_LETTER);
            mFilterString = savedInstanceState.getString(FILTER_KEY_LETTER);
        }
        // Built once per fragment and attached to the filter item in onCreateOptionsMenu. Each
        // click creates a fresh dialog carrying the current position and the filter labels, and
        // shows it through the child fragment manager.
        filterMenu = new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialogRadio alertDialog = new AlertDialogRadio();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArray("arrays", getResources().getStringArray(R.array.filter_letter));
                alertDialog.setArguments(bundle);
                alertDialog.show(getChildFragmentManager(), "alert_dialog_letter");
                return true;
            }
        };


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);

        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);


        mSearchView = (SearchView) searchMenuItem.getActionView();
        mSearchView.setOnQueryTextListener(this);

        // Saved search text takes priority over a saved filter. setQuery is posted so it runs on a
        // later pass of the UI thread, after the expand call. Passing false sets the text without
        // submitting, but onQueryTextChange still fires and filters.
        if (!TextUtils.isEmpty(mSearchString)) {
            searchMenuItem.expandActionView();
            mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchView.setQuery(mSearchString, false);
                }
            });
        } else if (!TextUtils.isEmpty(mFilterString)) {


            // A category chosen before the restart is reapplied as an exact type match.
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_letter_w, container, false);

        // Banner Ad
        AdAdmob myAdmod = new AdAdmob(getActivity());
        RelativeLayout adLinearLayout = (RelativeLayout) view.findViewById(R.id.banner);
        myAdmod.BannerAd(adLinearLayout, getActivity());


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewLetters);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Letters");

        return view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onPositiveClick(int position) {
        setPosition(position);
        // position indexes R.array.filter_letter. The "all" entry clears the query and
        // shows the full list itself, since an already empty box reports no change.
        Toast.makeText(getActivity(), getResources().getStringArray(R.array.filter_letter)[position], Toast.LENGTH_SHORT).show();
        if (getResources().getStringArray(R.array.filter_letter)[position].trim().toLowerCase().equalsIgnoreCase("all")) {
            mSearchView.setQuery("", false);
            // Cleared so onSaveInstanceState stores no filter and a restart does not bring the
            // category back.
            mFilterString = null;
            filterByKeyword("", false);
        } else {
            // The label itself becomes the query, so only letters whose type equals it, ignoring
            // case, remain.
            mFilterString = getResources().getStringArray(R.array.filter_letter)[position];
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Typing filters as free text, which also ends any category filter that was active.
        filterByKeyword(query, false);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterByKeyword(query, false);
        // Returning false leaves the SearchView's own submit handling in place after filtering.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once onViewCreated has made the adapter. If the loaded list is empty, the
        // letters are fetched again and a new adapter replaces the old one, showing the full list
        // without any filter. In every case the rows rebind from their current Sample objects.
        if (recyclerAdapter != null) {
            if (mLetters != null && mLetters.isEmpty()) {
                mLetters = LetterLab.get(getActivity()).getLetters();
                recyclerAdapter = new LetterRecyclerAdapter(mLetters, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The box text is read only here, so mSearchString holds it only after a save. A missing
        // view saves an empty string, which onCreateOptionsMenu treats as no search.
        mSearchString = (mSearchView != null && mSearchView.getQuery() != null) ?
                mSearchView.getQuery().toString() : "";
        outState.putString(SEARCH_KEY_LETTER, mSearchString);
        // The filter key is written only while a category filter is active.
        if (mFilterString != null)
            outState.putString(FILTER_KEY_LETTER, mFilterString);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mLetters = LetterLab.get(getActivity()).getLetters();
        // Keeps this fragment object across configuration changes, so fields such as position stay
        // in memory as well as in the Bundle.
        setRetainInstance(true);
        recyclerAdapter = new LetterRecyclerAdapter(mLetters, getActivity());
        recyclerView.setAdapter(recyclerAdapter);

    }



}
