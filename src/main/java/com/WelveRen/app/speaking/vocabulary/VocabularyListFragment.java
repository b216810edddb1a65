/*
 * Lists vocabulary entries in a RecyclerView, limited to the topics chosen in a multi-choice
 * dialog opened from the action bar's filter item. The chosen dialog positions are kept in
 * mFilterIdPositions. updateUI turns them into topic ids through TopicList, fetches the matching
 * entries from VocabularyList and gives both to the adapter. The positions survive recreation
 * through the saved state bundle and, because the instance is retained, through the fields
 * themselves. updateUI runs when the view is created, on resume and after every change in the
 * dialog.
 */
package com.WelveRen.app.speaking.vocabulary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.BaseFragmentActivity;
import com.WelveRen.app.speaking.model.TopicList;
import com.WelveRen.app.speaking.model.Vocabulary;
import com.WelveRen.app.speaking.model.VocabularyList;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class VocabularyListFragment extends Fragment {
    private static final String FILTER_KEY_VOCABULARY = "vocabulary.filter";
    private MenuItem.OnMenuItemClickListener filterMenu;
    private MenuItem filterMenuItem;
    /**
     * These are indexes into TopicList's name list as shown in the dialog, not topic ids; an empty
     * array means no topic is checked.
     */
    public Integer[] mFilterIdPositions = null;
    private VocabularyRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;

    public VocabularyListFragment() {
        // Starting with an empty array instead of null lets the dialog preselection and the length
        // check in onSaveInstanceState run before any filter is chosen.
        mFilterIdPositions = new Integer[0];
    }

    /**
     * Called from the dialog on every checkbox change, because alwaysCallMultiChoiceCallback is
     * set, so the list refilters while the dialog stays open.
     */
    public void filterByIds(Integer[] positions) {
        setPosition(positions);
        updateUI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebinds every row after any started activity returns, so data changed there shows up in
        // the list.
        recyclerAdapter.notifyDataSetChanged();
    }

    public void onCreate(Bundle bundleSave) {
        super.onCreate(bundleSave);

        filterMenu = new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The dialog is built on every click, so its preselected boxes always match the
                // current mFilterIdPositions.
                new MaterialDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogTheme))
                        .title("Filter by")
                        .items(TopicList.get(getContext()).getNames())
                        .itemsCallbackMultiChoice(mFilterIdPositions, new MaterialDialog.ListCallbackMultiChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                filterByIds(which);
                                // Returning true accepts the change to the selection.
                                return true;
                            }
                        })
                        .alwaysCallMultiChoiceCallback()
                        .positiveText("Choose")
                        .autoDismiss(false)
                        .neutralText("Clear all")
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // autoDismiss is off, so Clear all only unchecks the boxes and
                                // keeps the dialog open; only Choose closes it.
                                dialog.clearSelectedIndices();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                return true;
            }
        };
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // The host's menu must already contain action_filter; findItem returns null otherwise, and
        // the next line would throw.
        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved positions replace the current field. When no key was saved because the filter
            // was empty, the field keeps whatever a retained instance already held.
            Object[] restore = (Object[]) savedInstanceState.getSerializable(FILTER_KEY_VOCABULARY);
            if (restore != null) {
                // Copies into a new Integer[] of the same length, so the field keeps its declared
                // array type.
                mFilterIdPositions = Arrays.copyOf(restore, restore.length, Integer[].class);
            }
        }

        View view = layoutInflater.inflate(R.layout.fragment_list_vocabulary, viewGroup, false);
        recyclerView = view.findViewById(R.id.recyclerViewVocabularies);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // set title on top
        ActionBar supportActionBar = ((BaseFragmentActivity) getActivity()).getSupportActionBar();
        // Requires the host to be a BaseFragmentActivity with a support action bar; otherwise the
        // cast or setTitle throws.
        supportActionBar.setTitle("Vocabularies");

        return view;
    }

    public void onResume() {
        super.onResume();
        updateUI();
    }

    public void onSaveInstanceState(Bundle bundleSave) {
        // An empty filter is not saved, which leaves the key absent on restore.
        if (mFilterIdPositions.length != 0) {
            bundleSave.putSerializable(FILTER_KEY_VOCABULARY, mFilterIdPositions);
        }
        super.onSaveInstanceState(bundleSave);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A retained instance keeps the fields, including the filter, across configuration
        // changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // The list is built here and again in onResume.
        updateUI();
    }

    public void setPosition(Integer[] positions) {
        mFilterIdPositions = positions;
    }

    /**
     * The first call in an activity creates the adapter. Later calls reuse it with the new list and
     * positions.
     */
    public void updateUI() {
        // Positions are mapped to topic ids first, and the entries are then fetched for those ids.
        ArrayList<Vocabulary> vocabularies = VocabularyList.get(getActivity()).getVocabulariesByTopics(TopicList.get(getContext()).getIds(mFilterIdPositions));
        // A retained fragment outlives its activity, so an adapter bound to an earlier activity's
        // context is replaced rather than reused.
        if (recyclerAdapter == null || recyclerAdapter.mContext != getActivity()) {
            recyclerAdapter = new VocabularyRecyclerAdapter(vocabularies, getActivity(), mFilterIdPositions);
            recyclerView.setAdapter(recyclerAdapter);
            return;
        }
        recyclerAdapter.setItemList(vocabularies);
        recyclerAdapter.setFilterPositions(mFilterIdPositions);
        // The adapter is set again because, after a view recreation, recyclerView is a new view
        // that does not hold the retained adapter yet.
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.notifyDataSetChanged();
    }
}
