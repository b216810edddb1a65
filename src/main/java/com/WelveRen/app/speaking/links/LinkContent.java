/*
 * Builds a single shared list of LINK entries from parallel string arrays. getInstance builds the
 * instance once, and the constructor appends one LINK per link into the static ITEMS list that the
 * adapter displays.
 */
package com.WelveRen.app.speaking.links;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of links shown by the links screen.
 */
public class LinkContent {

    private static LinkContent instance = null;

    public static final List<LINK> ITEMS = new ArrayList<LINK>();

    /*
     * A single link entry.
     */
    public static class LINK {
        public final String content;
        public final String details;
        public String id;

          /**
           * content is shown as the underlined link text and details as the description below it.
           */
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
            return content;
        }
    }

    /**
     * titles must be at least as long as links, while ids may be shorter; for example, with 3
     * links and 2 ids, the third LINK keeps a null id.
     */
    private LinkContent(String[] links, String[] titles, String[] ids){
        for (int i = 0; i < links.length; i++) {
            LINK link = new LINK(links[i], titles[i]);
            if(ids.length >= (i+1)){
                link.setId(ids[i]);
            }

            addItem(link);
        }
    }

    private static void addItem(LINK item) {
        ITEMS.add(item);
    }

    /**
     * Only the first call's arrays are used, and later calls return the same instance without
     * adding to ITEMS again, so the list is not duplicated.
     */
    public static LinkContent getInstance(String[] links, String[] titles,  String[] ids){
        if(instance == null){
            instance = new LinkContent(links, titles, ids);
        }
        return instance;
    }
}
