/*
 * A singleton facade over DataBaseHelper for lessons. Reads go to the database on every call. The
 * update methods turn a lesson's in-memory flag into an insert or delete of a done or pin entry,
 * keyed by the lesson id and the LESSON module code (1).
 */
package com.WelveRen.app.reading.model;

import android.content.Context;

import com.WelveRen.app.reading.database.DataBaseHelper;

import java.util.ArrayList;

public class LessonList {
    private static LessonList sLessonLab;

    private Context context;

    public static LessonList get(Context context) {
        if (sLessonLab == null) {
            sLessonLab = new LessonList(context.getApplicationContext());
        }
        return sLessonLab;
    }

    private LessonList(Context context) {
        this.context = context;
    }

    public Lesson getLesson(int id) {
        return DataBaseHelper.getInstance(context).getLesson(id);
    }

    public ArrayList<Lesson> getLessons() {
        return DataBaseHelper.getInstance(context).getLessons();
    }

    /**
     * This reads the flag already set on the lesson, so call setDone first. True inserts the pair
     * (id, 1), and false deletes it.
     */
    public void updateLessonDone(Lesson lesson) {
        if (lesson.isDone()) {
            DataBaseHelper.getInstance(context).insertDone(lesson.getId(), ApplicationModules.LESSON.getValue());
        } else {
            DataBaseHelper.getInstance(context).deleteDone(lesson.getId(), ApplicationModules.LESSON.getValue());
        }
    }

    /**
     * This is the same pattern as updateLessonDone, applied to the pin table. Call setPin before
     * calling it.
     */
    public void updateLessonPin(Lesson lesson) {
        if (lesson.isPin()) {
            DataBaseHelper.getInstance(context).insertPin(lesson.getId(), ApplicationModules.LESSON.getValue());
        } else {
            DataBaseHelper.getInstance(context).deletePin(lesson.getId(), ApplicationModules.LESSON.getValue());
        }
    }
}
