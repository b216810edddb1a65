/*
 * Keeps one process-wide list of completed entries. The list is loaded from the database on first
 * request and after that changes only in memory through add and remove. Callers share that same
 * list object, so a change shows for every holder of it. Clearing all also deletes the database
 * rows and empties the lists returned by the essay, letter, graph and lesson labs.
 */
package com.WelveRen.app.writing.completed;

import android.content.Context;

import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.essays.EssayLab;
import com.WelveRen.app.writing.graph.GraphLab;
import com.WelveRen.app.writing.lessons.LessonLab;
import com.WelveRen.app.writing.letter.LetterLab;

import java.util.ArrayList;

public class CompletedLab {
    private static CompletedLab sCompletedLab;
    private ArrayList<Completed> mCompleteds;
    private Context context;

    private CompletedLab(Context context) {
        this.context = context;
        mCompleteds = createItemList();
    }

    private ArrayList<Completed> createItemList() {
        return DataBaseHelper.getInstance(context).getCompleteds();
    }

    public static CompletedLab get(Context context) {
        if (sCompletedLab == null) {
            // Stores the application context so the singleton does not hold on to an activity.
            sCompletedLab = new CompletedLab(context.getApplicationContext());
        }
        return sCompletedLab;
    }

    public void addItemCompleted(Completed i) {
        mCompleteds.add(i);
    }

    public ArrayList<Completed> getCompleteds() {
        return mCompleteds;
    }

    public void removeAllCompleted() {
        // An empty list skips the database delete and the other labs' clears as well.
        if (mCompleteds.size() > 0) {
            mCompleteds.clear();
            DataBaseHelper.getInstance(context).deleteAllCompleted();
            EssayLab.get(context).getEssays().clear();
            LetterLab.get(context).getLetters().clear();
            GraphLab.get(context).getGraphs().clear();
            LessonLab.get(context).getLessons().clear();
        }
    }

    public void removeItemCompleted(Completed i) {
        mCompleteds.remove(i);
    }
}
