/*
 * Holds one vocabulary entry: its topic id, the word, a description and an example, plus done and
 * pin flags that VocabularyList writes to the database.
 */
package com.WelveRen.app.speaking.model;

public class Vocabulary {
	private int mId;
	private int mTopicId;
	private String mWord;
	private String mDesc;
	private String mExample;
	private boolean mDone;
	private boolean mPin;

	/**
	 * Any nonzero done or pin value counts as true.
	 */
	public Vocabulary(int id, int topicId, String word, String desc, String example, int done, int pin) {
		mId = id;
		this.mTopicId = topicId;
		this.mWord = word;
		this.mDesc = desc;
		this.mExample = example;
		this.mDone = done != 0;
		this.mPin = pin != 0;
	}

	public String getDesc() {
		return mDesc;
	}

	public String getExample() {
		return mExample;
	}

	public int getId() {
		return mId;
	}

	public int getTopicId() {
		return mTopicId;
	}

	public String getWord() {
		return mWord;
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
}
