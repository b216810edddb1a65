/*
 * Keeps every lesson loaded from DataBaseHelper in one lazily built, process-wide instance.
 * Screens look lessons up by id or take the whole list, and after flipping a flag they call back
 * here so the completed or star list and the database follow the in-memory Lesson.
 */
package com.WelveRen.app.writing.lessons;

import android.content.Context;

import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.completed.Completed;
import com.WelveRen.app.writing.completed.CompletedLab;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.star.Star;
import com.WelveRen.app.writing.star.StarLab;

import java.util.ArrayList;

public class LessonLab {
    private static final String TAG = "LessonLab";
    /**
     * Rebuilt by get whenever it is null or its list is empty.
     */
    private static LessonLab sLessonLab;
    // Loaded in the constructor, once the context field is assigned
    private ArrayList<Lesson> mLessons;
    private Context context;
    
    private LessonLab(Context context) {
        this.context=context;
        mLessons = createItemList();
    }
    
    private ArrayList<Lesson> createItemList() {
        return DataBaseHelper.getInstance(context).getLessons();
    }

    public static LessonLab get(Context context) {
        // An empty list counts as not loaded, so if the database returned no lessons each call
        // queries it again.
        if (sLessonLab == null || sLessonLab.getLessons().isEmpty()) {
            // The application context is kept, so the singleton holds no Activity.
            sLessonLab = new LessonLab(context.getApplicationContext());
        }
        return sLessonLab;
    }
    
    /**
     * Linear scan returning the first lesson with the id, or null when none matches.
     */
    public Lesson getLesson(int id) {
        for (Lesson lesson: mLessons) {
            if (lesson.getId() == id)
                return lesson;
        }
        return null;
    }
    
    public ArrayList<Lesson> getLessons() {
        // Returns the live list, not a copy, so callers share the same Lesson objects.
        return mLessons;
    }
    // Called whenever the completed flag of a lesson changes; syncs the completed list and the database.
    public void updateLessonCompleted (Lesson lesson) {
        // Reads the flag after the caller set it: true adds to CompletedLab and inserts a database
        // row, false removes and deletes, each keyed by lesson id and the LESSON module value.
        if(lesson.isRead()){
            CompletedLab.get(context).addItemCompleted(new Completed(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(),lesson.getContent()));
            DataBaseHelper.getInstance(context).insertCompleted(lesson.getId(),Enums.APPLICATION_MODULE.LESSON.getValue());
        }else{
            CompletedLab.get(context).removeItemCompleted(new Completed(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(),lesson.getContent()));
            DataBaseHelper.getInstance(context).deleteCompleted(lesson.getId(),Enums.APPLICATION_MODULE.LESSON.getValue());
        }
    }
    // Called whenever the star flag of a lesson changes; syncs the star list and the database.
    public void updateLessonStar (Lesson lesson) {
        // Same pattern for stars, against StarLab and the star rows.
        if(lesson.isStar()){
            StarLab.get(context).addItemStar(new Star(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(), lesson.getContent()));
            DataBaseHelper.getInstance(context).insertStar(lesson.getId(),Enums.APPLICATION_MODULE.LESSON.getValue());
        }else{
            StarLab.get(context).removeItemStar(new Star(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(),lesson.getContent()));
            DataBaseHelper.getInstance(context).deleteStar(lesson.getId(),Enums.APPLICATION_MODULE.LESSON.getValue());
        }
    }

}
