/*
 * Holds the useful-link entries, built once from two parallel string arrays through getInstance.
 * The constructor pairs titles[i] with details[i] into a LINK and appends it to the static ITEMS
 * list. Later calls return the first instance and ignore their arguments.
 */
package com.WelveRen.app.writing.links;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkContent {


    public static final List<LINK> ITEMS = new ArrayList<LINK>();

    public static final Map<String, LINK> ITEM_MAP = new HashMap<String, LINK>();
  private static LinkContent instance = null;
    private LinkContent(String[] titles,String[] details) {

        // details must be at least as long as titles, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++)
        {
            addItem(new LINK (titles[i],details[i]));
        }
    }

    private static void addItem(LINK item) {
        ITEMS.add(item);
    }


    /**
     * Only the first call's arrays are used, so ITEMS is filled once per process.
     */
    public static LinkContent getInstance(String[] titles,String[] details) {
        if (instance == null) {
            instance = new LinkContent(titles,details);
        }

        return instance;
    }

    public static class LINK {

        public final String content;
        public final String details;

        public LINK(String content, String details) {
            this.content = content;
            this.details = details;
        }

        @Override
        public String toString() {
            return this.content;
        }

    }
}
