/*
 * Holds one question: its own id, category id, type and linked model answer id, plus its text,
 * image name and star flag. The star value arrives as an int and becomes true for any non-zero
 * value. The star flag is the only field that can change after construction.
 */
package com.WelveRen.app.writing.questions;

public class Question {
    private int mId;
    private int mCategoryId;
    private int mType;
    private int mRecent;
    private String mQuestion;
    private boolean mStar;
    private String mQuestionImage;
    private int mModelId;

    public Question(int id, int category, int type, int recent, String mQuestion, String mQuestionImage, int mModelId, int mStar) {
        this.mId = id;
        this.mCategoryId = category;
        this.mType = type;
        this.mRecent = recent;
        this.mQuestion = mQuestion;
        this.mQuestionImage = mQuestionImage;
        this.mModelId = mModelId;
        this.mStar = mStar != 0;
    }

    public int getCategory() {
        return mCategoryId;
    }

    public int getId() {
        return mId;
    }

    /**
     * A model id of 0 means there is no linked model answer, and QuestionFragment hides its model
     * link in that case.
     */
    public int getModelId() {
        return mModelId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public String getQuestionImage() {
        return mQuestionImage;
    }

    public int getType() {
        return mType;
    }


    public int isRecent() {
        return mRecent;
    }


    public boolean isStar() {
        return mStar;
    }

    public void setStar(boolean star) {
        this.mStar = star;
    }
}
