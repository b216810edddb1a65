/*
 * Keeps a process-wide cache of all questions, loaded from DataBaseHelper when the singleton is
 * built. get rebuilds the cache whenever it is missing or its list is empty, so an empty load is
 * retried on the next call. getQuestion finds a question by scanning the list for its id. Star
 * changes are mirrored into StarLab's list and the database's star table under the QUESTION module
 * value. getRandomQuestion draws a sample from the graph, letter or essay lab according to the
 * type.
 */
package com.WelveRen.app.writing.questions;

import android.content.Context;

import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.Utils;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.essays.EssayLab;
import com.WelveRen.app.writing.graph.GraphLab;
import com.WelveRen.app.writing.letter.LetterLab;
import com.WelveRen.app.writing.model.Sample;
import com.WelveRen.app.writing.star.Star;
import com.WelveRen.app.writing.star.StarLab;

import java.util.ArrayList;

public class QuestionLab {

    private static final String TAG = "QuestionLab";
    private static QuestionLab sQuestionLab;
    private ArrayList<Question> mQuestions;
    private Context context;

    private QuestionLab(Context context) {
        this.context = context;
        mQuestions = createItemList();
    }

    public static QuestionLab get(Context context) {
        if (sQuestionLab == null || (sQuestionLab != null && sQuestionLab.getQuestions().isEmpty())) {
            // The application context is kept so that the singleton does not hold the calling
            // activity.
            sQuestionLab = new QuestionLab(context.getApplicationContext());
        }
        return sQuestionLab;
    }

    public ArrayList<Question> createItemList() {
        DataBaseHelper myDbHelper = DataBaseHelper.getInstance(context);
        return myDbHelper.getQuestions();
    }

    /**
     * Linear scan that returns the first question with the id, or null if none matches.
     */
    public Question getQuestion(int id) {
        for (Question question : mQuestions) {
            if (question.getId() == id)
                return question;
        }
        return null;
    }

    public ArrayList<Question> getQuestions() {
        return mQuestions;
    }

    /**
     * Utils.randInt is asked for a number from 1 up to the lab's list size, and that number is
     * used as an id lookup, not a list index. Any other type returns null.
     */
    public Sample getRandomQuestion(int type) {
        if (type == Enums.IETLS_WRITING.GRAPH.getValue()) {
            return GraphLab.get(context).getGraph(Utils.randInt(1, GraphLab.get(context).getGraphs().size()));
        } else if (type == Enums.IETLS_WRITING.LETTER.getValue()) {
            return LetterLab.get(context).getLetter(Utils.randInt(1, LetterLab.get(context).getLetters().size()));
        } else if (type == Enums.IETLS_WRITING.ESSAY.getValue()) {
            return EssayLab.get(context).getEssay(Utils.randInt(1, EssayLab.get(context).getEssays().size()));
        }
        return null;
    }

    public void updateQuestionStar(Question q) {
        Star mStar;
        // The caller has already flipped the flag. When it is true, the star is added to StarLab
        // and a row is inserted; when it is false, the star is removed and the row deleted. Both
        // branches build the same Star, so removal can match what was added.
        if (q.isStar()) {
            mStar = new Star(q.getId(), Enums.APPLICATION_MODULE.QUESTION.getValue(), q.getQuestion());
            StarLab.get(context).addItemStar(mStar);
            DataBaseHelper myDbHelper = DataBaseHelper.getInstance(context);
            myDbHelper.insertStar(q.getId(), Enums.APPLICATION_MODULE.QUESTION.getValue());
        } else {
            mStar = new Star(q.getId(), Enums.APPLICATION_MODULE.QUESTION.getValue(), q.getQuestion());
            StarLab.get(context).removeItemStar(mStar);
            DataBaseHelper myDbHelper = DataBaseHelper.getInstance(context);
            myDbHelper.deleteStar(q.getId(), Enums.APPLICATION_MODULE.QUESTION.getValue());
        }
    }
}
