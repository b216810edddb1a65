/*
 * A singleton facade over DataBaseHelper for parts, built the same way as LessonList. Reads go to
 * the database on every call, and done and pin changes become inserts or deletes keyed by the part
 * id and the module code 1.
 */
package com.WelveRen.app.reading.model;

import android.content.Context;

import com.WelveRen.app.reading.database.DataBaseHelper;

import java.util.ArrayList;

public class PartList {
    private static PartList sPartLab;

    private Context context;

    public static PartList get(Context context) {
        if (sPartLab == null) {
            sPartLab = new PartList(context.getApplicationContext());
        }
        return sPartLab;
    }

    private PartList(Context context) {
        this.context = context;
    }

    public Part getPart(int id) {
        return DataBaseHelper.getInstance(context).getPart(id);
    }

    public ArrayList<Object> getPartListByType() {
        return DataBaseHelper.getInstance(context).getPartListByType();
    }

    /**
     * The module code here is the literal 1, the same value LESSON carries. A true flag inserts
     * (id, 1), and false deletes it.
     */
    public void updatePartDone(Part part) {
        if (part.isDone()) {
            DataBaseHelper.getInstance(context).insertDone(part.getId(), 1);
        } else {
            DataBaseHelper.getInstance(context).deleteDone(part.getId(), 1);
        }
    }

    /**
     * This is the same as updatePartDone, for the pin table. Call setPin on the part first.
     */
    public void updatePartPin(Part part) {
        if (part.isPin()) {
            DataBaseHelper.getInstance(context).insertPin(part.getId(), 1);
        } else {
            DataBaseHelper.getInstance(context).deletePin(part.getId(), 1);
        }
    }
}
