/*
 * Keeps one process-wide, in-memory list of essay samples loaded from DataBaseHelper and serves
 * lookups by id. Changes to a sample's read or star flag go through this class. It mirrors the new
 * state into the CompletedLab or StarLab list and into the database, keyed by sample id and the
 * ESSAY_SAMPLE module value.
 */
package com.WelveRen.app.writing.essays;

import android.content.Context;

import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.completed.Completed;
import com.WelveRen.app.writing.completed.CompletedLab;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.model.Sample;
import com.WelveRen.app.writing.star.Star;
import com.WelveRen.app.writing.star.StarLab;

import java.util.ArrayList;

/**
 * Class is used to get a list of Essays from the Database
 */
public class EssayLab {

    /**
     * The shared instance, replaced by get whenever it is missing or its list is empty.
     */
    private static EssayLab sEssayLab;
    /**
     * The list is loaded once when the instance is built, after its context is set. Read and star
     * flags changed later live in these Sample objects.
     */
    private ArrayList<Sample> mEssays;
    /**
     * Always the application context, because the private constructor is only called from get with
     * getApplicationContext.
     */
    private Context context;

    private EssayLab(Context context) {
        this.context = context;
        mEssays = createItemList();
    }


    /**
     * Queries the database once per instance; the list is reloaded only when get builds a new
     * instance.
     */
    private ArrayList<Sample> createItemList() {
        DataBaseHelper essayObj = DataBaseHelper.getInstance(context);
        return essayObj.getEssaySamples();
    }

    public static EssayLab get(Context c) {
        // An empty list triggers a rebuild, so an empty load is retried on the next call. Using
        // the application context keeps the singleton from holding on to an activity.
        if (sEssayLab == null || sEssayLab.getEssays().isEmpty()) {
            sEssayLab = new EssayLab(c.getApplicationContext());
        }
        return sEssayLab;
    }

    /**
     * Linear scan by id; returns null when no sample matches.
     */
    public Sample getEssay(int essayId) {
        // searches for the essay id inside mEssays list
        for (Sample s : mEssays) {
            if (s.getId() == essayId) {
                return s;
            }
        }
        return null;
    }

    public ArrayList<Sample> getEssays() {
        return mEssays;
    }

    public void updateEssayCompleted(Sample sample) {

        // The caller must already have set the new flag: true adds the sample to the completed
        // list and the database, false removes it from both.
        if (sample.isRead()) {
            CompletedLab.get(context)
                    .addItemCompleted(new Completed(sample.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), sample.getModelFullText()));
            // Make changes in DB
            DataBaseHelper essayObj = DataBaseHelper.getInstance(context);

            essayObj.insertCompleted(sample.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());

        } else {
            CompletedLab.get(context)
                    .removeItemCompleted(new Completed(sample.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), sample.getModelFullText()));

            DataBaseHelper essayObj = DataBaseHelper.getInstance(context);

            essayObj.deleteCompleted(sample.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());


        }

    }

    public void updateEssayStar(Sample sample) {

        // Same pattern for stars: the flag's current value decides between insert and delete.
        if (sample.isStar()) {
            StarLab.get(context)
                    .addItemStar(new Star(sample.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), sample.getModelFullText()));
            // Make changes in DB
            DataBaseHelper essayObj = DataBaseHelper.getInstance(context);

            essayObj.insertStar(sample.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());

        } else {
            StarLab.get(context)
                    .removeItemStar(new Star(sample.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), sample.getModelFullText()));

            DataBaseHelper essayObj = DataBaseHelper.getInstance(context);

            essayObj.deleteStar(sample.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());


        }

    }

}
