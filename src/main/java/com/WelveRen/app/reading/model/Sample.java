/*
 * A mutable holder for a sample, filled through setters. It holds the sample's text, questions,
 * answer details, module, section, status and done and pin flags. Fields that were never set keep
 * Java defaults: 0 for the int fields, null for the strings and false for the flags. The flags are
 * written to the database only through SampleList.
 */
package com.WelveRen.app.reading.model;

public class Sample {
    private String answerDetails;
    private int id;

    private boolean mDone;
    private boolean mPin;
    private int module;
    /**
     * The questions are held as a single string here, not as a list of Question objects.
     */
    private String questions;

    private int section;
    private String status;

    private String text;

    public String getAnswerDetails() {
        return answerDetails;
    }

    public int getId() {
        return id;
    }

    public int getModule() {
        return module;
    }

    public String getQuestions() {
        return questions;
    }

    public int getSection() {
        return section;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public boolean isDone() {
        return mDone;
    }

    public boolean isPin() {
        return mPin;
    }

    public void setAnswerDetails(String answerDetails) {
        this.answerDetails = answerDetails;
    }

    /**
     * This changes only this object. Call SampleList.updateSampleDone afterwards to store the
     * change.
     */
    public void setDone(boolean mDone) {
        this.mDone = mDone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setPin(boolean pin) {
        mPin = pin;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }
}
