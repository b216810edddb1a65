/*
 * Maps Lesson objects to and from rows of the SQLite table "lesson" through greenDAO. It creates
 * and drops the table, copies an entity's fields into a prepared insert or update statement, and
 * builds or refreshes entities from cursor rows. The Properties ordinals, the 1-based bind
 * positions and the 0-based cursor offsets all follow one column order. A column added or moved
 * must therefore change in every one of these places together. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity, and attachEntity hands loaded
 * entities the DaoSession given at construction.
 */
package com.WelveRen.app.listening.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "lesson".
*/
public class LessonDao extends AbstractDao<Lesson, Long> {

    /**
     * Table name shared by the SQL in createTable and dropTable, and available to callers that
     * write raw queries against the same table.
     */
    public static final String TABLENAME = "lesson";

    /**
     * Properties of entity Lesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its column position (ordinal), Java type, field name, primary-key
         * flag and SQL column name. The ordinal must equal the cursor offset that readEntity uses
         * for that field. Id is the only property flagged as primary key, and the only one whose
         * column name is lowercase "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Level = new Property(1, int.class, "level", false, "LEVEL");
        public final static Property Duration = new Property(2, int.class, "duration", false, "DURATION");
        public final static Property Mp3 = new Property(3, String.class, "mp3", false, "MP3");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        /**
         * ORDER is an SQL keyword, so this column only works because createTable and the generated
         * statements wrap every identifier in double quotes.
         */
        public final static Property Order = new Property(5, int.class, "order", false, "ORDER");
        public final static Property Mp3_org = new Property(6, String.class, "mp3_org", false, "MP3_ORG");
        /**
         * Declared boolean, but stored in an INTEGER column: bindValues writes 1 or 0 and
         * readEntity turns any nonzero value back into true.
         */
        public final static Property Fav = new Property(7, boolean.class, "fav", false, "FAV");
        public final static Property Vi_ = new Property(8, String.class, "vi_", false, "VI_");
        public final static Property Ja_ = new Property(9, String.class, "ja_", false, "JA_");
        public final static Property Zh_ = new Property(10, String.class, "zh_", false, "ZH_");
        public final static Property Fr_ = new Property(11, String.class, "fr_", false, "FR_");
        public final static Property De_ = new Property(12, String.class, "de_", false, "DE_");
        public final static Property Hi_ = new Property(13, String.class, "hi_", false, "HI_");
        public final static Property In_ = new Property(14, String.class, "in_", false, "IN_");
        public final static Property It_ = new Property(15, String.class, "it_", false, "IT_");
        public final static Property Ko_ = new Property(16, String.class, "ko_", false, "KO_");
        public final static Property Ms_ = new Property(17, String.class, "ms_", false, "MS_");
        public final static Property Es_ = new Property(18, String.class, "es_", false, "ES_");
        public final static Property Ru_ = new Property(19, String.class, "ru_", false, "RU_");
        public final static Property Pt_ = new Property(20, String.class, "pt_", false, "PT_");
        public final static Property Pl_ = new Property(21, String.class, "pl_", false, "PL_");
        public final static Property Hr_ = new Property(22, String.class, "hr_", false, "HR_");
        public final static Property Nl_ = new Property(23, String.class, "nl_", false, "NL_");
        public final static Property El_ = new Property(24, String.class, "el_", false, "EL_");
        public final static Property Sv_ = new Property(25, String.class, "sv_", false, "SV_");
        public final static Property Cs_ = new Property(26, String.class, "cs_", false, "CS_");
        public final static Property Da_ = new Property(27, String.class, "da_", false, "DA_");
        public final static Property Sl_ = new Property(28, String.class, "sl_", false, "SL_");
        public final static Property Fi_ = new Property(29, String.class, "fi_", false, "FI_");
        public final static Property No_ = new Property(30, String.class, "no_", false, "NO_");
        public final static Property Hu_ = new Property(31, String.class, "hu_", false, "HU_");
        public final static Property Ro_ = new Property(32, String.class, "ro_", false, "RO_");
        public final static Property Bg_ = new Property(33, String.class, "bg_", false, "BG_");
        public final static Property Uk_ = new Property(34, String.class, "uk_", false, "UK_");
        public final static Property Tr_ = new Property(35, String.class, "tr_", false, "TR_");
        public final static Property Ar_ = new Property(36, String.class, "ar_", false, "AR_");
        public final static Property Fa_ = new Property(37, String.class, "fa_", false, "FA_");
        public final static Property Bn_ = new Property(38, String.class, "bn_", false, "BN_");
        public final static Property Am_ = new Property(39, String.class, "am_", false, "AM_");
        public final static Property Si_ = new Property(40, String.class, "si_", false, "SI_");
        public final static Property Zu_ = new Property(41, String.class, "zu_", false, "ZU_");
        public final static Property Sw_ = new Property(42, String.class, "sw_", false, "SW_");
        public final static Property Th_ = new Property(43, String.class, "th_", false, "TH_");
        public final static Property Tl_ = new Property(44, String.class, "tl_", false, "TL_");
        public final static Property Lo_ = new Property(45, String.class, "lo_", false, "LO_");
        public final static Property Km_ = new Property(46, String.class, "km_", false, "KM_");
        /**
         * Its column name is the lowercase "title". SQLite matches identifiers without regard to
         * case, so query conditions built on En_ address the same column as Title.
         */
        public final static Property En_ = new Property(47, String.class, "en_", false, "title");
    }

    /**
     * Stays null when the config-only constructor is used, in which case attachEntity passes null
     * to every entity it attaches.
     */
    private DaoSession daoSession;


    /**
     * Builds a DAO without a session, so entities it attaches get no session reference.
     */
    public LessonDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session in addition to passing it to the base class, because attachEntity needs it
     * to give each entity a link back to the session.
     */
    public LessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) produces CREATE TABLE IF NOT EXISTS "lesson" (...),
        // which does nothing when the table already exists. With false, that case makes SQLite
        // raise an error instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (level, duration, order, fav) get NOT NULL columns, while String fields
        // and the id stay nullable. This matches the null checks in bindValues and readEntity. The
        // id is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"lesson\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LEVEL\" INTEGER NOT NULL ," + // 1: level
                "\"DURATION\" INTEGER NOT NULL ," + // 2: duration
                "\"MP3\" TEXT," + // 3: mp3
                "\"TITLE\" TEXT," + // 4: title
                "\"ORDER\" INTEGER NOT NULL ," + // 5: order
                "\"MP3_ORG\" TEXT," + // 6: mp3_org
                "\"FAV\" INTEGER NOT NULL ," + // 7: fav
                "\"VI_\" TEXT," + // 8: vi_
                "\"JA_\" TEXT," + // 9: ja_
                "\"ZH_\" TEXT," + // 10: zh_
                "\"FR_\" TEXT," + // 11: fr_
                "\"DE_\" TEXT," + // 12: de_
                "\"HI_\" TEXT," + // 13: hi_
                "\"IN_\" TEXT," + // 14: in_
                "\"IT_\" TEXT," + // 15: it_
                "\"KO_\" TEXT," + // 16: ko_
                "\"MS_\" TEXT," + // 17: ms_
                "\"ES_\" TEXT," + // 18: es_
                "\"RU_\" TEXT," + // 19: ru_
                "\"PT_\" TEXT," + // 20: pt_
                "\"PL_\" TEXT," + // 21: pl_
                "\"HR_\" TEXT," + // 22: hr_
                "\"NL_\" TEXT," + // 23: nl_
                "\"EL_\" TEXT," + // 24: el_
                "\"SV_\" TEXT," + // 25: sv_
                "\"CS_\" TEXT," + // 26: cs_
                "\"DA_\" TEXT," + // 27: da_
                "\"SL_\" TEXT," + // 28: sl_
                "\"FI_\" TEXT," + // 29: fi_
                "\"NO_\" TEXT," + // 30: no_
                "\"HU_\" TEXT," + // 31: hu_
                "\"RO_\" TEXT," + // 32: ro_
                "\"BG_\" TEXT," + // 33: bg_
                "\"UK_\" TEXT," + // 34: uk_
                "\"TR_\" TEXT," + // 35: tr_
                "\"AR_\" TEXT," + // 36: ar_
                "\"FA_\" TEXT," + // 37: fa_
                "\"BN_\" TEXT," + // 38: bn_
                "\"AM_\" TEXT," + // 39: am_
                "\"SI_\" TEXT," + // 40: si_
                "\"ZU_\" TEXT," + // 41: zu_
                "\"SW_\" TEXT," + // 42: sw_
                "\"TH_\" TEXT," + // 43: th_
                "\"TL_\" TEXT," + // 44: tl_
                "\"LO_\" TEXT," + // 45: lo_
                "\"KM_\" TEXT);"); // 46: km_; 47: en_ is the TITLE column above
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Builds DROP TABLE "lesson", with IF EXISTS between the keywords when ifExists is true so
        // that dropping an absent table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"lesson\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Lesson entity) {
        // Clears values left from the previous entity bound to this reused statement. After this
        // step, every parameter the null checks below skip stays SQL NULL rather than keeping an
        // earlier lesson's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL. SQLite then picks a new row id for the INTEGER
        // PRIMARY KEY column, and updateKeyAfterInsert writes it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are the property ordinal plus one, because statement parameters are
        // 1-based. For example, level (ordinal 1) binds at 2 and mp3 (ordinal 3) binds at 4.
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getDuration());
 
        String mp3 = entity.getMp3();
        if (mp3 != null) {
            stmt.bindString(4, mp3);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getOrder());
 
        String mp3_org = entity.getMp3_org();
        if (mp3_org != null) {
            stmt.bindString(7, mp3_org);
        }
        // A boolean has no SQLite type, so true is stored as 1 and false as 0. This matches the
        // INTEGER NOT NULL FAV column.
        stmt.bindLong(8, entity.getFav() ? 1L: 0L);
 
        String vi_ = entity.getVi_();
        if (vi_ != null) {
            stmt.bindString(9, vi_);
        }
 
        String ja_ = entity.getJa_();
        if (ja_ != null) {
            stmt.bindString(10, ja_);
        }
 
        String zh_ = entity.getZh_();
        if (zh_ != null) {
            stmt.bindString(11, zh_);
        }
 
        String fr_ = entity.getFr_();
        if (fr_ != null) {
            stmt.bindString(12, fr_);
        }
 
        String de_ = entity.getDe_();
        if (de_ != null) {
            stmt.bindString(13, de_);
        }
 
        String hi_ = entity.getHi_();
        if (hi_ != null) {
            stmt.bindString(14, hi_);
        }
 
        String in_ = entity.getIn_();
        if (in_ != null) {
            stmt.bindString(15, in_);
        }
 
        String it_ = entity.getIt_();
        if (it_ != null) {
            stmt.bindString(16, it_);
        }
 
        String ko_ = entity.getKo_();
        if (ko_ != null) {
            stmt.bindString(17, ko_);
        }
 
        String ms_ = entity.getMs_();
        if (ms_ != null) {
            stmt.bindString(18, ms_);
        }
 
        String es_ = entity.getEs_();
        if (es_ != null) {
            stmt.bindString(19, es_);
        }
 
        String ru_ = entity.getRu_();
        if (ru_ != null) {
            stmt.bindString(20, ru_);
        }
 
        String pt_ = entity.getPt_();
        if (pt_ != null) {
            stmt.bindString(21, pt_);
        }
 
        String pl_ = entity.getPl_();
        if (pl_ != null) {
            stmt.bindString(22, pl_);
        }
 
        String hr_ = entity.getHr_();
        if (hr_ != null) {
            stmt.bindString(23, hr_);
        }
 
        String nl_ = entity.getNl_();
        if (nl_ != null) {
            stmt.bindString(24, nl_);
        }
 
        String el_ = entity.getEl_();
        if (el_ != null) {
            stmt.bindString(25, el_);
        }
 
        String sv_ = entity.getSv_();
        if (sv_ != null) {
            stmt.bindString(26, sv_);
        }
 
        String cs_ = entity.getCs_();
        if (cs_ != null) {
            stmt.bindString(27, cs_);
        }
 
        String da_ = entity.getDa_();
        if (da_ != null) {
            stmt.bindString(28, da_);
        }
 
        String sl_ = entity.getSl_();
        if (sl_ != null) {
            stmt.bindString(29, sl_);
        }
 
        String fi_ = entity.getFi_();
        if (fi_ != null) {
            stmt.bindString(30, fi_);
        }
 
        String no_ = entity.getNo_();
        if (no_ != null) {
            stmt.bindString(31, no_);
        }
 
        String hu_ = entity.getHu_();
        if (hu_ != null) {
            stmt.bindString(32, hu_);
        }
 
        String ro_ = entity.getRo_();
        if (ro_ != null) {
            stmt.bindString(33, ro_);
        }
 
        String bg_ = entity.getBg_();
        if (bg_ != null) {
            stmt.bindString(34, bg_);
        }
 
        String uk_ = entity.getUk_();
        if (uk_ != null) {
            stmt.bindString(35, uk_);
        }
 
        String tr_ = entity.getTr_();
        if (tr_ != null) {
            stmt.bindString(36, tr_);
        }
 
        String ar_ = entity.getAr_();
        if (ar_ != null) {
            stmt.bindString(37, ar_);
        }
 
        String fa_ = entity.getFa_();
        if (fa_ != null) {
            stmt.bindString(38, fa_);
        }
 
        String bn_ = entity.getBn_();
        if (bn_ != null) {
            stmt.bindString(39, bn_);
        }
 
        String am_ = entity.getAm_();
        if (am_ != null) {
            stmt.bindString(40, am_);
        }
 
        String si_ = entity.getSi_();
        if (si_ != null) {
            stmt.bindString(41, si_);
        }
 
        String zu_ = entity.getZu_();
        if (zu_ != null) {
            stmt.bindString(42, zu_);
        }
 
        String sw_ = entity.getSw_();
        if (sw_ != null) {
            stmt.bindString(43, sw_);
        }
 
        String th_ = entity.getTh_();
        if (th_ != null) {
            stmt.bindString(44, th_);
        }
 
        String tl_ = entity.getTl_();
        if (tl_ != null) {
            stmt.bindString(45, tl_);
        }
 
        String lo_ = entity.getLo_();
        if (lo_ != null) {
            stmt.bindString(46, lo_);
        }
 
        String km_ = entity.getKm_();
        if (km_ != null) {
            stmt.bindString(47, km_);
        }
 
        // en_ has ordinal 47, so it takes position 48, the last parameter bound.
        String en_ = entity.getEn_();
        if (en_ != null) {
            stmt.bindString(48, en_);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Lesson entity) {
        // Same binding as the DatabaseStatement overload, written against Android's
        // SQLiteStatement. Either statement type may be passed, so both overloads must keep
        // identical positions and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getDuration());
 
        String mp3 = entity.getMp3();
        if (mp3 != null) {
            stmt.bindString(4, mp3);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getOrder());
 
        String mp3_org = entity.getMp3_org();
        if (mp3_org != null) {
            stmt.bindString(7, mp3_org);
        }
        stmt.bindLong(8, entity.getFav() ? 1L: 0L);
 
        String vi_ = entity.getVi_();
        if (vi_ != null) {
            stmt.bindString(9, vi_);
        }
 
        String ja_ = entity.getJa_();
        if (ja_ != null) {
            stmt.bindString(10, ja_);
        }
 
        String zh_ = entity.getZh_();
        if (zh_ != null) {
            stmt.bindString(11, zh_);
        }
 
        String fr_ = entity.getFr_();
        if (fr_ != null) {
            stmt.bindString(12, fr_);
        }
 
        String de_ = entity.getDe_();
        if (de_ != null) {
            stmt.bindString(13, de_);
        }
 
        String hi_ = entity.getHi_();
        if (hi_ != null) {
            stmt.bindString(14, hi_);
        }
 
        String in_ = entity.getIn_();
        if (in_ != null) {
            stmt.bindString(15, in_);
        }
 
        String it_ = entity.getIt_();
        if (it_ != null) {
            stmt.bindString(16, it_);
        }
 
        String ko_ = entity.getKo_();
        if (ko_ != null) {
            stmt.bindString(17, ko_);
        }
 
        String ms_ = entity.getMs_();
        if (ms_ != null) {
            stmt.bindString(18, ms_);
        }
 
        String es_ = entity.getEs_();
        if (es_ != null) {
            stmt.bindString(19, es_);
        }
 
        String ru_ = entity.getRu_();
        if (ru_ != null) {
            stmt.bindString(20, ru_);
        }
 
        String pt_ = entity.getPt_();
        if (pt_ != null) {
            stmt.bindString(21, pt_);
        }
 
        String pl_ = entity.getPl_();
        if (pl_ != null) {
            stmt.bindString(22, pl_);
        }
 
        String hr_ = entity.getHr_();
        if (hr_ != null) {
            stmt.bindString(23, hr_);
        }
 
        String nl_ = entity.getNl_();
        if (nl_ != null) {
            stmt.bindString(24, nl_);
        }
 
        String el_ = entity.getEl_();
        if (el_ != null) {
            stmt.bindString(25, el_);
        }
 
        String sv_ = entity.getSv_();
        if (sv_ != null) {
            stmt.bindString(26, sv_);
        }
 
        String cs_ = entity.getCs_();
        if (cs_ != null) {
            stmt.bindString(27, cs_);
        }
 
        String da_ = entity.getDa_();
        if (da_ != null) {
            stmt.bindString(28, da_);
        }
 
        String sl_ = entity.getSl_();
        if (sl_ != null) {
            stmt.bindString(29, sl_);
        }
 
        String fi_ = entity.getFi_();
        if (fi_ != null) {
            stmt.bindString(30, fi_);
        }
 
        String no_ = entity.getNo_();
        if (no_ != null) {
            stmt.bindString(31, no_);
        }
 
        String hu_ = entity.getHu_();
        if (hu_ != null) {
            stmt.bindString(32, hu_);
        }
 
        String ro_ = entity.getRo_();
        if (ro_ != null) {
            stmt.bindString(33, ro_);
        }
 
        String bg_ = entity.getBg_();
        if (bg_ != null) {
            stmt.bindString(34, bg_);
        }
 
        String uk_ = entity.getUk_();
        if (uk_ != null) {
            stmt.bindString(35, uk_);
        }
 
        String tr_ = entity.getTr_();
        if (tr_ != null) {
            stmt.bindString(36, tr_);
        }
 
        String ar_ = entity.getAr_();
        if (ar_ != null) {
            stmt.bindString(37, ar_);
        }
 
        String fa_ = entity.getFa_();
        if (fa_ != null) {
            stmt.bindString(38, fa_);
        }
 
        String bn_ = entity.getBn_();
        if (bn_ != null) {
            stmt.bindString(39, bn_);
        }
 
        String am_ = entity.getAm_();
        if (am_ != null) {
            stmt.bindString(40, am_);
        }
 
        String si_ = entity.getSi_();
        if (si_ != null) {
            stmt.bindString(41, si_);
        }
 
        String zu_ = entity.getZu_();
        if (zu_ != null) {
            stmt.bindString(42, zu_);
        }
 
        String sw_ = entity.getSw_();
        if (sw_ != null) {
            stmt.bindString(43, sw_);
        }
 
        String th_ = entity.getTh_();
        if (th_ != null) {
            stmt.bindString(44, th_);
        }
 
        String tl_ = entity.getTl_();
        if (tl_ != null) {
            stmt.bindString(45, tl_);
        }
 
        String lo_ = entity.getLo_();
        if (lo_ != null) {
            stmt.bindString(46, lo_);
        }
 
        String km_ = entity.getKm_();
        if (km_ != null) {
            stmt.bindString(47, km_);
        }
 
        String en_ = entity.getEn_();
        if (en_ != null) {
            stmt.bindString(48, en_);
        }
    }

    @Override
    public final void attachEntity(Lesson entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, giving the Lesson a reference to this
        // DAO's session. That reference is null when the config-only constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset. A NULL id comes back as a null Long rather
        // than 0, so a row with no key is not mistaken for the key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Lesson readEntity(Cursor cursor, int offset) {
        // Arguments must follow the Lesson constructor's parameter order, which matches the column
        // order. Each String column is checked with isNull so SQL NULL stays Java null. The
        // primitive columns are read directly, since createTable declares them NOT NULL. The
        // offset lets the lesson columns start mid-row: with offset 10, id is read at 10 and fav
        // at 17.
        Lesson entity = new Lesson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // level
            cursor.getInt(offset + 2), // duration
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mp3
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.getInt(offset + 5), // order
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mp3_org
            cursor.getShort(offset + 7) != 0, // fav
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vi_
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ja_
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // zh_
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fr_
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // de_
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // hi_
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // in_
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // it_
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ko_
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ms_
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // es_
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ru_
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // pt_
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // pl_
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // hr_
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // nl_
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // el_
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sv_
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // cs_
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // da_
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // sl_
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // fi_
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // no_
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // hu_
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // ro_
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // bg_
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // uk_
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // tr_
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // ar_
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // fa_
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // bn_
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // am_
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // si_
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // zu_
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // sw_
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // th_
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // tl_
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // lo_
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // km_
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47) // en_
        );
        // The new instance is not registered anywhere here; attaching it and caching it by key
        // happen in the calling base-class code.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Lesson entity, int offset) {
        // Overwrites every field of an existing instance from the row, in the same order and with
        // the same NULL rules as the constructing readEntity. Objects already held by callers
        // therefore see refreshed values without a new Lesson being created.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel(cursor.getInt(offset + 1));
        entity.setDuration(cursor.getInt(offset + 2));
        entity.setMp3(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.getInt(offset + 5));
        entity.setMp3_org(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Reads the stored flag as a short and treats any nonzero value as true. For example, a
        // stored 1 or 2 gives true and 0 gives false.
        entity.setFav(cursor.getShort(offset + 7) != 0);
        entity.setVi_(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJa_(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setZh_(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFr_(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDe_(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHi_(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIn_(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIt_(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setKo_(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMs_(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEs_(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRu_(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPt_(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPl_(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHr_(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setNl_(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setEl_(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSv_(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCs_(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDa_(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSl_(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFi_(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setNo_(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setHu_(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRo_(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBg_(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setUk_(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setTr_(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setAr_(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setFa_(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setBn_(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setAm_(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setSi_(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setZu_(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setSw_(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setTh_(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setTl_(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setLo_(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setKm_(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setEn_(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Lesson entity, long rowId) {
        // rowId is the value SQLite assigned, or the explicit id that was bound. Setting it on the
        // entity lets a later update or delete find the same row; for example, inserting a lesson
        // with a null id that gets row 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Lesson entity) {
        // Accepts a null entity and returns null for it, unlike hasKey, which dereferences the
        // entity immediately.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Lesson entity) {
        // The entity must be non-null. The result is false only while the id is null, which is the
        // state before the first insert assigns one.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Reports that stored lessons may be changed in place, so the DAO's update and refresh
        // paths apply to this entity type.
        return true;
    }
    
}
