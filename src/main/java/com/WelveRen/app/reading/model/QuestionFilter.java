package com.WelveRen.app.reading.model;

/**
 * A row of question_filters: a question type's id (q_type) and name.
 */
public class QuestionFilter {

    private final int id;
    private final String name;

    public QuestionFilter(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
