/*
 * A singleton that loads every question filter from DataBaseHelper once, in the constructor. It
 * keeps their names in an array that lines up with the filter list by position. getName and getIds
 * take positions, while getQuestionFilter takes a filter id. get rebuilds the singleton whenever
 * the cached list is empty, so an empty result is fetched again on the next call.
 */
package com.WelveRen.app.reading.model;

import android.content.Context;

import com.WelveRen.app.reading.database.DataBaseHelper;

import java.util.ArrayList;

public class QuestionFilterList {
    private static QuestionFilterList sQuestionFilterLab;

    private Context context;
    private String[] mNames;
    private ArrayList<QuestionFilter> mQuestionFilters;

    public static QuestionFilterList get(Context context) {
        // A non-empty cache is reused. An empty one causes a new database read.
        if (sQuestionFilterLab == null || sQuestionFilterLab.getQuestionFilters().isEmpty()) {
            sQuestionFilterLab = new QuestionFilterList(context.getApplicationContext());
        }
        return sQuestionFilterLab;
    }

    private QuestionFilterList(Context context) {
        this.context = context;

        mQuestionFilters = DataBaseHelper.getInstance(context).getQuestionFilters();
        // mNames[i] is always the name of mQuestionFilters.get(i), and both have the same length.
        mNames = new String[mQuestionFilters.size()];

        for (int i = 0; i < mQuestionFilters.size(); i++) {
            mNames[i] = mQuestionFilters.get(i).getName();
        }
    }

    /**
     * Converts list positions to filter ids. For example, with filters whose ids are [5, 7, 9],
     * positions {0, 2} give {5, 9}. A position outside the list throws IndexOutOfBoundsException.
     */
    public Integer[] getIds(Integer[] filters) {
        Integer[] res = new Integer[filters.length];
        for (int i = 0; i < filters.length; i++) {
            res[i] = mQuestionFilters.get(filters[i]).getId();
        }

        return res;
    }

    /**
     * The argument is a position in the list, not a filter id.
     */
    public String getName(int questionFilter) {
        return mNames[questionFilter];
    }

    public String[] getNames() {
        return mNames;
    }

    /**
     * Searches the list one by one by id and returns null when no filter matches.
     */
    public QuestionFilter getQuestionFilter(int questionFilterId) {
        for (QuestionFilter questionFilter : mQuestionFilters) {
            if (questionFilter.getId() == questionFilterId) {
                return questionFilter;
            }
        }

        return null;
    }

    public ArrayList<QuestionFilter> getQuestionFilters() {
        return mQuestionFilters;
    }
}
