package com.WelveRen.app.writing.exam;

import android.content.Context;

import com.WelveRen.app.writing.Enums;

/**
 * A singleton class for getting attemptExam detail throughout life cycle of this application.
 *
 */

public class Exam {

    private static Exam sExam;
    private Task task1;
    private Task task2;
    private Context context;

    private Exam(Context context, int examType) {
        this.context = context;
        this.task1 = new Task(context, examType);
        // Task 2 is always an essay, whatever examType is passed.
        this.task2 = new Task(context, Enums.IETLS_WRITING.ESSAY.getValue());
    }

    /**
     * Clearing the instance makes the next get() build a new exam with freshly drawn questions.
     */
    public static void finish() {
        sExam = null;
    }

    /*
     * Use this method to return a singleton instance of Exam
     * @param context can be this (if context is current activity) or getContext() (to bind with fragment)
     */
    public static Exam get(Context context, int examType) {
        // examType only matters on first creation. Until finish() is called, later calls return
        // the existing exam whatever type they pass.
        if (sExam == null) {
            // The application context is held, so the singleton keeps no activity alive.
            sExam = new Exam(context.getApplicationContext(), examType);
        }
        return sExam;
    }

    public Task getTask1() {
        return task1;
    }

    public Task getTask2() {
        return task2;
    }
}
