/*
 * Gives one shared access point for vocabulary entries, lazily created with the application
 * context. It reads entries through DataBaseHelper on each call, by topic ids or by a single id.
 * Its update methods store an entry's flag as a done or pin record keyed by the entry id and
 * VOCABULARY's code, 5.
 */
package com.WelveRen.app.speaking.model;

import android.content.Context;

import com.WelveRen.app.speaking.database.DataBaseHelper;

import java.util.ArrayList;

public class VocabularyList {

	private static VocabularyList sVocabularyLab;

	private Context context;
	private VocabularyList(Context context) {
		this.context = context;
	}

	public static VocabularyList get(Context context) {
		if (sVocabularyLab == null) {
			sVocabularyLab = new VocabularyList(context.getApplicationContext());
		}
		return sVocabularyLab;
	}

	public ArrayList<Vocabulary> getVocabulariesByTopics(Integer[] topicIds) {
		return DataBaseHelper.getInstance(context).getVocabulariesByTopic(topicIds);
	}

	public Vocabulary getVocabulary(int id) {
		return DataBaseHelper.getInstance(context).getVocabulary(id);
	}

	/**
	 * Reads the flag already set on the entry: true inserts the done record and false deletes it.
	 */
	public void updateVocabularyDone(Vocabulary vocabulary) {
		if (vocabulary.isDone()) {
			DataBaseHelper.getInstance(context).insertDone(vocabulary.getId(), ApplicationModules.VOCABULARY.getValue());
		} else {
			DataBaseHelper.getInstance(context).deleteDone(vocabulary.getId(), ApplicationModules.VOCABULARY.getValue());
		}
	}

	public void updateVocabularyPin(Vocabulary vocabulary) {
		if (vocabulary.isPin()) {
			DataBaseHelper.getInstance(context).insertPin(vocabulary.getId(), ApplicationModules.VOCABULARY.getValue());
		} else {
			DataBaseHelper.getInstance(context).deletePin(vocabulary.getId(), ApplicationModules.VOCABULARY.getValue());
		}
	}
}
