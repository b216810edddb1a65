/*
 * Lists every question from QuestionLab in a RecyclerView and narrows it in two ways: free-text
 * search from the action bar SearchView, and a type filter picked in an AlertDialogRadio dialog.
 * Both paths call filterByKeyword, which sets isCategorySearch and hands the adapter's setFilter a
 * filtered list; mQuestions itself is left unchanged. The search text and filter are saved across
 * recreation and reapplied when the options menu is created. setHasOptionsMenu is only called in
 * onViewCreated, after the adapter exists, so the menu callbacks that filter find it set.
 */
package com.WelveRen.app.writing.questions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.BaseFragmentActivity;
import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.filter.AlertDialogRadio;

import java.util.ArrayList;
import java.util.List;

public class QuestionListFragment extends Fragment implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener {


    /**
     * Bundle keys for the chosen type filter and the search box text.
     */
    private static final String FILTER_KEY_QUESTION = "question.filter";
    private static final String SEARCH_KEY_QUESTION = "question.search";

    private RecyclerView recyclerView;
    private QuestionRecyclerAdapter recyclerAdapter;

    private ArrayList<Question> mQuestions;
    private MenuItem.OnMenuItemClickListener filterMenu;
    /**
     * When true, only exact type-name matches count. When false, the question text and category
     * name also match by substring.
     */
    private volatile boolean isCategorySearch = false;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    /**
     * The dialog's last chosen index, passed back into it so the dialog opens with that entry
     * selected.
     */
    public int position = 0;
    public SearchView mSearchView;
    public String mSearchString;
    private String mFilterString;

    /**
     * The query is lower-cased and trimmed, and an empty query returns the input list itself, not
     * a copy. For example, a category search for "Essay" keeps questions whose type name equals it
     * ignoring case, while a free search for "env" keeps those whose text or category name
     * contains "env".
     */
    private List<Question> filter(List<Question> models, String query) {
        query = query.toString().toLowerCase().trim();
        final List<Question> filteredModelList = new ArrayList<>();
        if (query.length() == 0) {
            return models;
        } else {
            for (Question question : models) {
                // In free-text mode, toLowerCase is called on the question text, so every question
                // needs non-null text there.
                if ((isCategorySearch && Enums.IETLS_WRITING.valueOfff(question.getType()).getName().equalsIgnoreCase(query)) || !isCategorySearch && (question.getQuestion().toLowerCase().contains(query) || Enums.IETLS_WRITING.valueOfff(question.getType()).getName().equalsIgnoreCase(query) || com.WelveRen.app.writing.Enums.CATEGORY.valueOfff(question.getCategory()).getName().toLowerCase().contains(query))) {
                    filteredModelList.add(question);
                }
            }
            return filteredModelList;
        }
    }

    public void filterByKeyword(String query, boolean category) {
        setCategorySearch(category);
        final List<Question> filteredModelList = filter(mQuestions, query);
        recyclerAdapter.setFilter(filteredModelList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_QUESTION);
            mFilterString = savedInstanceState.getString(FILTER_KEY_QUESTION);
        }
        // Built once here and attached in onCreateOptionsMenu. It opens the dialog with the
        // current position and the filter_lesson labels. Returning false lets normal menu handling
        // go on.
        filterMenu = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialogRadio alert = new AlertDialogRadio();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArray("arrays", getResources().getStringArray(R.array.filter_lesson));
                alert.setArguments(bundle);
                alert.show(getChildFragmentManager(), "alert_dialog_question");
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

        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
        mSearchView.setOnQueryTextListener(this);
        // A saved search takes precedence over a saved filter. setQuery is posted so that it runs
        // after the expansion is handled, and setting the text fires onQueryTextChange, which
        // applies the search.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_question_w, parent, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewQuestions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Questions");
        return view;
    }

    /**
     * position indexes filter_lesson. An "all" entry, compared after trimming and ignoring case,
     * clears the search box and restores the full list. Any other
     * entry becomes mFilterString and filters by type name.
     */
    @Override
    public void onPositiveClick(int position) {
        setPosition(position);
        final String[] lessons = getResources().getStringArray(R.array.filter_lesson);
        Toast.makeText(getActivity(), lessons[position], Toast.LENGTH_SHORT).show();
        if (getResources().getStringArray(R.array.filter_lesson)[position].trim().toLowerCase().equalsIgnoreCase("all")) {
            // Clearing the query fires onQueryTextChange with an empty string. The explicit call
            // after it also resets isCategorySearch to false.
            mSearchView.setQuery("", false);
            mFilterString = null;
            filterByKeyword("", false);
        } else {
            mFilterString = getResources().getStringArray(R.array.filter_lesson)[position];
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
        // Returning false lets the SearchView perform its default submit action.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once the adapter exists. If the cached list is empty, it is fetched again from
        // QuestionLab, which rebuilds when empty, and a new adapter is set; otherwise the current
        // adapter is just refreshed.
        if (recyclerAdapter != null) {
            if (mQuestions != null && mQuestions.isEmpty()) {
                mQuestions = QuestionLab.get(getActivity()).getQuestions();
                recyclerAdapter = new QuestionRecyclerAdapter(mQuestions, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The search text is read from the view at save time, and is an empty string without a
        // view. The filter is stored only when one is set, while the search text is always stored.
        mSearchString = (mSearchView != null && mSearchView.getQuery() != null) ? mSearchView.getQuery().toString() : "";
        if (mFilterString != null) savedInstanceState.putString(FILTER_KEY_QUESTION, mFilterString);
        savedInstanceState.putString(SEARCH_KEY_QUESTION, mSearchString);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mQuestions = QuestionLab.get(getActivity()).getQuestions();
        // Keeps this instance across configuration changes, so fields such as position survive;
        // the saved state covers the search and filter when the fragment is recreated.
        setRetainInstance(true);
        recyclerAdapter = new QuestionRecyclerAdapter(mQuestions, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }

    public void setCategorySearch(boolean setCategory) {
        this.isCategorySearch = setCategory;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
