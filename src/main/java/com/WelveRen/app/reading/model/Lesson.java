/*
 * A lesson row with content fields fixed at construction and done and pin flags that can change in
 * memory. The flags are written to the database only through LessonList.
 */
package com.WelveRen.app.reading.model;

public class Lesson {

    private String mContent;
    private int mId;
    private int mPracticeType;
    private String mSource;
    private String mTitle;
    private boolean mDone;
    private boolean mPin;

    /**
     * Done and pin arrive as integers, and any non-zero value counts as true. For example, 1 and 2
     * both give true, while 0 gives false.
     */
    public Lesson(int id, String title, String content, String source, int practiceType, int done, int pin) {
        mId = id;
        mTitle = title;
        mContent = content;
        mSource = source;
        mPracticeType = practiceType;

        mDone = (done != 0);
        mPin = (pin != 0);
    }

    public String getContent() {
        return mContent;
    }

    public int getId() {
        return mId;
    }

    public int getPracticeType() {
        return mPracticeType;
    }

    public String getSource() {
        return mSource;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isDone() {
        return mDone;
    }

    public boolean isPin() {
        return mPin;
    }

    /**
     * This changes only this object. Call LessonList.updateLessonDone afterwards to store the
     * change.
     */
    public void setDone(boolean done) {
        mDone = done;
    }

    public void setPin(boolean pin) {
        mPin = pin;
    }

    @Override
    public String toString() {
        return mTitle;
    }
}
