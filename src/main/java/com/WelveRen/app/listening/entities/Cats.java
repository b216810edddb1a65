/*
 * Lists lesson categories, each pairing a distinct int id with a display title; only the id is
 * exposed, through getId.
 */
package com.WelveRen.app.listening.entities;

public enum Cats {

    All(0, "ALl Lessons"),
    Favorite(-1, "Favorite"),
    Basic(1, "Basic"),
    Elementary(2, "Elementary"),
    Intermediate(3, "Intermediate"),
    PreAdvanced(4, "Pre Advanced"),
    Advanced(5, "Advanced"),
    Phrase(6, "Phrases"),
    Story(7, "Stories");

    private final int id;
    private final String title;

    Cats(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Favorite is the only negative id, -1, and All is 0.
     */
    public int getId() {
        return id;
    }
}
