/*
 * A single question built through setters, with its text, its answer, its details and a list of
 * answer options. Options keep the order they were added in and never hold null, empty or repeated
 * entries.
 */
package com.WelveRen.app.reading.model;

import java.util.ArrayList;

public class Question {

    private String answers;
    private String currents;
    private String details;
    private ArrayList<String> options = new ArrayList<>();
    private String text;

    /**
     * Null, empty and already-present options are skipped, and the check uses String.equals, so it
     * is case-sensitive. For example, adding "A", "A", "" and "a" leaves ["A", "a"].
     */
    public void addOption(String option) {
        if (option != null && !option.isEmpty() && !options.contains(option)) {
            options.add(option);
        }
    }

    public void clearOptions() {
        options.clear();
    }

    public String getAnswer() {
        return answers;
    }

    public String getCurrent() {
        return currents;
    }

    public String getDetails() {
        return details;
    }

    /**
     * This returns the live list, so a caller's changes bypass the checks in addOption.
     */
    public ArrayList<String> getOptions() {
        return options;
    }

    public String getText() {
        return text;
    }

    public void setAnswer(String answer) {
        answers = answer;
    }

    public void setCurrent(String current) {
        currents = current;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "\ntext=" + text + ", \nanswers=" + answers + ", \noptions=" + options.toString() + ", \ndetails=" + details;
    }
}
