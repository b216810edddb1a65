/*
 * Gives one shared access point for lessons, lazily created with the application context. It reads
 * lessons through DataBaseHelper on each call. Its update methods store the lesson's current flag
 * as a done or pin record keyed by the lesson id and LESSON's code, 4.
 */
package com.WelveRen.app.speaking.model;

import android.content.Context;

import com.WelveRen.app.speaking.database.DataBaseHelper;

import java.util.ArrayList;

public class LessonList {

	private static LessonList sLessonLab;

	private Context context;

	private LessonList(Context context) {
		this.context = context;
	}

	public static LessonList get(Context context) {
		if (sLessonLab == null) {
			sLessonLab = new LessonList(context.getApplicationContext());
		}
		return sLessonLab;
	}

	public Lesson getLesson(int id) {
		return DataBaseHelper.getInstance(context).getLesson(id);
	}

	public ArrayList<Lesson> getLessons() {
		return DataBaseHelper.getInstance(context).getLessons();
	}

	/**
	 * Reads the flag already set on the lesson: true inserts the record and false deletes it.
	 */
	public void updateLessonDone(Lesson lesson) {
		if (lesson.isDone()) {
			DataBaseHelper.getInstance(context).insertDone(lesson.getId(), ApplicationModules.LESSON.getValue());
		} else {
			DataBaseHelper.getInstance(context).deleteDone(lesson.getId(), ApplicationModules.LESSON.getValue());
		}
	}

	public void updateLessonPin(Lesson lesson) {
		if (lesson.isPin()) {
			DataBaseHelper.getInstance(context).insertPin(lesson.getId(), ApplicationModules.LESSON.getValue());
		} else {
			DataBaseHelper.getInstance(context).deletePin(lesson.getId(), ApplicationModules.LESSON.getValue());
		}
	}
}
