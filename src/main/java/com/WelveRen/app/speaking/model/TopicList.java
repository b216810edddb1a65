/*
 * Loads all topics once into a shared list, with a matching array of names. It maps list positions
 * to ids or names and looks topics up by id. It is rebuilt only when it is missing or when the
 * last load came back empty.
 */
package com.WelveRen.app.speaking.model;

import android.content.Context;

import com.WelveRen.app.speaking.database.DataBaseHelper;

import java.util.ArrayList;

public class TopicList {
	private static TopicList sTopicLab;
	private ArrayList<Topic> mTopics;
	private String[] mNames;
	private Context context;

	/**
	 * Builds mNames in the same order as mTopics, so index i in both refers to the same topic,
	 * which getIds and getName rely on.
	 */
	private TopicList(Context context) {
		this.context = context;
		mTopics = DataBaseHelper.getInstance(context).getTopics();
		mNames = new String[mTopics.size()];
		for (int index = 0; index < mTopics.size(); index++) {
			mNames[index] = mTopics.get(index).getName();
		}
	}

	/**
	 * An empty topic list causes a reload on the next call, so a first database read that found no
	 * topics is tried again.
	 */
	public static TopicList get(Context context) {
		if (sTopicLab == null || sTopicLab.getTopics().isEmpty()) {
			sTopicLab = new TopicList(context.getApplicationContext());
		}
		return sTopicLab;
	}

	/**
	 * Positions are indexes into the loaded list, not ids. For example, {0, 2} gives the ids of
	 * the first and third topics. A position outside the list throws IndexOutOfBoundsException.
	 */
	public Integer[] getIds(Integer[] positions) {
		Integer[] ids = new Integer[positions.length];
		for (int j = 0; j < positions.length; j++) {
			ids[j] = mTopics.get(positions[j]).getId();
		}
		return ids;
	}

	public String getName(int position) {
		return mNames[position];
	}

	/**
	 * Returns the shared array itself, so changes made by a caller are seen by every user of the
	 * singleton.
	 */
	public String[] getNames() {
		return mNames;
	}

	/**
	 * Scans the list in order and returns null when no topic has this id.
	 */
	public Topic getTopic(int id) {
		for (Topic topic : mTopics) {
			if (topic.getId() == id) {
				return topic;
			}
		}
		return null;
	}

	public ArrayList<Topic> getTopics() {
		return mTopics;
	}
}
