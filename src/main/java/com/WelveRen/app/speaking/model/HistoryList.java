/*
 * Gives one shared access point for done and pin entries, read from DataBaseHelper on each call.
 */
package com.WelveRen.app.speaking.model;

import android.content.Context;

import com.WelveRen.app.speaking.database.DataBaseHelper;

import java.util.ArrayList;

public class HistoryList {

	private static HistoryList sHistoryLab;

	private Context context;
	private HistoryList(Context context) {
		this.context = context;
	}

	public static HistoryList get(Context context) {
		if (sHistoryLab == null) {
			sHistoryLab = new HistoryList(context.getApplicationContext());
		}
		return sHistoryLab;
	}

	/**
	 * Only DONE's code (8) and PIN's code (9) reach the database. Any other type gets a new empty
	 * list, so getHistories(7) returns an empty list, not exam entries.
	 */
	public ArrayList<History> getHistories(int type) {
		if (ApplicationModules.DONE.getValue() == type) {
			return DataBaseHelper.getInstance(context).getDones();
		} else if (ApplicationModules.PIN.getValue() == type) {
			return DataBaseHelper.getInstance(context).getPins();
		} else {
			return new ArrayList<>();
		}
	}
}
