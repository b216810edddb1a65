/*
 * Gives one shared access point for exams. It reads them from DataBaseHelper on every call and
 * holds no cache. Its update methods turn an exam's current done or pin flag into an insert or
 * delete of a record keyed by the exam id and EXAM's code, 7.
 */
package com.WelveRen.app.speaking.model;

import android.content.Context;

import com.WelveRen.app.speaking.database.DataBaseHelper;

import java.util.ArrayList;

public class ExamList {

	private static ExamList sExamLab;

	private Context context;

	private ExamList(Context context) {
		this.context = context;
	}

	/**
	 * Built lazily with the application context, so the singleton does not hold on to the calling
	 * activity.
	 */
	public static ExamList get(Context context) {
		if (sExamLab == null) {
			sExamLab = new ExamList(context.getApplicationContext());
		}
		return sExamLab;
	}

	public Exam getExam(int id) {
		return DataBaseHelper.getInstance(context).getExam(id);
	}

	public ArrayList<Exam> getExams() {
		return DataBaseHelper.getInstance(context).getExams();
	}

	/**
	 * Set the flag on the exam first: true inserts the done record and false deletes it.
	 */
	public void updateExamDone(Exam exam) {
		if (exam.isDone()) {
			DataBaseHelper.getInstance(context).insertDone(exam.getId(), ApplicationModules.EXAM.getValue());
		} else {
			DataBaseHelper.getInstance(context).deleteDone(exam.getId(), ApplicationModules.EXAM.getValue());
		}
	}

	public void updateExamPin(Exam exam) {
		if (exam.isPin()) {
			DataBaseHelper.getInstance(context).insertPin(exam.getId(), ApplicationModules.EXAM.getValue());
		} else {
			DataBaseHelper.getInstance(context).deletePin(exam.getId(), ApplicationModules.EXAM.getValue());
		}
	}
}
