/*
 * Holds one history entry as immutable values: an entry id, the item and part it refers to, a
 * description and a type code.
 */
package com.WelveRen.app.reading.model;

public class History {

    private final int mId;
    private final int mItemId;
    private final int mItemPart;
    private final String mDesc;
    private final int mType;

    public History(int id, int itemId, int itemPart, String desc, int type) {
        mId = id;
        mItemId = itemId;
        mItemPart = itemPart;
        mDesc = desc;
        mType = type;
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

    @Override
    public String toString() {
        // Only the item and part ids appear, for example "itemId=5, partId=2". The description and
        // type are left out.
        return "itemId=" + getItemId() + ", partId=" + getItemPart();
    }
}
