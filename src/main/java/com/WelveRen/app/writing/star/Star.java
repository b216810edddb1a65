/*
 * Holds one starred entry: the starred item's id and type, which identify it, its display content
 * and an optional row id.
 */
package com.WelveRen.app.writing.star;

public class Star {

    private int mId;
    private int mItemId;   // id of item that starred
    private int mItemType; // type of item that starred
    private String mContent;

    /**
     * Takes the row id as well; the other constructor leaves mId at 0.
     */
    public Star(int id, int mItemId, int mItemType, String content) {
        mId = id;
        this.mItemId = mItemId;
        this.mItemType = mItemType;
        this.mContent = content;
    }

    public Star(int mItemId, int mItemType, String content) {
        this.mItemId = mItemId;
        this.mItemType = mItemType;
        this.mContent = content;
    }

    /**
     * Equality uses only the item id and item type, ignoring mId and content. A newly built Star
     * therefore matches a loaded one for the same item, and removal in StarLab relies on this.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Star &&
                getItemId() == ((Star) obj).getItemId() &&
                getItemType() == ((Star) obj).getItemType());

    }

    public String getContent() {
        return mContent;
    }

    public int getId() {
        return mId;
    }

    public int getItemId() {
        return mItemId;
    }

    public int getItemType() {
        return mItemType;
    }

    @Override
    public int hashCode() {
        String str = mItemId+"_"+mItemType;
        return str.hashCode();
    }
}
