/*
 * Records one finished item: a module type code, the item's id within that module, display content
 * and an optional row id. Equality and hashing use only the item id and type pair.
 */
package com.WelveRen.app.writing.completed;

public class Completed {
    private int mId;
    private int mItemId;
    private int mItemType;
    private String mContent;

    public Completed(int id, int item_id, int item_type, String item_content) {
        this.mId = id;
        this.mItemId = item_id;
        this.mItemType = item_type;
        this.mContent = item_content;
    }

    /**
     * No row id is given here, so mId stays 0.
     */
    public Completed(int item_id, int item_type, String item_content) {
        this.mItemId = item_id;
        this.mItemType = item_type;
        this.mContent = item_content;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Completed && (this.getItemId() == ((Completed) o).getItemId() &&
                this.getItemType() == ((Completed) o).getItemType());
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
        // Item id 5 with type 2 hashes as the string "5_2", so equal pairs always get equal
        // hashes.
        return (this.mItemId + "_" + this.mItemType).hashCode();
    }
}
