/*
 * Holds one done or pin entry as read back from the database: its item id, part, description and
 * type code. All fields are final.
 */
package com.WelveRen.app.speaking.model;

public class History {
	private final int mId;
	private final int mType;
	private final int mItemId;
	private final int mItemPart;
	private final String mDesc;

	/**
	 * The type comes as the last argument, after the description, unlike the field order.
	 */
	public History(int id, int itemId, int part, String desc, int type) {
		mId = id;
		this.mType = type;
		this.mItemId = itemId;
		this.mDesc = desc;
		this.mItemPart = part;
	}

	public String getDesc() {
		return mDesc;
	}

	public int getItemId() {
		return mItemId;
	}

	public int getItemPart() {
		return mItemPart;
	}

	public int getType() {
		return mType;
	}

	/**
	 * Shows only the item id and part, leaving out the description and type.
	 */
	@Override
	public String toString() {
		return "itemId=" + this.getItemId() + ", partId=" + this.getItemPart();
	}
}
