/*
 * Gives one shared access point for questions. It reads them from DataBaseHelper on each call and
 * can pick one at random from a set of topics. Done and pin records for questions use the part
 * number as their type code.
 */
package com.WelveRen.app.speaking.model;

import android.content.Context;

import com.WelveRen.app.writing.Utils;
import com.WelveRen.app.speaking.database.DataBaseHelper;

import java.util.ArrayList;

public class QuestionList {

	private static QuestionList sQuestionLab;
	private Context context;
	private QuestionList(Context context) {
		this.context = context;
	}

	public static QuestionList get(Context context) {

		if (sQuestionLab == null) {
			sQuestionLab = new QuestionList(context.getApplicationContext());
		}

		return sQuestionLab;
	}

	public QuestionAnswer getQuestion(int partNumber, int id) {
		return DataBaseHelper.getInstance(context).getQuestion(partNumber, id);
	}

	public ArrayList<QuestionAnswer> getQuestionByTopics(int part, Integer[] topicIds) {
		return DataBaseHelper.getInstance(context).getQuestionByTopics(part, topicIds);
	}

	/**
	 * Loads every question for the part and topics, then picks an index using bounds 0 and size -
	 * 1. It returns null when nothing matches, so callers must check for null.
	 */
	public QuestionAnswer getRandomQuestion(int part, Integer[] topicIds) {
		ArrayList<QuestionAnswer> questions = getQuestionByTopics(part, topicIds);

		if (questions.size() >= 1) {
			// get random question
			return questions.get(Utils.randInt(0, questions.size() - 1));
		}
		return null;
	}

	/**
	 * Uses the question's part (1 to 3) as the record type, not a fixed module code. These values
	 * are the same as INTRODUCTION, LONG_TURN and DISCUSSION.
	 */
	public void updateQuestionDone(QuestionAnswer answer) {
		if (answer.isDone()) {
			DataBaseHelper.getInstance(context).insertDone(answer.getId(), answer.getPart());
		} else {
			DataBaseHelper.getInstance(context).deleteDone(answer.getId(), answer.getPart());
		}
	}

	public void updateQuestionPin(QuestionAnswer answer) {
		if (answer.isPin()) {
			DataBaseHelper.getInstance(context).insertPin(answer.getId(), answer.getPart());
		} else {
			DataBaseHelper.getInstance(context).deletePin(answer.getId(), answer.getPart());
		}
	}
}
