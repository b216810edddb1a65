/*
 * Maps Sentence objects to rows of the SQLite table "sentence" for greenDAO: it holds the table's
 * DDL and the per-column conversion between entity fields, statement parameters and cursor
 * columns. One index rule ties all of it together: the property with ordinal n is bound at
 * statement index n+1 and read at cursor column offset+n. AbstractDao calls bindValues when
 * writing, readKey and readEntity when loading, and updateKeyAfterInsert after an insert. The only
 * mutable state is a lazily built, cached query that lists one lesson's sentences ordered by
 * start.
 */
package com.WelveRen.app.listening.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "sentence".
*/
public class SentenceDao extends AbstractDao<Sentence, Long> {

    /**
     * The table name used by AbstractDao; createTable and dropTable repeat the same quoted
     * literal, so a rename has to change all three places.
     */
    public static final String TABLENAME = "sentence";

    /**
     * Properties of entity Sentence.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and the value readKey and getKey return. Its column name is
         * lowercase "id", unlike the uppercase names of the other columns. Each ordinal here
         * equals the cursor offset that readEntity reads and is one less than the bind index
         * bindValues uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * A nullable Long and the column that _queryLesson_Sentences filters on. A row whose
         * LESSON is NULL is returned by no call of that query, because an equality test against
         * NULL is never true in SQL.
         */
        public final static Property Lesson = new Property(1, Long.class, "lesson", false, "LESSON");
        public final static Property Character = new Property(2, String.class, "character", false, "CHARACTER");
        /**
         * Start and End are primitive int, matching the two NOT NULL columns, so they are bound
         * and read without null checks. Start also sets the order of the results of
         * _queryLesson_Sentences.
         */
        public final static Property Start = new Property(3, int.class, "start", false, "START");
        public final static Property End = new Property(4, int.class, "end", false, "END");
        public final static Property Sentence = new Property(5, String.class, "sentence", false, "SENTENCE");
        public final static Property Phonetic = new Property(6, String.class, "phonetic", false, "PHONETIC");
        /**
         * Ordinals 7 to 45 are all nullable Strings, each stored in a column named after its
         * property in upper case, and every method below handles them with the same pattern.
         */
        public final static Property Vi_ = new Property(7, String.class, "vi_", false, "VI_");
        public final static Property Ja_ = new Property(8, String.class, "ja_", false, "JA_");
        public final static Property Zh_ = new Property(9, String.class, "zh_", false, "ZH_");
        public final static Property Fr_ = new Property(10, String.class, "fr_", false, "FR_");
        public final static Property De_ = new Property(11, String.class, "de_", false, "DE_");
        public final static Property Hi_ = new Property(12, String.class, "hi_", false, "HI_");
        public final static Property In_ = new Property(13, String.class, "in_", false, "IN_");
        public final static Property It_ = new Property(14, String.class, "it_", false, "IT_");
        public final static Property Ko_ = new Property(15, String.class, "ko_", false, "KO_");
        public final static Property Ms_ = new Property(16, String.class, "ms_", false, "MS_");
        public final static Property Es_ = new Property(17, String.class, "es_", false, "ES_");
        public final static Property Ru_ = new Property(18, String.class, "ru_", false, "RU_");
        public final static Property Pt_ = new Property(19, String.class, "pt_", false, "PT_");
        public final static Property Pl_ = new Property(20, String.class, "pl_", false, "PL_");
        public final static Property Hr_ = new Property(21, String.class, "hr_", false, "HR_");
        public final static Property Nl_ = new Property(22, String.class, "nl_", false, "NL_");
        public final static Property El_ = new Property(23, String.class, "el_", false, "EL_");
        public final static Property Sv_ = new Property(24, String.class, "sv_", false, "SV_");
        public final static Property Cs_ = new Property(25, String.class, "cs_", false, "CS_");
        public final static Property Da_ = new Property(26, String.class, "da_", false, "DA_");
        public final static Property Sl_ = new Property(27, String.class, "sl_", false, "SL_");
        public final static Property Fi_ = new Property(28, String.class, "fi_", false, "FI_");
        public final static Property No_ = new Property(29, String.class, "no_", false, "NO_");
        public final static Property Hu_ = new Property(30, String.class, "hu_", false, "HU_");
        public final static Property Ro_ = new Property(31, String.class, "ro_", false, "RO_");
        public final static Property Bg_ = new Property(32, String.class, "bg_", false, "BG_");
        public final static Property Uk_ = new Property(33, String.class, "uk_", false, "UK_");
        public final static Property Tr_ = new Property(34, String.class, "tr_", false, "TR_");
        public final static Property Ar_ = new Property(35, String.class, "ar_", false, "AR_");
        public final static Property Fa_ = new Property(36, String.class, "fa_", false, "FA_");
        public final static Property Bn_ = new Property(37, String.class, "bn_", false, "BN_");
        public final static Property Am_ = new Property(38, String.class, "am_", false, "AM_");
        public final static Property Si_ = new Property(39, String.class, "si_", false, "SI_");
        public final static Property Zu_ = new Property(40, String.class, "zu_", false, "ZU_");
        public final static Property Sw_ = new Property(41, String.class, "sw_", false, "SW_");
        public final static Property Th_ = new Property(42, String.class, "th_", false, "TH_");
        public final static Property Tl_ = new Property(43, String.class, "tl_", false, "TL_");
        public final static Property Lo_ = new Property(44, String.class, "lo_", false, "LO_");
        public final static Property Km_ = new Property(45, String.class, "km_", false, "KM_");
        /**
         * The last ordinal, 46, names column "sentence" instead of "EN_". SQLite matches
         * identifiers regardless of case, so this points at the same column as the Sentence
         * property at ordinal 5. It is bound at index 47 and read at offset+46.
         */
        public final static Property En_ = new Property(46, String.class, "en_", false, "sentence");
    }

    /**
     * Built by the first _queryLesson_Sentences call and reused by every later call. It is null
     * until then and is only assigned inside that method's synchronized block.
     */
    private Query<Sentence> lesson_SentencesQuery;

    public SentenceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, except that it also hands the DaoSession to
     * AbstractDao.
     */
    public SentenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "sentence", so
        // running it on a database that already has the table does nothing instead of failing with
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in property-ordinal order. Because "id" is INTEGER PRIMARY KEY,
        // SQLite makes it an alias of the rowid, so inserting with a NULL id lets SQLite assign
        // the next rowid. START and END are the only columns declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"sentence\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LESSON\" INTEGER," + // 1: lesson
                "\"CHARACTER\" TEXT," + // 2: character
                "\"START\" INTEGER NOT NULL ," + // 3: start
                "\"END\" INTEGER NOT NULL ," + // 4: end
                "\"SENTENCE\" TEXT," + // 5: sentence
                "\"PHONETIC\" TEXT," + // 6: phonetic
                "\"VI_\" TEXT," + // 7: vi_
                "\"JA_\" TEXT," + // 8: ja_
                "\"ZH_\" TEXT," + // 9: zh_
                "\"FR_\" TEXT," + // 10: fr_
                "\"DE_\" TEXT," + // 11: de_
                "\"HI_\" TEXT," + // 12: hi_
                "\"IN_\" TEXT," + // 13: in_
                "\"IT_\" TEXT," + // 14: it_
                "\"KO_\" TEXT," + // 15: ko_
                "\"MS_\" TEXT," + // 16: ms_
                "\"ES_\" TEXT," + // 17: es_
                "\"RU_\" TEXT," + // 18: ru_
                "\"PT_\" TEXT," + // 19: pt_
                "\"PL_\" TEXT," + // 20: pl_
                "\"HR_\" TEXT," + // 21: hr_
                "\"NL_\" TEXT," + // 22: nl_
                "\"EL_\" TEXT," + // 23: el_
                "\"SV_\" TEXT," + // 24: sv_
                "\"CS_\" TEXT," + // 25: cs_
                "\"DA_\" TEXT," + // 26: da_
                "\"SL_\" TEXT," + // 27: sl_
                "\"FI_\" TEXT," + // 28: fi_
                "\"NO_\" TEXT," + // 29: no_
                "\"HU_\" TEXT," + // 30: hu_
                "\"RO_\" TEXT," + // 31: ro_
                "\"BG_\" TEXT," + // 32: bg_
                "\"UK_\" TEXT," + // 33: uk_
                "\"TR_\" TEXT," + // 34: tr_
                "\"AR_\" TEXT," + // 35: ar_
                "\"FA_\" TEXT," + // 36: fa_
                "\"BN_\" TEXT," + // 37: bn_
                "\"AM_\" TEXT," + // 38: am_
                "\"SI_\" TEXT," + // 39: si_
                "\"ZU_\" TEXT," + // 40: zu_
                "\"SW_\" TEXT," + // 41: sw_
                "\"TH_\" TEXT," + // 42: th_
                "\"TL_\" TEXT," + // 43: tl_
                "\"LO_\" TEXT," + // 44: lo_
                "\"KM_\" TEXT);"); // 45: km_; 46: en_ is the SENTENCE column above
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; passing
        // true turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sentence\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from one entity. The bind index is the property ordinal
     * plus one; for example, ja_ has ordinal 8 and is bound at index 9. A null object field is
     * skipped, which leaves its parameter unbound, and SQLite treats an unbound parameter as NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Sentence entity) {
        // Clearing first is needed because statements are reused. Without it, a field that is null
        // on this entity would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL, so on insert SQLite picks the rowid;
        // updateKeyAfterInsert then copies that rowid back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null lesson leaves the LESSON column NULL, and such a row never appears in the results
        // of _queryLesson_Sentences.
        Long lesson = entity.getLesson();
        if (lesson != null) {
            stmt.bindLong(2, lesson);
        }
 
        String character = entity.getCharacter();
        if (character != null) {
            stmt.bindString(3, character);
        }
        // Bound unconditionally, since the getters return primitives and the columns reject NULL;
        // bindLong widens each int without loss.
        stmt.bindLong(4, entity.getStart());
        stmt.bindLong(5, entity.getEnd());
 
        String sentence = entity.getSentence();
        if (sentence != null) {
            stmt.bindString(6, sentence);
        }
 
        String phonetic = entity.getPhonetic();
        if (phonetic != null) {
            stmt.bindString(7, phonetic);
        }
 
        // Each translation string from here on uses the same null-skipping pattern, one index
        // further along: vi_ at 8 up to km_ at 46.
        String vi_ = entity.getVi_();
        if (vi_ != null) {
            stmt.bindString(8, vi_);
        }
 
        String ja_ = entity.getJa_();
        if (ja_ != null) {
            stmt.bindString(9, ja_);
        }
 
        String zh_ = entity.getZh_();
        if (zh_ != null) {
            stmt.bindString(10, zh_);
        }
 
        String fr_ = entity.getFr_();
        if (fr_ != null) {
            stmt.bindString(11, fr_);
        }
 
        String de_ = entity.getDe_();
        if (de_ != null) {
            stmt.bindString(12, de_);
        }
 
        String hi_ = entity.getHi_();
        if (hi_ != null) {
            stmt.bindString(13, hi_);
        }
 
        String in_ = entity.getIn_();
        if (in_ != null) {
            stmt.bindString(14, in_);
        }
 
        String it_ = entity.getIt_();
        if (it_ != null) {
            stmt.bindString(15, it_);
        }
 
        String ko_ = entity.getKo_();
        if (ko_ != null) {
            stmt.bindString(16, ko_);
        }
 
        String ms_ = entity.getMs_();
        if (ms_ != null) {
            stmt.bindString(17, ms_);
        }
 
        String es_ = entity.getEs_();
        if (es_ != null) {
            stmt.bindString(18, es_);
        }
 
        String ru_ = entity.getRu_();
        if (ru_ != null) {
            stmt.bindString(19, ru_);
        }
 
        String pt_ = entity.getPt_();
        if (pt_ != null) {
            stmt.bindString(20, pt_);
        }
 
        String pl_ = entity.getPl_();
        if (pl_ != null) {
            stmt.bindString(21, pl_);
        }
 
        String hr_ = entity.getHr_();
        if (hr_ != null) {
            stmt.bindString(22, hr_);
        }
 
        String nl_ = entity.getNl_();
        if (nl_ != null) {
            stmt.bindString(23, nl_);
        }
 
        String el_ = entity.getEl_();
        if (el_ != null) {
            stmt.bindString(24, el_);
        }
 
        String sv_ = entity.getSv_();
        if (sv_ != null) {
            stmt.bindString(25, sv_);
        }
 
        String cs_ = entity.getCs_();
        if (cs_ != null) {
            stmt.bindString(26, cs_);
        }
 
        String da_ = entity.getDa_();
        if (da_ != null) {
            stmt.bindString(27, da_);
        }
 
        String sl_ = entity.getSl_();
        if (sl_ != null) {
            stmt.bindString(28, sl_);
        }
 
        String fi_ = entity.getFi_();
        if (fi_ != null) {
            stmt.bindString(29, fi_);
        }
 
        String no_ = entity.getNo_();
        if (no_ != null) {
            stmt.bindString(30, no_);
        }
 
        String hu_ = entity.getHu_();
        if (hu_ != null) {
            stmt.bindString(31, hu_);
        }
 
        String ro_ = entity.getRo_();
        if (ro_ != null) {
            stmt.bindString(32, ro_);
        }
 
        String bg_ = entity.getBg_();
        if (bg_ != null) {
            stmt.bindString(33, bg_);
        }
 
        String uk_ = entity.getUk_();
        if (uk_ != null) {
            stmt.bindString(34, uk_);
        }
 
        String tr_ = entity.getTr_();
        if (tr_ != null) {
            stmt.bindString(35, tr_);
        }
 
        String ar_ = entity.getAr_();
        if (ar_ != null) {
            stmt.bindString(36, ar_);
        }
 
        String fa_ = entity.getFa_();
        if (fa_ != null) {
            stmt.bindString(37, fa_);
        }
 
        String bn_ = entity.getBn_();
        if (bn_ != null) {
            stmt.bindString(38, bn_);
        }
 
        String am_ = entity.getAm_();
        if (am_ != null) {
            stmt.bindString(39, am_);
        }
 
        String si_ = entity.getSi_();
        if (si_ != null) {
            stmt.bindString(40, si_);
        }
 
        String zu_ = entity.getZu_();
        if (zu_ != null) {
            stmt.bindString(41, zu_);
        }
 
        String sw_ = entity.getSw_();
        if (sw_ != null) {
            stmt.bindString(42, sw_);
        }
 
        String th_ = entity.getTh_();
        if (th_ != null) {
            stmt.bindString(43, th_);
        }
 
        String tl_ = entity.getTl_();
        if (tl_ != null) {
            stmt.bindString(44, tl_);
        }
 
        String lo_ = entity.getLo_();
        if (lo_ != null) {
            stmt.bindString(45, lo_);
        }
 
        String km_ = entity.getKm_();
        if (km_ != null) {
            stmt.bindString(46, km_);
        }
 
        // en_ takes index 47, one past km_, which matches its ordinal 46 in Properties.
        String en_ = entity.getEn_();
        if (en_ != null) {
            stmt.bindString(47, en_);
        }
    }

    /**
     * Performs the same binding directly on Android's SQLiteStatement instead of greenDAO's
     * DatabaseStatement wrapper. Both overloads must keep identical indexes, or the two write
     * paths would store fields in different columns.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Sentence entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long lesson = entity.getLesson();
        if (lesson != null) {
            stmt.bindLong(2, lesson);
        }
 
        String character = entity.getCharacter();
        if (character != null) {
            stmt.bindString(3, character);
        }
        stmt.bindLong(4, entity.getStart());
        stmt.bindLong(5, entity.getEnd());
 
        String sentence = entity.getSentence();
        if (sentence != null) {
            stmt.bindString(6, sentence);
        }
 
        String phonetic = entity.getPhonetic();
        if (phonetic != null) {
            stmt.bindString(7, phonetic);
        }
 
        String vi_ = entity.getVi_();
        if (vi_ != null) {
            stmt.bindString(8, vi_);
        }
 
        String ja_ = entity.getJa_();
        if (ja_ != null) {
            stmt.bindString(9, ja_);
        }
 
        String zh_ = entity.getZh_();
        if (zh_ != null) {
            stmt.bindString(10, zh_);
        }
 
        String fr_ = entity.getFr_();
        if (fr_ != null) {
            stmt.bindString(11, fr_);
        }
 
        String de_ = entity.getDe_();
        if (de_ != null) {
            stmt.bindString(12, de_);
        }
 
        String hi_ = entity.getHi_();
        if (hi_ != null) {
            stmt.bindString(13, hi_);
        }
 
        String in_ = entity.getIn_();
        if (in_ != null) {
            stmt.bindString(14, in_);
        }
 
        String it_ = entity.getIt_();
        if (it_ != null) {
            stmt.bindString(15, it_);
        }
 
        String ko_ = entity.getKo_();
        if (ko_ != null) {
            stmt.bindString(16, ko_);
        }
 
        String ms_ = entity.getMs_();
        if (ms_ != null) {
            stmt.bindString(17, ms_);
        }
 
        String es_ = entity.getEs_();
        if (es_ != null) {
            stmt.bindString(18, es_);
        }
 
        String ru_ = entity.getRu_();
        if (ru_ != null) {
            stmt.bindString(19, ru_);
        }
 
        String pt_ = entity.getPt_();
        if (pt_ != null) {
            stmt.bindString(20, pt_);
        }
 
        String pl_ = entity.getPl_();
        if (pl_ != null) {
            stmt.bindString(21, pl_);
        }
 
        String hr_ = entity.getHr_();
        if (hr_ != null) {
            stmt.bindString(22, hr_);
        }
 
        String nl_ = entity.getNl_();
        if (nl_ != null) {
            stmt.bindString(23, nl_);
        }
 
        String el_ = entity.getEl_();
        if (el_ != null) {
            stmt.bindString(24, el_);
        }
 
        String sv_ = entity.getSv_();
        if (sv_ != null) {
            stmt.bindString(25, sv_);
        }
 
        String cs_ = entity.getCs_();
        if (cs_ != null) {
            stmt.bindString(26, cs_);
        }
 
        String da_ = entity.getDa_();
        if (da_ != null) {
            stmt.bindString(27, da_);
        }
 
        String sl_ = entity.getSl_();
        if (sl_ != null) {
            stmt.bindString(28, sl_);
        }
 
        String fi_ = entity.getFi_();
        if (fi_ != null) {
            stmt.bindString(29, fi_);
        }
 
        String no_ = entity.getNo_();
        if (no_ != null) {
            stmt.bindString(30, no_);
        }
 
        String hu_ = entity.getHu_();
        if (hu_ != null) {
            stmt.bindString(31, hu_);
        }
 
        String ro_ = entity.getRo_();
        if (ro_ != null) {
            stmt.bindString(32, ro_);
        }
 
        String bg_ = entity.getBg_();
        if (bg_ != null) {
            stmt.bindString(33, bg_);
        }
 
        String uk_ = entity.getUk_();
        if (uk_ != null) {
            stmt.bindString(34, uk_);
        }
 
        String tr_ = entity.getTr_();
        if (tr_ != null) {
            stmt.bindString(35, tr_);
        }
 
        String ar_ = entity.getAr_();
        if (ar_ != null) {
            stmt.bindString(36, ar_);
        }
 
        String fa_ = entity.getFa_();
        if (fa_ != null) {
            stmt.bindString(37, fa_);
        }
 
        String bn_ = entity.getBn_();
        if (bn_ != null) {
            stmt.bindString(38, bn_);
        }
 
        String am_ = entity.getAm_();
        if (am_ != null) {
            stmt.bindString(39, am_);
        }
 
        String si_ = entity.getSi_();
        if (si_ != null) {
            stmt.bindString(40, si_);
        }
 
        String zu_ = entity.getZu_();
        if (zu_ != null) {
            stmt.bindString(41, zu_);
        }
 
        String sw_ = entity.getSw_();
        if (sw_ != null) {
            stmt.bindString(42, sw_);
        }
 
        String th_ = entity.getTh_();
        if (th_ != null) {
            stmt.bindString(43, th_);
        }
 
        String tl_ = entity.getTl_();
        if (tl_ != null) {
            stmt.bindString(44, tl_);
        }
 
        String lo_ = entity.getLo_();
        if (lo_ != null) {
            stmt.bindString(45, lo_);
        }
 
        String km_ = entity.getKm_();
        if (km_ != null) {
            stmt.bindString(46, km_);
        }
 
        String en_ = entity.getEn_();
        if (en_ != null) {
            stmt.bindString(47, en_);
        }
    }

    /**
     * Reads the primary key from the first column of this entity's segment of the cursor. A NULL
     * id yields null rather than the 0 that getLong would return for it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Sentence readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 47 consecutive cursor columns beginning at offset, where offset
        // is the index of this entity's first column, so offset 0 reads a plain row. Each nullable
        // column is tested with isNull first, so NULL arrives as null instead of 0 for the Long
        // fields. Arguments are passed in property-ordinal order and must stay in step with the
        // parameter order of the Sentence constructor.
        Sentence entity = new Sentence( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lesson
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // character
            cursor.getInt(offset + 3), // start
            cursor.getInt(offset + 4), // end
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sentence
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phonetic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vi_
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ja_
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // zh_
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fr_
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // de_
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // hi_
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // in_
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // it_
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ko_
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ms_
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // es_
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ru_
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // pt_
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // pl_
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // hr_
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // nl_
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // el_
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sv_
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // cs_
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // da_
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // sl_
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // fi_
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // no_
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // hu_
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // ro_
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // bg_
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // uk_
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // tr_
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // ar_
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // fa_
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // bn_
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // am_
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // si_
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // zu_
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // sw_
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // th_
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // tl_
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // lo_
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // km_
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46) // en_
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sentence entity, int offset) {
        // Overwrites every field of an existing entity, the id included, from the same columns
        // that the other readEntity overload uses. This refreshes an instance in place instead of
        // allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLesson(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCharacter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // START and END are read without isNull because the schema declares both NOT NULL.
        entity.setStart(cursor.getInt(offset + 3));
        entity.setEnd(cursor.getInt(offset + 4));
        entity.setSentence(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhonetic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVi_(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJa_(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setZh_(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFr_(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDe_(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHi_(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIn_(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIt_(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setKo_(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMs_(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEs_(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRu_(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPt_(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPl_(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHr_(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setNl_(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setEl_(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSv_(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCs_(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDa_(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSl_(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFi_(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setNo_(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setHu_(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRo_(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setBg_(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setUk_(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setTr_(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setAr_(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setFa_(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setBn_(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setAm_(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setSi_(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setZu_(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setSw_(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setTh_(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setTl_(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setLo_(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setKm_(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        // en_ comes from offset+46, the last of the 47 columns this entity occupies.
        entity.setEn_(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Sentence entity, long rowId) {
        // Receives the rowid SQLite assigned during the insert. Because id is INTEGER PRIMARY KEY,
        // the rowid is the id, so storing it makes the entity match its row, and hasKey returns
        // true from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Sentence entity) {
        // A null entity yields null. A non-null entity yields its id, which stays null until the
        // entity is inserted or an id is set on it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Sentence entity) {
        // True exactly when the id is set, for example after updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated in place, not
        // only inserted and read.
        return true;
    }
    
    /** Internal query to resolve the "Sentences" to-many relationship of Lesson. */
    public List<Sentence> _queryLesson_Sentences(Long lesson) {
        // Locking on the DAO lets only one thread build the shared query. Without the lock, two
        // threads could both see null and each build and assign one. After the first build, later
        // calls find it set and skip straight past.
        synchronized (this) {
            if (lesson_SentencesQuery == null) {
                QueryBuilder<Sentence> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause. The real lesson
                // value is set on each call below, so one cached query serves every lesson.
                queryBuilder.where(Properties.Lesson.eq(null));
                // A raw ORDER BY on the START column of alias T, the alias QueryBuilder gives the
                // main table, so sentences come back in ascending start order.
                queryBuilder.orderRaw("T.'START' ASC");
                lesson_SentencesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting its
        // parameter cannot interfere with other threads that use the shared cached query.
        Query<Sentence> query = lesson_SentencesQuery.forCurrentThread();
        // With lesson 3, for example, the query runs as LESSON = 3. A null lesson compares LESSON
        // with NULL, which matches no row.
        query.setParameter(0, lesson);
        // list() loads every matching row at once into a list; when no row matches, the list is
        // empty.
        return query.list();
    }

}
