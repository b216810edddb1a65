/*
 * Holds one vocabulary entry as a plain mutable record: the word with its pronunciation, type,
 * meaning, example and note, paths for audio and image, and the counters and flags for voting,
 * liking, syncing and state, plus an updated text. Each field has a getter and a setter that store
 * the value as given. The sync setter is the exception, turning an integer flag into a boolean.
 * toString yields the word alone, so code that prints the object sees only that text.
 */
package com.WelveRen.app.listening;

public class Voc {
    private long id;
    private String en;
    private String pronunciation;
    private String type;
    private String mean;
   private String example;
    private String note;
    private int is_voted;
    private boolean is_vote_updated;

    private boolean like;
    private String audio;
    private String image;
    private boolean is_sync;
    private int numb_like;
    private int vote;
    private int state;
    private String updated;
    /**
     * Returns null when no word has been set, because the constructor leaves en unset.
     */
    public String toString()
    {
        return en;
    }

    /**
     * Starts every counter at 0, every flag at false and updated at an empty string. id stays 0,
     * and the word, meaning, example and media fields stay null until they are set.
     */
    public Voc() {
        this.is_sync = false;
        this.is_vote_updated = false;
        this.is_voted = 0;
        this.like=false;
        this.note=null;
        this.numb_like=0;
        this.state=0;
        this.updated="";
        this.vote=0;
    }

    public String getAudio() {
        return audio;
    }

    public String getEn() {
        return en;
    }

    public String getExample() {
        return example;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public boolean getIsSync() {
        return this.is_sync;
    }

    public boolean getIs_vote_updated() {
        return is_vote_updated;
    }

    public int getIs_voted() {
        return is_voted;
    }

    public boolean getLike() {
        return like;
    }

    public String getMean() {
        return mean;
    }

    public String getNote() {
        return note;
    }

    public int getNumbLike() {
        return numb_like;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public int getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getUpdated() {
        return updated;
    }

    public int getVote() {
        return vote;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Only 1 counts as synced: 1 gives true, while 0, 2 or -1 all give false. The getter therefore
     * cannot hand back the integer that was passed in.
     */
    public void setIsSync(int syncFlag) {
        if(syncFlag==1)
        this.is_sync = true;
        else
            this.is_sync = false;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setIs_vote_updated(Boolean is_vote_updated) {
        this.is_vote_updated = is_vote_updated;
    }

    public void setIs_voted(int is_voted) {
        this.is_voted = is_voted;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumbLike(int numb_like) {
        this.numb_like = numb_like;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }
}
