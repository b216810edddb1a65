/*
 * A plain data holder for one lesson: id, title, numeric type, content and source, plus read and
 * star flags that screens flip and LessonLab records.
 */
package com.WelveRen.app.writing.lessons;

public class Lesson {
    private int mId;
    private String mTitle;
    private int mType;
    private String mContent;
    private String mSource;
    private boolean mRead;
    private boolean mStar;
    /**
     * Leaves mRead and mStar at false, so a lesson built this way starts neither completed nor
     * starred.
     */
    public Lesson(int id, String title, int type, String content, String source) {
        mId = id;
        mTitle = title;
        mType = type;
        mContent = content;
        mSource = source;
    }
    /**
     * Flags arrive as ints; any nonzero value means true, so 1 and -1 both give true and only 0
     * gives false.
     */
    public Lesson(int id, String title, int type, String content, String source, int read, int star) {
        mId = id;
        mTitle = title;
        mType = type;
        mContent = content;
        mRead = read != 0;
        mStar = star != 0;
        mSource = source;
    }
// SETTERS
    public void setContent(String content) {
        mContent = content;
    }
    public void setRead(boolean read) {
        mRead = read;
    }
    public void setStar(boolean star) {
        mStar = star;
    }
// GETTERS
    public String getContent() {
        return mContent;
    }
    public int getId() {
        return mId;
    }
    public String getSource() {
        return mSource;
    }
    public String getTitle() {
        return mTitle;
    }
    public int getType() {
        return mType;
    }
    public boolean isRead() {
        return mRead;
    }
    public boolean isStar() {
        return mStar;
    }
}
