/*
 * Holds one lesson: its title, content text, source, and done and pin flags that LessonList writes
 * to the database.
 */
package com.WelveRen.app.speaking.model;

public class Lesson {
	private int mId;
	private String mTitle;
	private String mContent;
	private String mSource;
	private boolean mDone;
	private boolean mPin;

	/**
	 * Any nonzero done or pin value counts as true.
	 */
	public Lesson(int id, String title, String content, String source, int done, int pin) {
		mId = id;
		this.mTitle = title;
		this.mContent = content;
		this.mSource = source;
		this.mDone = done != 0;
		this.mPin = pin != 0;
	}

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

	public boolean isDone() {
		return mDone;
	}

	public boolean isPin() {
		return mPin;
	}

	public void setDone(boolean done) {
		this.mDone = done;
	}

	public void setPin(boolean pin) {
		this.mPin = pin;
	}

	/**
	 * Returns only the title, so turning a lesson into a string shows its title.
	 */
	@Override
	public String toString() {
		return mTitle;
	}
}
