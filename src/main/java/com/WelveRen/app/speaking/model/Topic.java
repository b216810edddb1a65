/*
 * Holds one topic's id, name and image string, plus list-display fields (header flag, description,
 * part, item id) that callers set after building the topic.
 */
package com.WelveRen.app.speaking.model;

public class Topic {
	private int mId;
	private String mName;
	private String mImage;
	private boolean mHeader;
	private String mDesc;
	private int mPart;
	private int mItemId;

	public Topic(int id, String name, String image) {
		mId = id;
		this.mName = name;
		this.mImage = image;
	}

	/**
	 * Copies only the id, name and image. The header flag, description, part and item id go back
	 * to false, null, 0 and 0.
	 */
	public Topic(Topic topic) {
		this.mId = topic.getId();
		this.mName = topic.getName();
		this.mImage = topic.getImage();
	}

	public String getDesc() {
		return mDesc;
	}

	public int getId() {
		return mId;
	}

	public String getImage() {
		return mImage;
	}

	public int getItemId() {
		return mItemId;
	}

	public String getName() {
		return mName;
	}

	public int getPart() {
		return mPart;
	}

	public boolean isHeader() {
		return mHeader;
	}

	public void setDesc(String desc) {
		this.mDesc = desc;
	}

	public void setHeader(boolean header) {
		this.mHeader = header;
	}

	public void setItemId(int itemId) {
		this.mItemId = itemId;
	}

	public void setPart(int part) {
		this.mPart = part;
	}

	@Override
	public String toString() {
		return mName;
	}
}
