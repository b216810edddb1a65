/*
 * Holds one model answer with its question text, category, type and read, star and recent flags.
 * The constructor turns the integer read and star values into booleans, where any non-zero value
 * means true, while the recent value stays an int. The question image is not set by the
 * constructor and stays null until setQuestionImage is called.
 */
package com.WelveRen.app.writing.model;

public class Sample {
    private int id;
    private String modelFullText;
    private int category;
    private String type;
    private boolean read;
    private boolean star;
    private int mRecent;
    private String questionText;
    private String questionImage;
    private String comment;

    public Sample(int id, String modelFullText, int category, String type, String comment, String questionText, int isRead, int isStar,int mRecent) {
        this.id = id;
        this.modelFullText =  modelFullText;
        this.category = category;
        this.type = type;
        this.comment = comment;
        this.questionText = questionText;
        this.read = isRead != 0;
        this.star = isStar != 0;
        this.mRecent = mRecent;
    }

    public int getCategory() {
        return category;
    }

    public String getComment() {
        return comment;
    }

    public int getId() {
        return id;
    }

    public String getModelFullText() {
        return modelFullText;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public String getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Returns the stored int as it is, not a boolean.
     */
    public int isRecent() {
        return mRecent;
    }

    public boolean isStar() {
        return star;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
