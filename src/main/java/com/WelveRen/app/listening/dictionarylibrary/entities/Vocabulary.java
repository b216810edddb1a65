package com.WelveRen.app.listening.dictionarylibrary.entities;

/**
 * A word looked up in the dictionary dialog: its meanings and examples (JSON text of the reply's
 * "tuc" and "examples" arrays), UK and US pronunciation with their audio addresses, and whether it
 * is in the saved word list.
 */
public class Vocabulary {

    private Long id;
    private String word;
    private String mean;
    private String examples;
    private String en_uk_pron;
    private String en_uk_mp3;
    private String en_us_pron;
    private String en_us_mp3;
    private boolean favorite;
    private String note;

    public Vocabulary() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getExamples() {
        return examples;
    }

    public void setExamples(String examples) {
        this.examples = examples;
    }

    public String getEn_uk_pron() {
        return en_uk_pron;
    }

    public void setEn_uk_pron(String en_uk_pron) {
        this.en_uk_pron = en_uk_pron;
    }

    public String getEn_uk_mp3() {
        return en_uk_mp3;
    }

    public void setEn_uk_mp3(String en_uk_mp3) {
        this.en_uk_mp3 = en_uk_mp3;
    }

    public String getEn_us_pron() {
        return en_us_pron;
    }

    public void setEn_us_pron(String en_us_pron) {
        this.en_us_pron = en_us_pron;
    }

    public String getEn_us_mp3() {
        return en_us_mp3;
    }

    public void setEn_us_mp3(String en_us_mp3) {
        this.en_us_mp3 = en_us_mp3;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
