/*
 * A process-wide singleton that turns a module code into a list of history entries. Done and pin
 * lists are read from DataBaseHelper on every call, and nothing is cached here.
 */
package com.WelveRen.app.reading.model;

import android.content.Context;

import com.WelveRen.app.reading.database.DataBaseHelper;

import java.util.ArrayList;

public class HistoryList {
    private static HistoryList sHistoryLab;

    private Context context;

    /**
     * The application context is kept rather than the caller's context, so the singleton outlives
     * any single screen. Only the first caller's context is used.
     */
    public static HistoryList get(Context context) {
        if (sHistoryLab == null) {
            sHistoryLab = new HistoryList(context.getApplicationContext());
        }
        return sHistoryLab;
    }

    private HistoryList(Context context) {
        this.context = context;
    }

    /**
     * Only DONE (8) and PIN (9) reach the database. Any other code, for example LESSON (1),
     * returns a new empty list rather than null.
     */
    public ArrayList<History> getHistories(int module) {
        if (ApplicationModules.DONE.getValue() == module) {
            return DataBaseHelper.getInstance(context).getDones();
        } else if (ApplicationModules.PIN.getValue() == module) {
            return DataBaseHelper.getInstance(context).getPins();
        } else {
            return new ArrayList<>();
        }
    }
}
