/*
 * A mutable holder for a part, filled through setters. It holds the part's text, its descriptions,
 * type values, done and pin flags and its list of Question objects. Fields that were never set
 * keep Java defaults, except the questions list, which starts empty so getQuestions gives a list
 * until setQuestions(null) is called.
 */
package com.WelveRen.app.reading.model;

import java.util.ArrayList;

public class Part {

    private String desc;
    private int id;

    private boolean mDone;
    private boolean mPin;
    private String partText;
    private ArrayList<Question> questions = new ArrayList<>();
    private String partDesc;
    private int type;
    private int typeName;

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getPartDesc() {
        return partDesc;
    }

    public String getPartText() {
        return partText;
    }

    /**
     * This returns the internal list itself, so adding to or removing from it changes this part.
     */
    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public int getType() {
        return type;
    }

    public int getTypeName() {
        return typeName;
    }

    public boolean isDone() {
        return mDone;
    }

    public boolean isPin() {
        return mPin;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDone(boolean done) {
        mDone = done;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPartDesc(String partDesc) {
        this.partDesc = partDesc;
    }

    public void setPartText(String partText) {
        this.partText = partText;
    }

    public void setPin(boolean pin) {
        mPin = pin;
    }

    /**
     * The given list is stored by reference, so the caller and this part share it.
     */
    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(int typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        // The output spans several lines, and the question list appears under the label "parts".
        return "\nid=" + id + ", \ntype=" + type + ", \ndesc=" + desc + ", \nparts=" + questions;
    }
}
