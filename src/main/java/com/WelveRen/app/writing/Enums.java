/*
 * Holds four enums that pair a stored integer code with a display name and a drawable or color
 * resource. Each constructor picks its name and resource with a switch on the code, and each
 * valueOfff runs a linear search over values() to turn a stored code back into a constant. The
 * code ranges do not overlap between the enums: 10 to 12, 50 to 55, 1 to 9 and 13 to 22. Lookups
 * for an unknown code return null, except in QUESTION_STATUS, which falls back to DEFAULT.
 */
package com.WelveRen.app.writing;

import com.WelveRen.app.R;

public class Enums {

    /**
     * Writing task types; every declared code has its own case, so none of these constants reaches
     * the default branch.
     */
    public enum IETLS_WRITING {
        LETTER(10),
        GRAPH(11),
        ESSAY(12);

        private final String name;
        private final int value;
        private final int image;

        /**
         * The switch assigns both final fields in every branch, including default; without a
         * default branch the compiler would reject the constructor because name and image might
         * stay unassigned.
         */
        IETLS_WRITING(int value) {

            this.value = value;
            switch (value) {
                case 10:
                    name = "Letter Writing";
                    image = R.drawable.ic_email_outline_grey600_48dp;
                    break;
                case 11:
                    name = "Graph Writing";
                    image = R.drawable.btn_graphsamples;
                    break;
                case 12:
                    name = "Essay Writing";
                    image = R.drawable.ic_file_document_grey600_48dp;
                    break;
                default:
                    name = "";
                    image = R.drawable.ic_book_open_page_variant_grey600_48dp; // default image for an unknown value
                    break;
            }
        }

        /**
         * Example: valueOfff(11) returns GRAPH, while valueOfff(13) finds no match and returns
         * null, so callers must check the result before calling getName or getImage.
         */
        public static IETLS_WRITING valueOfff(int value) {
            for (IETLS_WRITING e : values()) {
                if (e.getValue() == value) return e;
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getImage() {
            return image;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 53 and 54 are unused, and DEFAULT's code 50 has no case of its own, so DEFAULT takes
     * the default branch and gets an empty name and the background color.
     */
    public enum QUESTION_STATUS {
        NEW(51),
        UPDATE(52),
        TOP(55),
        DEFAULT(50);

        private final String name;
        private final int value;
        private final int color;

        QUESTION_STATUS(int value) {

            this.value = value;

            switch (value) {
                case 51:
                    // The surrounding spaces are part of the string that getName returns.
                    name = " new ";
                    color = R.color.colorTagNew;
                    break;
                case 52:
                    name = " update ";
                    color = R.color.colorTagUpdate;
                    break;
                case 55:
                    name = " feature ";
                    color = R.color.colorAccent;
                    break;
                default:
                    name = "";
                    color = R.color.colorBackground;
                    break;
            }
        }

        /**
         * Unknown codes fall back to DEFAULT rather than null: valueOfff(55) returns TOP, while
         * valueOfff(53) matches nothing and returns DEFAULT.
         */
        public static QUESTION_STATUS valueOfff(int value) {
            QUESTION_STATUS ret = DEFAULT;
            for (QUESTION_STATUS e : values()) {
                if (e.getValue() == value) return e;
            }
            return ret;
        }

        public String getName() {
            return name;
        }

        public int getColor() {
            return color;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Constants are declared out of code order, so ordinal() differs from the code: WORK_BUSINESS
     * has ordinal 0 and code 4, while TRANSPORTATION has ordinal 2 and code 1; codes should be
     * stored through getValue, not ordinal().
     */
    public enum CATEGORY {
        WORK_BUSINESS(4),
        LEISURE_TIME(5),
        TRANSPORTATION(1),
        CULTURE_ART(2),
        HEALTH(3),
        SOCIETY_ENVIRONMENT(6),
        EDUCATION_SCIENCE(7),
        TECHNOLOGY(8),
        CRIME(9);

        private final String name;
        private final int value;
        private final int image;

        CATEGORY(int value) {

            this.value = value;
            switch (value) {
                case 1:
                    name = "Transportation";
                    image = R.drawable.ic_airballoon_grey600_48dp;
                    break;
                case 2:
                    name = "Culture, Art, Tourism";
                    image = R.drawable.ic_brush_grey600_48dp;
                    break;
                case 3:
                    name = "Diet, Fitness, Health, Food";
                    image = R.drawable.ic_ambulance_grey600_48dp;
                    break;
                case 4:
                    name = "Work, Business";
                    image = R.drawable.ic_clipboard_grey600_48dp;
                    break;
                case 5:
                    name = "Leisure Time";
                    image = R.drawable.ic_coffee_grey600_48dp;
                    break;
                case 6:
                    name = "Society, Environment, Family";
                    image = R.drawable.ic_nature_people_grey600_48dp;
                    break;
                case 7:
                    name = "Education, Science";
                    image = R.drawable.ic_school_grey600_48dp;
                    break;
                case 8:
                    name = "Technology";
                    image = R.drawable.ic_satellite_variant_grey600_48dp;
                    break;
                case 9:
                    name = "Crime";
                    image = R.drawable.ic_pistol_grey600_48dp;
                    break;
                // Every code from 1 to 9 has a case, so this branch exists only to satisfy
                // definite assignment of the final fields.
                default:
                    name = "";
                    image = R.drawable.icon200;
                    break;
            }
        }

        /**
         * Scans in declaration order, so valueOfff(1) checks WORK_BUSINESS and LEISURE_TIME before
         * it matches TRANSPORTATION; a code outside 1 to 9 returns null.
         */
        public static CATEGORY valueOfff(int value) {
            for (CATEGORY e : values()) {
                if (e.getValue() == value) return e;
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public int getImage() {
            return image;
        }
    }

    /**
     * Codes 13 to 22, each matched by its own case, which sets the pair returned by getName and
     * getImage.
     */
    public enum APPLICATION_MODULE {
        ESSAY_SAMPLE(13),
        LETTER_SAMPLE(14),
        GRAPH_SAMPLE(15),
        LESSON(16),
        QUESTION(17),
        EXAM(18),
        SPEAKING(19),
        VOCABULARY(20),
        LINK(21),
        FAQ(22);

        private final String name;
        private final int value;
        private final int image;

        APPLICATION_MODULE(int value) {

            this.value = value;
            switch (value) {
                case 13:
                    name = "Essay Samples";
                    image = R.drawable.btn_essaysamples;
                    break;
                case 14:
                    name = "Letter Samples";
                    image = R.drawable.btn_lettersamples;
                    break;
                case 15:
                    name = "Graph Samples";
                    image = R.drawable.btn_graphsamples;
                    break;
                case 16:
                    name = "Lessons";
                    image = R.drawable.btn_lessons;
                    break;
                case 17:
                    name = "Questions";
                    image = R.drawable.btn_questions;
                    break;
                case 18:
                    name = "Practice Test";
                    image = R.drawable.btn_practicetest;
                    break;
                case 19:
                    name = "Grammar for IELTS";
                    image = R.drawable.new_box;
                    break;
                case 20:
                    name = "Rate on";
                    image = R.drawable.thumb_up;
                    break;
                case 21:
                    name = "Useful Links";
                    image = R.drawable.ic_link_variant_grey600_48dp;
                    break;
                case 22:
                    name = "FAQ";
                    image = R.drawable.ic_help_grey600_48dp;
                    break;
                default:
                    name = "";
                    image = R.drawable.ic_book_open_page_variant_grey600_48dp; // default image for an unknown value
                    break;
            }
        }

        /**
         * Uses the same linear search as the other enums; a code outside 13 to 22, such as 12,
         * returns null.
         */
        public static APPLICATION_MODULE valueOfff(int value) {
            for (APPLICATION_MODULE e : values()) {
                if (e.getValue() == value) return e;
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getImage() {
            return image;
        }

        public int getValue() {
            return value;
        }
    }
}
