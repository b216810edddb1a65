/*
 * Read-only view of one part sample: its id, part number, topic id and text, exposed only through
 * getters.
 */
package com.WelveRen.app.speaking.model;

public class PartSample {
	private int mId;
	private int mPartId;
	private int mTopicId;
	private String mPartText;

	public int getId() {
		return mId;
	}

	public int getPartId() {
		return mPartId;
	}

	public String getPartText() {
		return mPartText;
	}

	public int getTopicId() {
		return mTopicId;
	}
}
