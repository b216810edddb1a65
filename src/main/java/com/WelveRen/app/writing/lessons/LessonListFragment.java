/*
 * Lists all lessons and narrows them either by free text from a SearchView or by a category picked
 * in a radio dialog. Both paths go through filterByKeyword, which sets the matching mode and hands
 * the result to the adapter. The fragment is retained across configuration changes, and the search
 * text or category is also saved in the instance state and reapplied when the options menu is
 * built. The list is the shared one from LessonLab, so onResume refreshes rows after other screens
 * change lesson flags.
 */
package com.WelveRen.app.writing.lessons;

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

public class LessonListFragment extends Fragment implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener {
    private ArrayList<Lesson> mLessons;
    private RecyclerView recyclerView;
    private LessonRecyclerAdapter recyclerAdapter;
    public SearchView mSearchView;  // SearchView variable is Kept so that after orientation change the query remains as it is
    public String mSearchString;   // mSearchString Holds the text in searchView Input  so that after orientation change its can be restored
    private String mFilterString;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    private MenuItem.OnMenuItemClickListener filterMenu;
    private static final String FILTER_KEY_LESSON = "lesson.filter";
    private static final String SEARCH_KEY_LESSON = "lesson.search"; // Key of mSearchString
    public int position = 0;
    /**
     * True means a query must equal a type name; false means substring search over content, type
     * name and title.
     */
    private volatile boolean isCategorySearch = false;

    public void filterByKeyword(String  text,boolean filterCategory) {
        // The mode must be set first, since filter reads the field.
        this.setCategorySearch(filterCategory);
        recyclerAdapter.setFilter(filter(this.mLessons, text));
    }
    private List<Lesson> filter(List<Lesson> lessons, String query) {
        // Lowercased and trimmed, e.g. "  Essay " becomes "essay"; an empty result returns the
        // original list, not a copy.
        query = query.toString().toLowerCase().trim();
        final List<Lesson> filteredList = new ArrayList<>();
        if(query.length() == 0){
            return lessons;
        }else {
                for(Lesson lesson: lessons){
                    // && binds tighter than ||, so this is category mode with an exact name match,
                    // or text mode with any substring hit. In category mode a query that is only
                    // part of a type name matches nothing.
                    if(isCategorySearch && Enums.IETLS_WRITING.valueOfff(lesson.getType()).getName().toLowerCase().equalsIgnoreCase(query)
                            || !isCategorySearch && (lesson.getContent().toLowerCase().contains(query)
                            || Enums.IETLS_WRITING.valueOfff(lesson.getType()).getName().toLowerCase().contains(query)
                            || lesson.getTitle().toLowerCase().contains(query))) {
                        filteredList.add(lesson);
                    }
                }
       }
        return filteredList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining keeps fields such as the adapter and dialog position across rotation; the
        // saved strings cover a full re-creation.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            this.mSearchString = savedInstanceState.getString(SEARCH_KEY_LESSON);
            this.mFilterString = savedInstanceState.getString(FILTER_KEY_LESSON);
        }
        super.onCreate(savedInstanceState);
        this.filterMenu = new MenuItem.OnMenuItemClickListener() {
            // Opens the radio dialog with the last chosen position preselected and the
            // filter_lesson labels; returning false leaves normal menu handling to run.
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialogRadio dialogFragment = new AlertDialogRadio ();
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                bundle.putStringArray("arrays",getResources().getStringArray(R.array.filter_lesson));
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getChildFragmentManager(), "alert_dialog_lesson");
                return false;
            }
        };
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        this.filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        filterMenuItem.setOnMenuItemClickListener(this.filterMenu);
        this.mSearchView = (SearchView) this.searchMenuItem.getActionView();
        this.mSearchView.setOnQueryTextListener(this);
        // A saved search wins over a saved category. The query is set in a post so it lands after
        // the action view has expanded, with submit false.
        if ((!TextUtils.isEmpty(this.mSearchString))) {
            searchMenuItem.expandActionView();
            this.mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchView.setQuery(mSearchString, false);
                }
            });
        } else if ((!TextUtils.isEmpty(this.mFilterString))){
            // The category is reapplied only when there is no search text.
            this.filterByKeyword(mFilterString, true);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_lesson_w, container, false);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewLessons);
// RecyclerView displays no items without a layout manager
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Lessons");
        return view;
    }

    @Override
    public void onPositiveClick(int item) {
        setPosition(item);// storing the selected filter position so the dialog shows it next time
        String data = getResources().getStringArray(R.array.filter_lesson)[item];
        Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
        // "all" is matched case-insensitively, clears the query and filters with an empty string,
        // which shows the full list.
        if(getResources().getStringArray(R.array.filter_lesson)[item].trim().toLowerCase().equalsIgnoreCase("all")){
            // mSearchView comes from onCreateOptionsMenu, so the menu must exist before a dialog
            // choice arrives.
            mSearchView.setQuery("",false);
            this.mFilterString = null;
            filterByKeyword("", false);
        } else{
            // The label itself becomes the category query, so it must equal a type name, ignoring
            // case and outer spaces, to match anything.
            this.mFilterString = getResources().getStringArray(R.array.filter_lesson)[item];
            filterByKeyword(this.mFilterString,true);
        }
    }
    // Used to Filter the Lesson from the listed Lessons.
    @Override
    public boolean onQueryTextSubmit(String newText) {
        this.filterByKeyword(newText,false);
        // Returning false lets the SearchView do its default submit handling; the change handler
        // returns true as handled.
        return false;
    }
    
    @Override
    public boolean onQueryTextChange(String newText) {
        this.filterByKeyword(newText,false);
        return true;
    }
   
    @Override
    public void onResume() {
        super.onResume();
        if (recyclerAdapter != null) {
            // If the list was empty at creation, reload it from LessonLab, which rebuilds itself
            // when empty, and attach a new adapter.
            if (mLessons != null && mLessons.isEmpty()) {
                mLessons = LessonLab.get(getActivity()).getLessons();
                recyclerAdapter = new LessonRecyclerAdapter(mLessons, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            // Rows are redrawn because lesson flags may have changed on other screens sharing the
            // same Lesson objects.
            recyclerAdapter.notifyDataSetChanged();
        }
    }  
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The query is read from the SearchView at save time, empty when there is none.
        mSearchString = (this.mSearchView != null && this.mSearchView.getQuery() != null)?this.mSearchView.getQuery().toString(): "";
        outState.putString(SEARCH_KEY_LESSON, mSearchString);  // restored in onCreate and put back into the SearchView
        // After choosing "all" the filter is null and so is not saved.
        if (this.mFilterString != null) {
            outState.putString(FILTER_KEY_LESSON, mFilterString);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mLessons = LessonLab.get(getActivity()).getLessons();
        // The adapter gets the whole shared list each time the view is created, so an earlier
        // filter shows only once the menu reapplies it.
        recyclerAdapter = new LessonRecyclerAdapter(mLessons, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }

    public void setCategorySearch(boolean isCategorySearch) {
        this.isCategorySearch = isCategorySearch;
    }
    public void setPosition(int pos) {
        this.position = pos;
    }
}
