/*
 * Builds a shared list of link entries from three parallel arrays: display texts, details and
 * optional ids. getInstance runs the constructor only on its first call. That constructor appends
 * one LINK per content entry to the static ITEMS list.
 */
package com.WelveRen.app.reading.links;

import java.util.ArrayList;
import java.util.List;

public class LinkContent {

    public static class LINK{
        public String id;
        public final String content;
        public final String details;

        public LINK(String content, String details) {
            this.content = content;
            this.details = details;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return content ;
        }
    }

    /**
     * This list is filled only by the single constructor run, so it keeps the entries from the
     * first set of arrays for the life of the process.
     */
    public static final List<LINK> ITEMS = new ArrayList<>();
    private static LinkContent instance;

    /**
     * details must have at least contents.length entries, but ids may be shorter. For example,
     * with 3 contents and 2 ids, the third LINK keeps a null id.
     */
    private LinkContent(String[] contents, String[] details, String[] ids){
        for(int i=0; i< contents.length; i++) {
            LINK temp = new LINK(contents[i], details[i]);
            if(i < ids.length)
                temp.setId(ids[i]);
            addItem(temp);
        }
    }

    private static void addItem(LINK item) {
        ITEMS.add(item);
    }

    public static LinkContent getInstance(String[] contents, String[] details, String[] ids) {
        // Once an instance exists, later calls return it and ignore their arguments.
        if (instance == null)
            instance = new LinkContent(contents, details, ids);
        return instance;
    }
}
