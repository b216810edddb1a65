/*
 * Keeps one process-wide in-memory list of Star entries, loaded from DataBaseHelper when get first
 * builds the instance. Callers add and remove entries in that shared list directly. getStars hands
 * out the list itself, so changes show in every holder. removeAllStar also clears the stored stars
 * and the lists held by the other item labs.
 */
package com.WelveRen.app.writing.star;

import android.content.Context;

import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.essays.EssayLab;
import com.WelveRen.app.writing.graph.GraphLab;
import com.WelveRen.app.writing.lessons.LessonLab;
import com.WelveRen.app.writing.letter.LetterLab;
import com.WelveRen.app.writing.questions.QuestionLab;

import java.util.ArrayList;

public class StarLab {

    private static StarLab sStarLab;
    private Context context;

    private ArrayList<Star> mStars;

    private StarLab(Context context) {
        this.context = context;
        mStars = createItemList();
    }

    private ArrayList<Star> createItemList() {
        return DataBaseHelper.getInstance(context).getStars();
    }

    /**
     * Lazily builds the single instance on the application context; later calls ignore their
     * Context argument.
     */
    public static StarLab get(Context context) {
        if (sStarLab == null) {
            sStarLab = new StarLab(context.getApplicationContext());
        }
        return sStarLab;
    }

    /**
     * Changes only the in-memory list, like removeItemStar, which finds its target through
     * Star.equals. Any Star with the same item id and type therefore removes the first match.
     */
    public void addItemStar(Star item) {
        mStars.add(item);
    }

    public ArrayList<Star> getStars() {
        return mStars;
    }

    public void removeAllStar() {
        // Does nothing when the list is already empty, which leaves the database and the other
        // labs untouched in that case.
        if (mStars.size() > 0) {
            mStars.clear();
            DataBaseHelper.getInstance(context).deleteAllStar();
            // delete all reference ids of items
            EssayLab.get(context).getEssays().clear();
            LetterLab.get(context).getLetters().clear();
            GraphLab.get(context).getGraphs().clear();
            LessonLab.get(context).getLessons().clear();
            QuestionLab.get(context).getQuestions().clear();
        }
    }

    public void removeItemStar(Star item) {
        mStars.remove(item);
    }
}
