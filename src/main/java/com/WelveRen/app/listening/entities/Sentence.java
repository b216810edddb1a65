/*
 * Holds one sentence record as plain mutable state: two boxed Long keys, a character string, an
 * int start and end, the sentence and its phonetic text, and forty more String fields, each named
 * by two letters and a trailing underscore. Values come in through the 47-argument constructor, or
 * through the no-argument constructor followed by setters, and are read back through matching
 * getters. Nothing is validated or derived: each getter returns what the last constructor or
 * setter call stored. No equals or hashCode is defined, so two instances holding the same values
 * are still unequal under equals.
 */
package com.WelveRen.app.listening.entities;

public class Sentence{
    /**
     * Boxed, so it stays null after the no-argument constructor until setId is called; unboxing
     * that null into a long throws NullPointerException.
     */
    private Long id;
    /**
     * Also boxed and nullable; it is stored as given and never checked.
     */
    private Long lesson;
    private String character;
    /**
     * Primitive, so it reads 0 rather than null when never set; neither start nor end is checked,
     * so negative values or a start greater than end are kept unchanged.
     */
    private int start;
    private int end;
    private String sentence;
    private String phonetic;
    /**
     * The forty fields from here through en_ share one pattern: a nullable String with one getter
     * and one setter and no logic beyond storing and returning it.
     */
    private String vi_;
    private String ja_;
    private String zh_;
    private String fr_;
    private String de_;
    private String hi_;
    private String in_;
    private String it_;
    private String ko_;
    private String ms_;
    private String es_;
    private String ru_;
    private String pt_;
    private String pl_;
    private String hr_;
    private String nl_;
    private String el_;
    private String sv_;
    private String cs_;
    private String da_;
    private String sl_;
    private String fi_;
    private String no_;
    private String hu_;
    private String ro_;
    private String bg_;
    private String uk_;
    private String tr_;
    private String ar_;
    private String fa_;
    private String bn_;
    private String am_;
    private String si_;
    private String zu_;
    private String sw_;
    private String th_;
    private String tl_;
    private String lo_;
    private String km_;
    private String en_;

    /**
     * Leaves every reference field null and start and end at 0, for code that fills the object
     * through setters.
     */
    public Sentence() {
    }

    /**
     * Arguments are positional and all but four are Strings, so swapping two of them, e.g. passing
     * ja_ text in the vi_ slot, still compiles and silently stores it under the wrong field; the
     * order is the field order above, ending with en_, not the alphabetical order of the getters.
     */
    public Sentence(Long id, Long lesson, String character, int start, int end, String sentence, String phonetic, String vi_, String ja_, String zh_, String fr_, String de_, String hi_, String in_, String it_, String ko_, String ms_, String es_, String ru_, String pt_, String pl_, String hr_, String nl_, String el_, String sv_, String cs_, String da_, String sl_, String fi_, String no_, String hu_, String ro_, String bg_, String uk_, String tr_, String ar_, String fa_, String bn_, String am_, String si_, String zu_, String sw_, String th_, String tl_, String lo_, String km_, String en_) {
        this.id = id;
        this.lesson = lesson;
        this.character = character;
        this.start = start;
        this.end = end;
        this.sentence = sentence;
        this.phonetic = phonetic;
        this.vi_ = vi_;
        this.ja_ = ja_;
        this.zh_ = zh_;
        this.fr_ = fr_;
        this.de_ = de_;
        this.hi_ = hi_;
        this.in_ = in_;
        this.it_ = it_;
        this.ko_ = ko_;
        this.ms_ = ms_;
        this.es_ = es_;
        this.ru_ = ru_;
        this.pt_ = pt_;
        this.pl_ = pl_;
        this.hr_ = hr_;
        this.nl_ = nl_;
        this.el_ = el_;
        this.sv_ = sv_;
        this.cs_ = cs_;
        this.da_ = da_;
        this.sl_ = sl_;
        this.fi_ = fi_;
        this.no_ = no_;
        this.hu_ = hu_;
        this.ro_ = ro_;
        this.bg_ = bg_;
        this.uk_ = uk_;
        this.tr_ = tr_;
        this.ar_ = ar_;
        this.fa_ = fa_;
        this.bn_ = bn_;
        this.am_ = am_;
        this.si_ = si_;
        this.zu_ = zu_;
        this.sw_ = sw_;
        this.th_ = th_;
        this.tl_ = tl_;
        this.lo_ = lo_;
        this.km_ = km_;
        this.en_ = en_;
    }

    /**
     * Getters from here on are sorted alphabetically by field name rather than in field order, so
     * look a field up by name.
     */
    public String getAm_() {
        return am_;
    }

    public String getAr_() {
        return ar_;
    }

    public String getBg_() {
        return bg_;
    }

    public String getBn_() {
        return bn_;
    }

    public String getCharacter() {
        return character;
    }

    public String getCs_() {
        return cs_;
    }

    public String getDa_() {
        return da_;
    }

    public String getDe_() {
        return de_;
    }

    public String getEl_() {
        return el_;
    }

    public String getEn_() {
        return en_;
    }

    /**
     * Returns the stored end unchanged; it is never adjusted relative to start.
     */
    public int getEnd() {
        return end;
    }

    public String getEs_() {
        return es_;
    }

    public String getFa_() {
        return fa_;
    }

    public String getFi_() {
        return fi_;
    }

    public String getFr_() {
        return fr_;
    }

    public String getHi_() {
        return hi_;
    }

    public String getHr_() {
        return hr_;
    }

    public String getHu_() {
        return hu_;
    }

    /**
     * Returns the boxed value, so a caller that assigns it to a long unboxes it and fails when it
     * was never set.
     */
    public Long getId() {
        return id;
    }

    public String getIn_() {
        return in_;
    }

    public String getIt_() {
        return it_;
    }

    public String getJa_() {
        return ja_;
    }

    public String getKm_() {
        return km_;
    }

    public String getKo_() {
        return ko_;
    }

    /**
     * Returns null when neither the constructor nor setLesson supplied a value.
     */
    public Long getLesson() {
        return lesson;
    }

    public String getLo_() {
        return lo_;
    }

    public String getMs_() {
        return ms_;
    }

    public String getNl_() {
        return nl_;
    }

    public String getNo_() {
        return no_;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getPl_() {
        return pl_;
    }

    public String getPt_() {
        return pt_;
    }

    public String getRo_() {
        return ro_;
    }

    public String getRu_() {
        return ru_;
    }

    public String getSentence() {
        return sentence;
    }

    public String getSi_() {
        return si_;
    }

    public String getSl_() {
        return sl_;
    }

    /**
     * Returns 0 for an object built by the no-argument constructor and never given a start.
     */
    public int getStart() {
        return start;
    }

    public String getSv_() {
        return sv_;
    }

    public String getSw_() {
        return sw_;
    }

    public String getTh_() {
        return th_;
    }

    public String getTl_() {
        return tl_;
    }

    public String getTr_() {
        return tr_;
    }

    public String getUk_() {
        return uk_;
    }

    public String getVi_() {
        return vi_;
    }

    public String getZh_() {
        return zh_;
    }

    public String getZu_() {
        return zu_;
    }

    /**
     * Setters, like the getters, follow alphabetical order; each overwrites its field with no
     * check, so passing null clears it.
     */
    public void setAm_(String am_) {
        this.am_ = am_;
    }

    public void setAr_(String ar_) {
        this.ar_ = ar_;
    }

    public void setBg_(String bg_) {
        this.bg_ = bg_;
    }

    public void setBn_(String bn_) {
        this.bn_ = bn_;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setCs_(String cs_) {
        this.cs_ = cs_;
    }

    public void setDa_(String da_) {
        this.da_ = da_;
    }

    public void setDe_(String de_) {
        this.de_ = de_;
    }

    public void setEl_(String el_) {
        this.el_ = el_;
    }

    public void setEn_(String en_) {
        this.en_ = en_;
    }

    /**
     * Accepts any int; nothing keeps end at or after start, so callers must set the two
     * consistently.
     */
    public void setEnd(int end) {
        this.end = end;
    }

    public void setEs_(String es_) {
        this.es_ = es_;
    }

    public void setFa_(String fa_) {
        this.fa_ = fa_;
    }

    public void setFi_(String fi_) {
        this.fi_ = fi_;
    }

    public void setFr_(String fr_) {
        this.fr_ = fr_;
    }

    public void setHi_(String hi_) {
        this.hi_ = hi_;
    }

    public void setHr_(String hr_) {
        this.hr_ = hr_;
    }

    public void setHu_(String hu_) {
        this.hu_ = hu_;
    }

    /**
     * Replaces the key with no check, so an object can be given a new id, or null, at any time.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIn_(String in_) {
        this.in_ = in_;
    }

    public void setIt_(String it_) {
        this.it_ = it_;
    }

    public void setJa_(String ja_) {
        this.ja_ = ja_;
    }

    public void setKm_(String km_) {
        this.km_ = km_;
    }

    public void setKo_(String ko_) {
        this.ko_ = ko_;
    }

    public void setLesson(Long lesson) {
        this.lesson = lesson;
    }

    public void setLo_(String lo_) {
        this.lo_ = lo_;
    }

    public void setMs_(String ms_) {
        this.ms_ = ms_;
    }

    public void setNl_(String nl_) {
        this.nl_ = nl_;
    }

    public void setNo_(String no_) {
        this.no_ = no_;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setPl_(String pl_) {
        this.pl_ = pl_;
    }

    public void setPt_(String pt_) {
        this.pt_ = pt_;
    }

    public void setRo_(String ro_) {
        this.ro_ = ro_;
    }

    public void setRu_(String ru_) {
        this.ru_ = ru_;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setSi_(String si_) {
        this.si_ = si_;
    }

    public void setSl_(String sl_) {
        this.sl_ = sl_;
    }

    /**
     * Like setEnd, accepts any int, negative values included.
     */
    public void setStart(int start) {
        this.start = start;
    }

    public void setSv_(String sv_) {
        this.sv_ = sv_;
    }

    public void setSw_(String sw_) {
        this.sw_ = sw_;
    }

    public void setTh_(String th_) {
        this.th_ = th_;
    }

    public void setTl_(String tl_) {
        this.tl_ = tl_;
    }

    public void setTr_(String tr_) {
        this.tr_ = tr_;
    }

    public void setUk_(String uk_) {
        this.uk_ = uk_;
    }

    public void setVi_(String vi_) {
        this.vi_ = vi_;
    }

    public void setZh_(String zh_) {
        this.zh_ = zh_;
    }

    /**
     * Last setter; like the others, it only stores the reference.
     */
    public void setZu_(String zu_) {
        this.zu_ = zu_;
    }
}
