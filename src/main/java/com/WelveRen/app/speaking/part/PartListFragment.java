/*
 * Lists the questions of one speaking part, narrowed to the topics ticked in a multi-choice filter
 * dialog, and shows an empty view when nothing matches. The ticked dialog positions are kept in
 * mFilterIdPositions, and updateUI maps them to topic ids through TopicList. They are saved and
 * restored under a key chosen by the part. updateUI queries QuestionList again when the view is
 * created, on resume and on every change of the selection, and keeps the adapter unless the
 * activity has changed.
 */
package com.WelveRen.app.speaking.part;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.BaseFragmentActivity;
import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.model.QuestionAnswer;
import com.WelveRen.app.speaking.model.QuestionList;
import com.WelveRen.app.speaking.model.TopicList;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class PartListFragment extends Fragment {

    /**
     * There is one saved-state key per part, so each part restores its own filter.
     */
    private static final String FILTER_KEY_QUESTION_PART_1 = "question.filter.part1";
    private static final String FILTER_KEY_QUESTION_PART_2 = "question.filter.part2";
    private static final String FILTER_KEY_QUESTION_PART_3 = "question.filter.part3";

    private static final String ARG_PART_ID = "part_id";

    /**
     * Positions of the chosen topics in the dialog's name list, not topic ids; it starts empty,
     * with no topic ticked.
     */
    public Integer[] mFilterIdPositions = new Integer[0];
    private MenuItem.OnMenuItemClickListener filterMenu;
    private MenuItem filterMenuItem;
    private RecyclerView recyclerView;
    private PartRecyclerAdapter recyclerAdapter;
    private View emptyView;
    /**
     * Static, so one part id is shared by all instances; each onCreateView overwrites it from its
     * own arguments.
     */
    private static int partId;

    public static PartListFragment newInstance(int partId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PART_ID, partId);
        PartListFragment fragment = new PartListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shows the empty view instead of the list when no question matches.
     */
    public void checkIsEmpty(ArrayList<QuestionAnswer> questionAnswers) {
        if (questionAnswers.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used as the dialog's selection callback: stores the ticked positions, then reloads the list.
     */
    public void filterByIds(Integer[] ids) {
        setPosition(ids);
        updateUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result redraws the current rows; the item list itself is not queried again here.
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterMenu = new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                        getActivity(),
                        R.style.AlertDialogTheme
                );

                // The dialog opens with the current positions ticked.
                new MaterialDialog.Builder(contextThemeWrapper)
                        .title("Filter by")
                        .items(TopicList.get(getContext()).getNames())
                        .itemsCallbackMultiChoice(
                                mFilterIdPositions,
                                new MaterialDialog.ListCallbackMultiChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                        // alwaysCallMultiChoiceCallback makes this run on every
                                        // tick, so the list is filtered again while the dialog
                                        // stays open; returning true accepts the change.
                                        filterByIds(which);
                                        return true;
                                    }
                                })
                        .alwaysCallMultiChoiceCallback()
                        .positiveText("Choose")
                        .autoDismiss(false)
                        .neutralText("Clear all")
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // With autoDismiss off, Clear all only unticks the items and
                                // leaves the dialog open, while Choose closes it explicitly.
                                dialog.clearSelectedIndices();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                return true;
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The filter item is made visible here and given the listener built in onCreate.
        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PartListFragment.partId = (Integer) getArguments().getSerializable(ARG_PART_ID);

        // Restore the saved topic filter for this part
        if (savedInstanceState != null) {

            if (PartListFragment.partId == ApplicationModules.INTRODUCTION.getValue()) {
                Object[] mFilterIdPositionsCopy = (Object[]) savedInstanceState.getSerializable(FILTER_KEY_QUESTION_PART_1);
                // Copies the restored array into a new Integer[], using Arrays.copyOf with
                // Integer[].class as the target type.
                mFilterIdPositions = Arrays.copyOf(mFilterIdPositionsCopy, mFilterIdPositionsCopy.length, Integer[].class);
            } else if (PartListFragment.partId == ApplicationModules.LONG_TURN.getValue()) {
                Object[] mFilterIdPositionsCopy = (Object[]) savedInstanceState.getSerializable(FILTER_KEY_QUESTION_PART_2);
                mFilterIdPositions = Arrays.copyOf(mFilterIdPositionsCopy, mFilterIdPositionsCopy.length, Integer[].class);
            } else if (PartListFragment.partId == ApplicationModules.DISCUSSION.getValue()) {
                Object[] mFilterIdPositionsCopy = (Object[]) savedInstanceState.getSerializable(FILTER_KEY_QUESTION_PART_3);
                mFilterIdPositions = Arrays.copyOf(mFilterIdPositionsCopy, mFilterIdPositionsCopy.length, Integer[].class);
            }
        }
        View view = inflater.inflate(R.layout.fragment_list_part, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewParts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyView = view.findViewById(R.id.part_empty_view);

        BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) getActivity();
        // The title comes from the part's module name; the host activity must be a
        // BaseFragmentActivity with an action bar.
        baseFragmentActivity.getSupportActionBar().setTitle(ApplicationModules.valueOf(partId).getName());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume shows changes made in another screen.
        updateUI();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the key of the current part is written; a partId that matches none of the three
        // modules saves nothing.
        if (mFilterIdPositions != null) {
            if (partId == ApplicationModules.INTRODUCTION.getValue()) {
                outState.putSerializable(FILTER_KEY_QUESTION_PART_1, mFilterIdPositions);
            } else if (partId == ApplicationModules.LONG_TURN.getValue()) {
                outState.putSerializable(FILTER_KEY_QUESTION_PART_2, mFilterIdPositions);
            } else if (partId == ApplicationModules.DISCUSSION.getValue()) {
                outState.putSerializable(FILTER_KEY_QUESTION_PART_3, mFilterIdPositions);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A retained instance keeps mFilterIdPositions and the adapter across configuration
        // changes; updateUI then sees a new activity and builds a new adapter.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        updateUI();
    }

    public void setPosition(Integer[] positions) {
        mFilterIdPositions = positions;
    }

    /**
     * Re-queries the questions of partId for the selected topics and swaps them into the adapter,
     * which is made anew only for a new activity (e.g. after a rotation).
     */
    public void updateUI() {
        QuestionList questionList = QuestionList.get(getActivity());
        ArrayList<QuestionAnswer> questions = questionList
                .getQuestionByTopics(partId, TopicList.get(getContext()).getIds(mFilterIdPositions));
        checkIsEmpty(questions);
        // mContext differs once the retained fragment is attached to a new activity, so the
        // adapter is rebuilt for that activity.
        if (recyclerAdapter == null || recyclerAdapter.mContext != getActivity()) {
            recyclerAdapter = new PartRecyclerAdapter(questions, getActivity(), mFilterIdPositions);
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            // Otherwise the existing adapter gets the new items and positions. Setting it again
            // binds it to the RecyclerView of a recreated view.
            recyclerAdapter.setItemList(questions);
            recyclerAdapter.setFilterPositions(mFilterIdPositions);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}
