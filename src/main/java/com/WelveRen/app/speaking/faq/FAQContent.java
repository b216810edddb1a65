/*
 * Builds a process-wide list of FAQ question and answer pairs from two parallel string arrays. The
 * list is created once through a lazy singleton and exposed as the static ITEMS list.
 */
package com.WelveRen.app.speaking.faq;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the FAQ entries built from the question and answer arrays.
 */

public class FAQContent {
    private static FAQContent _instance;

    /**
     * All FAQ entries.
     */
    public static final List<FAQ> ITEMS = new ArrayList<FAQ>();

    /**
     * Pairs questions and answers by index, so faq_answers needs at least as many entries as
     * faq_questions, or indexing throws.
     */
    private FAQContent(String[] faq_questions,String[] faq_answers) {
        int i = 0;
        for (String item : faq_questions) {
            addItem(new FAQ(item,faq_answers[i]));
            i++;
        }
    }

    private static void addItem(FAQ item) {
        ITEMS.add(item);
    }

    /**
     * A question with its answer.
     */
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

    /**
     * Only the first call uses its arrays; later calls return that instance and ignore their
     * arguments.
     */
    public static FAQContent getInstance(String[] faq_questions,String[] faq_answers) {
        if(_instance == null) {
            _instance = new FAQContent(faq_questions,faq_answers);
        }

        return _instance;
    }
}
