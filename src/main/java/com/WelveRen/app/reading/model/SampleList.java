/*
 * A singleton facade over DataBaseHelper for samples. Reads go to the database on every call. Done
 * and pin changes become inserts or deletes keyed by the sample id and the PRACTICE module code
 * (3).
 */
package com.WelveRen.app.reading.model;

import android.content.Context;

import com.WelveRen.app.reading.database.DataBaseHelper;

import java.util.ArrayList;

public class SampleList {
    private static SampleList sSampleLab;

    private Context context;

    public static SampleList get(Context context) {
        if (sSampleLab == null) {
            sSampleLab = new SampleList(context.getApplicationContext());
        }
        return sSampleLab;
    }

    private SampleList(Context context) {
        this.context = context;
    }

    public Sample getSample(int id) {
        return DataBaseHelper.getInstance(context).getSample(id);
    }

    public ArrayList<Sample> getSamples() {
        return DataBaseHelper.getInstance(context).getSamples();
    }

    /**
     * This reads the flag already set on the sample. True inserts (id, 3), and false deletes it.
     */
    public void updateSampleDone(Sample sample) {
        if (sample.isDone()) {
            DataBaseHelper.getInstance(context).insertDone(sample.getId(), ApplicationModules.PRACTICE.getValue());
        } else {
            DataBaseHelper.getInstance(context).deleteDone(sample.getId(), ApplicationModules.PRACTICE.getValue());
        }
    }

    /**
     * Call setPin before this. It mirrors updateSampleDone for the pin table.
     */
    public void updateSamplePin(Sample sample) {
        if (sample.isPin()) {
            DataBaseHelper.getInstance(context).insertPin(sample.getId(), ApplicationModules.PRACTICE.getValue());
        } else {
            DataBaseHelper.getInstance(context).deletePin(sample.getId(), ApplicationModules.PRACTICE.getValue());
        }
    }
}
