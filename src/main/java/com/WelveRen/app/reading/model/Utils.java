/*
 * Builds Question objects from delimited strings, building options from the type code.
 */
package com.WelveRen.app.reading.model;

import java.util.ArrayList;

public class Utils {

    /**
     * Questions are split on '|', answers on '_', details on '@', and options into ';' groups of
     * '_' items. One question is built per answer, so ques, det (when details is non-blank) and,
     * for type 1, the option groups need at least as many entries. If they have fewer, an
     * ArrayIndexOutOfBoundsException is thrown. For example, qu "A|B", answ "x_y" and type 2 give
     * two questions, each with True, False and Not Given.
     */
    public static ArrayList<Question> generateQuestion(int type, String qu, String answ, String opt, String details) {
        ArrayList<Question> questions = new ArrayList<>();
        String[] ques = new String[0];
        if (qu != null && !qu.isEmpty()) {
            ques = qu.split("\\|");
        }
        String[] ans = new String[0];
        if (answ != null && !answ.isEmpty()) {
            // String.split drops trailing empty pieces, so "x_y_" gives two answers, not three.
            ans = answ.split("\\_");
        }
        String[] det = new String[0];
        if (details != null && !details.isEmpty()) {
            det = details.split("@");
        }

        // A null or empty answ leaves ans empty, so the result is an empty list.
        for (int i = 0; i < ans.length; i++) {
            Question question = new Question();
            question.setText(ques[i].trim());
            question.setAnswer(ans[i].trim());
            // The details entry is used only when details is not blank after trimming. A string of
            // spaces still splits into one piece, but this check skips it.
            if (details != null && !details.trim().isEmpty()) {
                String temp = det[i];
                if (temp != null) {
                    question.setDetails(temp);
                }
            }

            // Type 1 takes the i-th ';' group and splits it on '_'. For example, with opt
            // "a_b;c_d", i = 1 gives options c and d. In this case opt must be non-null.
            if (type == 1) {
                String[] optionData = opt.split(";")[i].split("\\_");
                for (String option: optionData) {
                    question.addOption(option.trim());
                }
            } else if (type == 2) {
                question.addOption("True");
                question.addOption("False");
                question.addOption("Not Given");
            } else if (type == 9) {
                question.addOption("Yes");
                question.addOption("No");
                question.addOption("Not Given");
            } else {
                // Any other type leaves the new question with no options.
                question.clearOptions();
            }

            questions.add(question);
        }

        return questions;
    }

}
