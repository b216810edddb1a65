/*
 * Holds one lesson row: id, level, order, duration, two mp3 strings, a favourite flag, a title and
 * forty per-language strings whose names equal the Language data prefixes. Language.getTranslate
 * reads these by calling getters such as getVi_ reflectively, so their names form a runtime
 * contract. Once __setDaoSession attaches a session, getSentences lazily loads and caches the
 * lesson's sentences, and delete, refresh and update forward to the lesson DAO. On a detached
 * entity these throw DaoException, with getSentences throwing only when nothing is cached yet.
 */
package com.WelveRen.app.listening.entities;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Lesson {

    /**
     * Boxed, so it may be null; getSentences passes it as-is as the key of the sentence query.
     */
    private Long id;
    private int level;
    private int order;
    private int duration;
    private String mp3_org;
    private String mp3;
    private boolean fav;
    private String title;
    /**
     * Each of these forty fields pairs with the Language constant whose data prefix equals the
     * field name, e.g. vi_ with Vietnamese, and every Language constant has one.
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
     * Null means not loaded yet or reset; getSentences fills it on first access and keeps it until
     * resetSentences.
     */
    private List<Sentence> sentences;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient LessonDao myDao;

    /**
     * Parameters follow neither field order nor setter order: duration, mp3 and title come before
     * order, mp3_org and fav, so positional callers must match this list, and swapping the two
     * ints duration and order would compile silently. The forty language strings follow field
     * order.
     */
    public Lesson(Long id, int level, int duration, String mp3, String title, int order, String mp3_org, boolean fav, String vi_, String ja_, String zh_, String fr_, String de_, String hi_, String in_, String it_, String ko_, String ms_, String es_, String ru_, String pt_, String pl_, String hr_, String nl_, String el_, String sv_, String cs_, String da_, String sl_, String fi_, String no_, String hu_, String ro_, String bg_, String uk_, String tr_, String ar_, String fa_, String bn_, String am_, String si_, String zu_, String sw_, String th_,
                  String tl_, String lo_, String km_, String en_) {
        this.id = id;
        this.level = level;
        this.duration = duration;
        this.mp3 = mp3;
        this.title = title;
        this.order = order;
        this.mp3_org = mp3_org;
        this.fav = fav;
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
     * Leaves the ints at 0, fav false, every string and the sentence list null, and the entity
     * detached until __setDaoSession runs.
     */
    public Lesson() {
    }

    /**
     * The title is separate from the language fields; Language.getTranslate never reads it.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getMp3_org() {
        return this.mp3_org;
    }

    public void setMp3_org(String mp3_org) {
        this.mp3_org = mp3_org;
    }

    public String getMp3() {
        return this.mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    /**
     * A plain boolean, so a lesson always has a value, starting false.
     */
    public boolean getFav() {
        return this.fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    /**
     * Used by getSentences as the query key, so changing it on an entity changes which sentences
     * the next load after a reset fetches.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Language.translation finds this and the other language getters by name, e.g. "vi_" to
     * getVi_, so renaming one breaks getTranslate at runtime only.
     */
    public String getVi_() {
        return vi_;
    }

    public void setVi_(String vi_) {
        this.vi_ = vi_;
    }

    public String getJa_() {
        return ja_;
    }

    public void setJa_(String ja_) {
        this.ja_ = ja_;
    }

    public String getZh_() {
        return zh_;
    }

    public void setZh_(String zh_) {
        this.zh_ = zh_;
    }

    public String getFr_() {
        return fr_;
    }

    public void setFr_(String fr_) {
        this.fr_ = fr_;
    }

    public String getDe_() {
        return de_;
    }

    public void setDe_(String de_) {
        this.de_ = de_;
    }

    public String getHi_() {
        return hi_;
    }

    public void setHi_(String hi_) {
        this.hi_ = hi_;
    }

    public String getIn_() {
        return in_;
    }

    public void setIn_(String in_) {
        this.in_ = in_;
    }

    public String getIt_() {
        return it_;
    }

    public void setIt_(String it_) {
        this.it_ = it_;
    }

    public String getKo_() {
        return ko_;
    }

    public void setKo_(String ko_) {
        this.ko_ = ko_;
    }

    public String getMs_() {
        return ms_;
    }

    public void setMs_(String ms_) {
        this.ms_ = ms_;
    }

    public String getEs_() {
        return es_;
    }

    public void setEs_(String es_) {
        this.es_ = es_;
    }

    public String getRu_() {
        return ru_;
    }

    public void setRu_(String ru_) {
        this.ru_ = ru_;
    }

    public String getPt_() {
        return pt_;
    }

    public void setPt_(String pt_) {
        this.pt_ = pt_;
    }

    public String getPl_() {
        return pl_;
    }

    public void setPl_(String pl_) {
        this.pl_ = pl_;
    }

    public String getHr_() {
        return hr_;
    }

    public void setHr_(String hr_) {
        this.hr_ = hr_;
    }

    public String getNl_() {
        return nl_;
    }

    public void setNl_(String nl_) {
        this.nl_ = nl_;
    }

    public String getEl_() {
        return el_;
    }

    public void setEl_(String el_) {
        this.el_ = el_;
    }

    public String getSv_() {
        return sv_;
    }

    public void setSv_(String sv_) {
        this.sv_ = sv_;
    }

    public String getCs_() {
        return cs_;
    }

    public void setCs_(String cs_) {
        this.cs_ = cs_;
    }

    public String getDa_() {
        return da_;
    }

    public void setDa_(String da_) {
        this.da_ = da_;
    }

    public String getSl_() {
        return sl_;
    }

    public void setSl_(String sl_) {
        this.sl_ = sl_;
    }

    public String getFi_() {
        return fi_;
    }

    public void setFi_(String fi_) {
        this.fi_ = fi_;
    }

    public String getNo_() {
        return no_;
    }

    public void setNo_(String no_) {
        this.no_ = no_;
    }

    public String getHu_() {
        return hu_;
    }

    public void setHu_(String hu_) {
        this.hu_ = hu_;
    }

    public String getRo_() {
        return ro_;
    }

    public void setRo_(String ro_) {
        this.ro_ = ro_;
    }

    public String getBg_() {
        return bg_;
    }

    public void setBg_(String bg_) {
        this.bg_ = bg_;
    }

    public String getUk_() {
        return uk_;
    }

    public void setUk_(String uk_) {
        this.uk_ = uk_;
    }

    public String getTr_() {
        return tr_;
    }

    public void setTr_(String tr_) {
        this.tr_ = tr_;
    }

    public String getAr_() {
        return ar_;
    }

    public void setAr_(String ar_) {
        this.ar_ = ar_;
    }

    public String getFa_() {
        return fa_;
    }

    public void setFa_(String fa_) {
        this.fa_ = fa_;
    }

    public String getBn_() {
        return bn_;
    }

    public void setBn_(String bn_) {
        this.bn_ = bn_;
    }

    public String getAm_() {
        return am_;
    }

    public void setAm_(String am_) {
        this.am_ = am_;
    }

    public String getSi_() {
        return si_;
    }

    public void setSi_(String si_) {
        this.si_ = si_;
    }

    public String getZu_() {
        return zu_;
    }

    public void setZu_(String zu_) {
        this.zu_ = zu_;
    }

    public String getSw_() {
        return sw_;
    }

    public void setSw_(String sw_) {
        this.sw_ = sw_;
    }

    public String getTh_() {
        return th_;
    }

    public void setTh_(String th_) {
        this.th_ = th_;
    }

    public String getTl_() {
        return tl_;
    }

    public void setTl_(String tl_) {
        this.tl_ = tl_;
    }

    public String getLo_() {
        return lo_;
    }

    public void setLo_(String lo_) {
        this.lo_ = lo_;
    }

    public String getKm_() {
        return km_;
    }

    public void setKm_(String km_) {
        this.km_ = km_;
    }

    public String getEn_() {
        return en_;
    }

    public void setEn_(String en_) {
        this.en_ = en_;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<Sentence> getSentences() {
        // Fast path: once loaded, the cached list is returned without touching the session, even
        // if the entity was detached afterwards.
        if (sentences == null) {
            // Copied to a local so a concurrent __setDaoSession(null) cannot null it between the
            // check and the use.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached only while nothing is cached.
                throw new DaoException("Entity is detached from DAO context");
            }
            SentenceDao targetDao = daoSession.getSentenceDao();
            // Queries outside the lock, so two first callers may both run the query.
            List<Sentence> sentencesNew = targetDao._queryLesson_Sentences(id);

            // Only the first result is stored; a later caller drops its own query result and both
            // return the same cached list.
            synchronized (this) {
                if (sentences == null) {
                    sentences = sentencesNew;
                }
            }
        }
        // Edits to this list are not saved, as the note above says.
        return sentences;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetSentences() {
        // The next getSentences call queries again, which needs an attached session or it throws.
        sentences = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checks myDao, not daoSession; __setDaoSession sets both together.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values, fav included, back to the row for this id.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches: both references clear, so the forwarding methods throw again and
        // unloaded sentences cannot be fetched.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLessonDao() : null;
    }
}
