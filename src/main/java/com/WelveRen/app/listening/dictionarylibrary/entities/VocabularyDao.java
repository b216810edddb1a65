/*
 * Maps Vocabulary objects to rows of the VOCABULARY table for greenDAO. Properties give each field
 * its ordinal and column name, createTable and dropTable issue the DDL, bindValues writes an
 * entity into an insert or update statement, and readEntity reads one back from a cursor. All of
 * them share one column order: _id, the seven text fields, FAVORITE, then NOTE. A new field must
 * therefore go at the same position in Properties, the CREATE statement, bindValues and
 * readEntity.
 */
package com.WelveRen.app.listening.dictionarylibrary.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOCABULARY", in the shape greenDAO generates.
 */
public class VocabularyDao extends AbstractDao<Vocabulary, Long> {

    public static final String TABLENAME = "VOCABULARY";

    /**
     * Properties of entity Vocabulary. Can be used for QueryBuilder and for referencing column
     * names.
     */
    public static class Properties {
        /**
         * The first argument is the property ordinal and matches the column position read in
         * readEntity; true marks Id as the primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Word = new Property(1, String.class, "word", false, "WORD");
        public final static Property Mean = new Property(2, String.class, "mean", false, "MEAN");
        public final static Property Examples = new Property(3, String.class, "examples", false, "EXAMPLES");
        public final static Property En_uk_pron = new Property(4, String.class, "en_uk_pron", false, "EN_UK_PRON");
        public final static Property En_uk_mp3 = new Property(5, String.class, "en_uk_mp3", false, "EN_UK_MP3");
        public final static Property En_us_pron = new Property(6, String.class, "en_us_pron", false, "EN_US_PRON");
        public final static Property En_us_mp3 = new Property(7, String.class, "en_us_mp3", false, "EN_US_MP3");
        public final static Property Favorite = new Property(8, boolean.class, "favorite", false, "FAVORITE");
        public final static Property Note = new Property(9, String.class, "note", false, "NOTE");
    }

    public VocabularyDao(DaoConfig config) {
        super(config);
    }

    public VocabularyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS, which leaves an
        // existing table untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FAVORITE is NOT NULL and holds 0 or 1; _id autoincrements, so an entity inserted with a
        // null id gets its id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"VOCABULARY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"WORD\" TEXT," +
                "\"MEAN\" TEXT," +
                "\"EXAMPLES\" TEXT," +
                "\"EN_UK_PRON\" TEXT," +
                "\"EN_UK_MP3\" TEXT," +
                "\"EN_US_PRON\" TEXT," +
                "\"EN_US_MP3\" TEXT," +
                "\"FAVORITE\" INTEGER NOT NULL ," +
                "\"NOTE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOCABULARY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vocabulary entity) {
        // Clearing first makes any null field left unbound become SQL NULL instead of keeping a
        // value from the statement's previous use.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // The text fields in column order: index 0 (word) binds parameter 2, and index 6 (US
        // audio) binds parameter 8.
        String[] texts = {entity.getWord(), entity.getMean(), entity.getExamples(), entity.getEn_uk_pron(),
                entity.getEn_uk_mp3(), entity.getEn_us_pron(), entity.getEn_us_mp3()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        // The boolean becomes 1 or 0 for the NOT NULL column.
        stmt.bindLong(9, entity.getFavorite() ? 1L : 0L);
        if (entity.getNote() != null) {
            stmt.bindString(10, entity.getNote());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vocabulary entity) {
        // Adapts a raw SQLiteStatement so both statement kinds share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Vocabulary readEntity(Cursor cursor, int offset) {
        Vocabulary entity = new Vocabulary();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Vocabulary entity, int offset) {
        // Columns are read relative to offset, so the entity can sit anywhere in the cursor row;
        // with offset 3 the word is read from column 4.
        entity.setId(readKey(cursor, offset));
        entity.setWord(text(cursor, offset + 1));
        entity.setMean(text(cursor, offset + 2));
        entity.setExamples(text(cursor, offset + 3));
        entity.setEn_uk_pron(text(cursor, offset + 4));
        entity.setEn_uk_mp3(text(cursor, offset + 5));
        entity.setEn_us_pron(text(cursor, offset + 6));
        entity.setEn_us_mp3(text(cursor, offset + 7));
        // Any non-zero value counts as a favourite.
        entity.setFavorite(cursor.getShort(offset + 8) != 0);
        entity.setNote(text(cursor, offset + 9));
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(Vocabulary entity, long rowId) {
        // Stores SQLite's row id on the entity so that later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Vocabulary entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Vocabulary entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update rows by key.
        return true;
    }
}
