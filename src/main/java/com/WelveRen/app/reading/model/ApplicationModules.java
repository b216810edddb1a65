/*
 * Maps each app module to a fixed numeric code, and the constructor derives each constant's
 * display name, drawable resource and description from that code. The code is the key used
 * elsewhere when done and pin rows are stored. valueOf(int) turns a stored code back into a
 * constant. features() returns an ordered subset of the modules.
 */
package com.WelveRen.app.reading.model;

import com.WelveRen.app.R;

import java.util.ArrayList;

public enum ApplicationModules {
    LESSON(1),
    QUESTIONS(2),
    PRACTICE(3),
    EXAM(4),
    FAQ(6),
    LINKS(7),
    DONE(8),
    PIN(9);

    /**
     * A new list is built on every call, so callers may change it freely. The order is always
     * EXAM, PRACTICE, LESSON.
     */
    public static ArrayList<ApplicationModules> features() {
        ArrayList<ApplicationModules> res = new ArrayList<>();
        res.add(EXAM);
        res.add(PRACTICE);
        res.add(LESSON);

        return res;
    }

    /**
     * This overloads the built-in valueOf(String) and searches the constants one by one. It
     * returns null for any code no constant carries, such as 5 or 0.
     */
    public static ApplicationModules valueOf(int value) {
        for (ApplicationModules applicationModules : ApplicationModules.values()) {
            if (applicationModules.getValue() == value) {
                return applicationModules;
            }
        }

        return null;
    }

    private final int value;
    private final int image;
    private final String name;
    private final String desc;

    /**
     * The branches test raw codes, so the name a constant gets comes from its number and not its
     * identifier. For example, EXAM (4) is named "Questions and Answers" and PRACTICE (3) is named
     * "Sample". QUESTIONS (2) matches no branch and falls to the last else, which gives it an
     * empty name and description and the folder icon.
     */
    ApplicationModules(int value) {
        this.value = value;

        // Enum constants cannot be referenced here, so the raw values are compared.
        if (this.value == 4) {
            name = "Questions and Answers";
            image = R.drawable.ic_voice_grey600_36dp;
            desc = "Introduction";
        } else if (this.value == 3) {
            name = "Sample";
            image = R.drawable.ic_microphone_grey600_36dp;
            desc = "Practice Practice Practice ...";
        } else if (this.value == 1) {
            name = "Lesson";
            image = R.drawable.ic_folder_grey600_36dp;
            desc = "Develop your speaking techniques for IELTS";
        } else if (this.value == 6) {
            name = "FAQ";
            image = R.drawable.ic_comment_question_outline_grey600_36dp;
            desc = "Find your answers to common questions about the IELTS Speaking";
        } else if (this.value == 7) {
            name = "Link";
            image = R.drawable.ic_link_variant_grey600_36dp;
            desc = "Find useful links about the IELTS Speaking";
        } else if (this.value == 8) {
            // DONE and PIN get a name and an icon but an empty description.
            name = "Done";
            image = R.drawable.ic_check_all_grey600_36dp;
            desc = "";
        } else if (this.value == 9) {
            name = "Pin";
            image = R.drawable.ic_pin_grey600_36dp;
            desc = "";
        } else {
            name = "";
            image = R.drawable.ic_folder_grey600_36dp;
            desc = "";
        }
    }


    public String getDesc() {
        return desc;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
