/*
 * Builds one shared list of question and answer pairs from two parallel string arrays. Each FAQ
 * pairs question[i] with details[i], and its toString shows only the question.
 */
package com.WelveRen.app.writing.faq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FAQContent {

    private static FAQContent instance = null;

    public static final List<FAQ> ITEMS = new ArrayList<FAQ>();
    public static final Map<String, FAQ> ITEM_MAP = new HashMap<String, FAQ>();

    /**
     * details must be at least as long as question, or indexing details[i] throws.
     */
    private FAQContent(String[] question, String[] details){
        for(int i = 0; i < question.length; i++){
            addItem(new FAQ(question[i], details[i]));
        }
    }


    private static void addItem(FAQ item) {
        ITEMS.add(item);
    }

    /**
     * Only the first call builds the list; later calls return that same instance and ignore the
     * arrays passed to them.
     */
    public static FAQContent getInstance(String[] question, String[] details){
        if(instance == null){
            instance = new FAQContent(question, details);
        }
        return instance;
    }

    public static class FAQ {
        public final String content;
        public final String details;

        public FAQ(String content, String details) {
            this.content = content;
            this.details = details;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
