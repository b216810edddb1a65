/*
 * Holds a sentence together with a start and an end position as a read-only value; the constructor
 * takes the end before the start.
 */
package com.WelveRen.app.speaking.app;

public class TTSSpanableContent {
    private String mSentence;
    private int mEnd;
    private int mStart;

    public TTSSpanableContent( String sentence, int end, int start) {
        mSentence = sentence;
        mEnd = end;
        mStart = start;
    }

    public int getEnd() {
        return mEnd;
    }

    public String getSentence() {
        return mSentence;
    }

    public int getStart() {
        return mStart;
    }
}
