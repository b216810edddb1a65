/*
 * Keeps the app's lesson, question and sample content in a prebuilt SQLite file shipped as an
 * asset, and records which items the user starred or completed. load() opens the database through
 * the helper so that onCreate or onUpgrade can raise a flag. It then either copies the asset into
 * place or, on a version change, copies the asset aside, moves the user's star and completed rows
 * into it and swaps it in. Every query and write goes through one shared mDatabase handle, which
 * each method opens with openDatabase() and closes again before returning. Star and completed rows
 * point at content rows by an item id plus a module value from Enums.APPLICATION_MODULE.
 */
package com.WelveRen.app.writing.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.completed.Completed;
import com.WelveRen.app.writing.lessons.Lesson;
import com.WelveRen.app.writing.model.Sample;
import com.WelveRen.app.writing.questions.Question;
import com.WelveRen.app.writing.star.Star;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One instance per process, handed out by getInstance. load() has to run before the read and write
 * methods, because they open the file at DB_NAME directly and expect the asset's tables to be
 * there.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Used both as the name of the bundled asset in copyDatabase and as the database file name
     * under getDatabasePath, so the copied file keeps the asset's name.
     */
    public static final String DB_NAME = "ielts_writing.sqlite";
    /**
     * Staging file for an upgrade. The fresh asset is copied here, user rows are added to it, and
     * it is then renamed over DB_NAME.
     */
    public static final String DB_NAME_NEW = "ielts_writing.sqlite.new";
    /**
     * Written into user_version by setDatabaseVersion. Raising it makes the next load() take the
     * upgrade branch, which replaces the content but keeps star and completed rows.
     */
    public static final int DB_VERSION = 155;

    /**
     * These table and column names must match the schema inside the bundled asset. Every reader
     * looks columns up by name through getColumnIndex, so a renamed column in the asset breaks the
     * matching reader.
     */
    private static final String TABLE_LESSON = "lesson";
    private static final String COLUMN_LESSON_ID = "l_id";
    private static final String COLUMN_LESSON_TITLE = "l_title";
    private static final String COLUMN_LESSON_TYPE = "l_type";
    private static final String COLUMN_LESSON_MODEL_ID = "l_modId";
    private static final String COLUMN_LESSON_CONTENT_TEXT = "l_contentText";
    private static final String COLUMN_LESSON_CONTENT_SOURCE = "l_source";
    private static final String COLUMN_LESSON_CONTENT_IMAGE = "l_contentImage";

    private static final String TABLE_QUESTION = "question";
    private static final String COLUMN_QUESTION_ID = "q_id";
    private static final String COLUMN_QUESTION_CAT_ID = "q_categoryId";
    private static final String COLUMN_QUESTION_TYPE = "q_type";
    private static final String COLUMN_QUESTION_IS_RECENT = "q_recent";
    private static final String COLUMN_QUESTION_CONTENT_TEXT = "q_contentText";
    private static final String COLUMN_QUESTION_CONTENT_IMAGE = "q_contentImage";
    private static final String COLUMN_QUESTION_MOD_ID = "q_modelId";

    private static final String TABLE_GRAPH_SAMPLE = "graph_sample";
    private static final String COLUMN_GRAPH_SAMPLE_ID = "gs_id";
    private static final String COLUMN_GRAPH_SAMPLE_LESSON_ID = "gs_lessonId";
    private static final String COLUMN_GRAPH_SAMPLE_QUESTION_ID = "gs_questionId";
    private static final String COLUMN_GRAPH_SAMPLE_TYPE = "gs_type";
    private static final String COLUMN_GRAPH_SAMPLE_CATEGORY = "gs_category";
    private static final String COLUMN_GRAPH_SAMPLE_MODEL_TEXT = "gs_model_text";
    private static final String COLUMN_GRAPH_SAMPLE_COMMENT = "gs_comment";

    private static final String TABLE_ESSAY_SAMPLE = "essay_sample";
    private static final String COLUMN_ESSAY_SAMPLE_ID = "es_id";
    private static final String COLUMN_ESSAY_SAMPLE_QUESTION_ID = "es_questionId";
    private static final String COLUMN_ESSAY_SAMPLE_TYPE = "es_type";
    private static final String COLUMN_ESSAY_SAMPLE_CATEGORY = "es_category";
    private static final String COLUMN_ESSAY_SAMPLE_MODEL_TEXT = "es_model_text";
    private static final String COLUMN_ESSAY_SAMPLE_COMMENT = "es_comment";

    private static final String TABLE_LETTER_SAMPLE = "letter_sample";
    private static final String COLUMN_LETTER_SAMPLE_ID = "ls_id";
    private static final String COLUMN_LETTER_SAMPLE_QUESTION_ID = "ls_questionId";
    private static final String COLUMN_LETTER_SAMPLE_TYPE = "ls_type";
    private static final String COLUMN_LETTER_SAMPLE_CATEGORY = "ls_category";
    private static final String COLUMN_LETTER_SAMPLE_MODEL_TEXT = "ls_model_text";
    private static final String COLUMN_LETTER_SAMPLE_COMMENT = "ls_comment";

    /**
     * A star row holds only an item id and an item type. The type is a module value that says
     * which content table the id belongs to, so the same id can be starred once per module.
     */
    private static final String TABLE_STAR = "star";
    private static final String COLUMN_STAR_ID = "s_id";
    private static final String COLUMN_STAR_ITEM_ID = "s_itemId";
    private static final String COLUMN_STAR_ITEM_TYPE = "s_itemType";
    private static final String COLUMN_STAR_ITEM_DATE = "s_itemDate";
    private static final String COLUMN_STAR_CONTENT_TEXT = "s_content_text";

    private static final String TABLE_COMPLETED = "completed";
    private static final String COLUMN_COMPLETED_ID = "c_id";
    private static final String COLUMN_COMPLETED_ITEM_ID = "c_itemId";
    private static final String COLUMN_COMPLETED_ITEM_TYPE = "c_itemType";
    private static final String COLUMN_COMPLETED_ITEM_DATE = "c_itemDate";
    private static final String COLUMN_COMPLETED_CONTENT_TEXT = "c_content_text";

    /**
     * Both CREATE statements use IF NOT EXISTS, so running one against a file that already has the
     * table does nothing.
     */
    private static final String CREATE_TABLE_COMPLETED = "CREATE TABLE IF NOT EXISTS " + TABLE_COMPLETED + " ( "
            + COLUMN_COMPLETED_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_COMPLETED_ITEM_ID + " INTEGER NOT NULL,"
            + COLUMN_COMPLETED_ITEM_TYPE + " INTEGER NOT NULL)";
    /**
     * Each LEFT JOIN matches only when c_itemType equals its bound module value, so when the four
     * values differ at most one content table joins per row and coalesce picks its text. Example:
     * c_itemType equal to the ESSAY_SAMPLE value with c_itemId 7 joins only essay_sample row es_id
     * 7, and c_content_text becomes that row's es_model_text. The placeholders bind in the order
     * they appear in the text: lesson, essay, letter, graph. The newest completions come first,
     * since c_id is AUTOINCREMENT.
     */
    private static final String SELECT_COMPLETED_TABLE = "SELECT " + TABLE_COMPLETED + ".*, " +
            "coalesce(" + TABLE_LESSON + "." + COLUMN_LESSON_CONTENT_TEXT + "," + TABLE_ESSAY_SAMPLE + "." + COLUMN_ESSAY_SAMPLE_MODEL_TEXT + "," + TABLE_GRAPH_SAMPLE + "." + COLUMN_GRAPH_SAMPLE_MODEL_TEXT + ","
            + TABLE_LETTER_SAMPLE + "." + COLUMN_LETTER_SAMPLE_MODEL_TEXT + ") AS " + COLUMN_COMPLETED_CONTENT_TEXT + " FROM " + TABLE_COMPLETED + " LEFT JOIN " + TABLE_LESSON + " ON " + COLUMN_COMPLETED_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID +
            " AND " + COLUMN_COMPLETED_ITEM_TYPE + " = ? " +
            " LEFT JOIN " + TABLE_ESSAY_SAMPLE + " ON " + COLUMN_COMPLETED_ITEM_ID + "=" + TABLE_ESSAY_SAMPLE + "." + COLUMN_ESSAY_SAMPLE_ID +
            " AND " + COLUMN_COMPLETED_ITEM_TYPE + " = ? " +
            " LEFT JOIN " + TABLE_LETTER_SAMPLE + " ON " + COLUMN_COMPLETED_ITEM_ID + "=" + TABLE_LETTER_SAMPLE + "." + COLUMN_LETTER_SAMPLE_ID +
            " AND " + COLUMN_COMPLETED_ITEM_TYPE + " = ? " +
            " LEFT JOIN " + TABLE_GRAPH_SAMPLE + " ON " + COLUMN_COMPLETED_ITEM_ID + "=" + TABLE_GRAPH_SAMPLE + "." + COLUMN_GRAPH_SAMPLE_ID +
            " AND " + COLUMN_COMPLETED_ITEM_TYPE + " = ? " +
            " ORDER BY " + COLUMN_COMPLETED_ID + " DESC";


    private static final String CREATE_TABLE_STAR = "CREATE TABLE IF NOT EXISTS " + TABLE_STAR + " ( "
            + COLUMN_STAR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_STAR_ITEM_ID + " INTEGER NOT NULL,"
            + COLUMN_STAR_ITEM_TYPE + " INTEGER NOT NULL)";

    /**
     * Same scheme as SELECT_COMPLETED_TABLE, with a question join added. Its five placeholders
     * bind in text order: lesson, question, essay, letter, graph. A star whose target row is
     * missing still appears, with s_content_text NULL.
     */
    private static final String SELECT_STAR_TABLE = "SELECT " + TABLE_STAR + ".*, " +
            "coalesce(" + TABLE_LESSON + "." + COLUMN_LESSON_CONTENT_TEXT + ", " + TABLE_QUESTION + "." + COLUMN_QUESTION_CONTENT_TEXT + "," + TABLE_ESSAY_SAMPLE + "." + COLUMN_ESSAY_SAMPLE_MODEL_TEXT + "," + TABLE_GRAPH_SAMPLE + "." + COLUMN_GRAPH_SAMPLE_MODEL_TEXT + ","
            + TABLE_LETTER_SAMPLE + "." + COLUMN_LETTER_SAMPLE_MODEL_TEXT + ") AS " + COLUMN_STAR_CONTENT_TEXT + " FROM " + TABLE_STAR + " LEFT JOIN " + TABLE_LESSON + " ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID +
            " AND " + COLUMN_STAR_ITEM_TYPE + " = ? " +
            " LEFT JOIN " + TABLE_QUESTION + " ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_QUESTION + "." + COLUMN_QUESTION_ID +
            " AND " + COLUMN_STAR_ITEM_TYPE + "= ? " +
            " LEFT JOIN " + TABLE_ESSAY_SAMPLE + " ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_ESSAY_SAMPLE + "." + COLUMN_ESSAY_SAMPLE_ID +
            " AND " + COLUMN_STAR_ITEM_TYPE + " = ? " +
            " LEFT JOIN " + TABLE_LETTER_SAMPLE + " ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_LETTER_SAMPLE + "." + COLUMN_LETTER_SAMPLE_ID +
            " AND " + COLUMN_STAR_ITEM_TYPE + " = ? " +
            " LEFT JOIN " + TABLE_GRAPH_SAMPLE + " ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_GRAPH_SAMPLE + "." + COLUMN_GRAPH_SAMPLE_ID +
            " AND " + COLUMN_STAR_ITEM_TYPE + " = ? " +
            " ORDER BY " + COLUMN_STAR_ID + " DESC";

    /**
     * The two subqueries turn s_itemId and c_itemId into per-lesson markers. Each is the lesson id
     * when a star or completed row of the bound type exists, and NULL otherwise. A lesson starred
     * or completed twice matches twice and shows up as two rows. The first placeholder is the star
     * type and the second is the completed type.
     */
    private static final String SELECT_LESSON_TABLE = "SELECT * FROM " + TABLE_LESSON + " LEFT JOIN (SELECT " + COLUMN_STAR_ITEM_ID + " FROM " + TABLE_STAR + " WHERE " +
            COLUMN_STAR_ITEM_TYPE + " =? ) ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID + " LEFT JOIN (SELECT " + COLUMN_COMPLETED_ITEM_ID + " FROM " + TABLE_COMPLETED +
            " WHERE " + COLUMN_COMPLETED_ITEM_TYPE + " =? ) ON " + COLUMN_COMPLETED_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID + " ORDER BY " + COLUMN_LESSON_ID + " DESC";

    /**
     * Questions carry only a star marker. Sorting by q_recent descending puts rows with the higher
     * recent value first.
     */
    private static final String SELECT_QUESTION_TABLE = "SELECT * FROM " + TABLE_QUESTION + " LEFT JOIN (SELECT " + COLUMN_STAR_ITEM_ID + " FROM " + TABLE_STAR + " WHERE "
            + COLUMN_STAR_ITEM_TYPE + " =? ) ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_QUESTION + "." + COLUMN_QUESTION_ID + " ORDER BY " + COLUMN_QUESTION_IS_RECENT + " DESC";

    /**
     * Adds the linked question's text and q_recent to each essay sample, plus star and completed
     * markers for the ESSAY_SAMPLE type. The question join is a LEFT JOIN, so a sample with no
     * matching question keeps NULL question fields, and the sort by q_recent follows the linked
     * question.
     */
    private static final String SELECT_ESSAY_SAMPLE = "SELECT " + TABLE_ESSAY_SAMPLE + ".*, " + TABLE_QUESTION + "." + COLUMN_QUESTION_CONTENT_TEXT + ", " + TABLE_QUESTION + "." + COLUMN_QUESTION_IS_RECENT + " , "
            + COLUMN_STAR_ITEM_ID + ", " + COLUMN_COMPLETED_ITEM_ID + " FROM " + TABLE_ESSAY_SAMPLE
            + " LEFT JOIN (SELECT " + COLUMN_STAR_ITEM_ID + " FROM " + TABLE_STAR + " WHERE " + COLUMN_STAR_ITEM_TYPE + " =? ) ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_ESSAY_SAMPLE + "." + COLUMN_ESSAY_SAMPLE_ID
            + " LEFT JOIN (SELECT " + COLUMN_COMPLETED_ITEM_ID + " FROM " + TABLE_COMPLETED + " WHERE " + COLUMN_COMPLETED_ITEM_TYPE + " =? ) ON " + COLUMN_COMPLETED_ITEM_ID + "=" + TABLE_ESSAY_SAMPLE + "." + COLUMN_ESSAY_SAMPLE_ID
            + " LEFT JOIN " + TABLE_QUESTION + " ON " + TABLE_ESSAY_SAMPLE + "." + COLUMN_ESSAY_SAMPLE_QUESTION_ID + "=" + TABLE_QUESTION + "." + COLUMN_QUESTION_ID
            + " ORDER BY " + COLUMN_QUESTION_IS_RECENT + " DESC";

    /**
     * Same shape as SELECT_ESSAY_SAMPLE but for graph samples. It also selects the question's
     * content image, which getGraphSamples attaches to each Sample.
     */
    private static final String SELECT_GRAPH_SAMPLE = "SELECT " + TABLE_GRAPH_SAMPLE + ".*, " + TABLE_QUESTION + "." + COLUMN_QUESTION_CONTENT_IMAGE + "," + TABLE_QUESTION + "." + COLUMN_QUESTION_CONTENT_TEXT + " , " + TABLE_QUESTION + "." + COLUMN_QUESTION_IS_RECENT + ", "
            + COLUMN_STAR_ITEM_ID + ", " + COLUMN_COMPLETED_ITEM_ID + " FROM " + TABLE_GRAPH_SAMPLE
            + " LEFT JOIN (SELECT " + COLUMN_STAR_ITEM_ID + " FROM " + TABLE_STAR + " WHERE " + COLUMN_STAR_ITEM_TYPE + " =? ) ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_GRAPH_SAMPLE + "." + COLUMN_GRAPH_SAMPLE_ID
            + " LEFT JOIN (SELECT " + COLUMN_COMPLETED_ITEM_ID + " FROM " + TABLE_COMPLETED + " WHERE " + COLUMN_COMPLETED_ITEM_TYPE + " =? ) ON " + COLUMN_COMPLETED_ITEM_ID + "=" + TABLE_GRAPH_SAMPLE + "." + COLUMN_GRAPH_SAMPLE_ID
            + " LEFT JOIN " + TABLE_QUESTION + " ON " + TABLE_GRAPH_SAMPLE + "." + COLUMN_GRAPH_SAMPLE_QUESTION_ID + "=" + TABLE_QUESTION + "." + COLUMN_QUESTION_ID
            + " ORDER BY " + COLUMN_QUESTION_IS_RECENT + " DESC";

    /**
     * Same shape as SELECT_ESSAY_SAMPLE, over letter_sample and letter_sample's question id.
     */
    private static final String SELECT_LETTER_SAMPLE = "SELECT " + TABLE_LETTER_SAMPLE + ".*, " + TABLE_QUESTION + "." + COLUMN_QUESTION_CONTENT_TEXT + " , " + TABLE_QUESTION + "." + COLUMN_QUESTION_IS_RECENT + " , "
            + COLUMN_STAR_ITEM_ID + ", " + COLUMN_COMPLETED_ITEM_ID + " FROM " + TABLE_LETTER_SAMPLE
            + " LEFT JOIN (SELECT " + COLUMN_STAR_ITEM_ID + " FROM " + TABLE_STAR + " WHERE " + COLUMN_STAR_ITEM_TYPE + " =? ) ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_LETTER_SAMPLE + "." + COLUMN_LETTER_SAMPLE_ID
            + " LEFT JOIN (SELECT " + COLUMN_COMPLETED_ITEM_ID + " FROM " + TABLE_COMPLETED + " WHERE " + COLUMN_COMPLETED_ITEM_TYPE + " =? ) ON " + COLUMN_COMPLETED_ITEM_ID + "=" + TABLE_LETTER_SAMPLE + "." + COLUMN_LETTER_SAMPLE_ID
            + " LEFT JOIN " + TABLE_QUESTION + " ON " + TABLE_LETTER_SAMPLE + "." + COLUMN_LETTER_SAMPLE_QUESTION_ID + "=" + TABLE_QUESTION + "." + COLUMN_QUESTION_ID
            + " ORDER BY " + COLUMN_QUESTION_IS_RECENT + " DESC";

    // Set by onCreate/onUpgrade; the actual copy from assets happens in load()
    private boolean mIsCreated= false;
    /**
     * Set when the stored user_version differs from DB_VERSION. load() reads it and clears it
     * after the swap.
     */
    private boolean mIsUpgraded= false;

    /**
     * select * copies columns by position, so the old and new completed tables need the same
     * column count and order. Any row whose c_id already exists in the asset's table would break
     * the primary key and fail the insert. UPDATE_TABLE_STAR has the same rule for star.
     */
    private static final String UPDATE_TABLE_COMPLETED = "insert into new."+TABLE_COMPLETED+" select * from "+TABLE_COMPLETED +";";
    private static final String UPDATE_TABLE_STAR = "insert into new."+TABLE_STAR+" select * from "+TABLE_STAR+";";
    /**
     * Attaches the file at the bound path, getDatabasePath(DB_NAME_NEW), as "new".
     */
    private static final String ATTACH_NEW = "ATTACH DATABASE ? AS 'new';";
    /**
     * Has to run after the transaction ends, because SQLite refuses to detach a database while a
     * transaction is open.
     */
    private static final String DETACH_NEW = "DETACH DATABASE 'new';";

    /**
     * Guarded by the synchronized getInstance. The first caller's context is kept for the life of
     * the process.
     */
    private static DataBaseHelper mInstance = null;
    /**
     * Used for getDatabasePath, the asset manager, deleteDatabase and Toasts.
     */
    private final Context mContext;
    /**
     * Shared by every method, including setDatabaseVersion and load. A method that finds it closed
     * reopens it through openDatabase rather than creating a second handle.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Private, so that getInstance is the only way to build one.
     */
    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataBaseHelper(context);
        }
        return mInstance;
    }

    /**
     * Runs inside getReadableDatabase in load() when the file has no version yet. It creates no
     * tables and only raises the flag, because load() then overwrites the file with the asset.
     */
    @Override
    public void onCreate(final SQLiteDatabase db)
    {
        mIsCreated =true;
    }

    /**
     * Only raises the flag. The content swap happens in load() after the helper's handle is
     * closed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // SQLiteOpenHelper calls this with old and new versions that differ. The check keeps the
        // flag down if it is ever called with equal versions.
        if( oldVersion != newVersion)
        {
            mIsUpgraded=true;
        }
    }

    /**
     * Opens the file at DB_NAME directly rather than through the helper, so no callback fires.
     * After this, the helper's next open sees DB_VERSION and does nothing. It leaves mDatabase
     * pointing at a closed handle, which openDatabase later replaces.
     */
    private void setDatabaseVersion() {
        try {
            mDatabase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            mDatabase.execSQL("PRAGMA user_version = "+DB_VERSION);
        } catch (SQLiteException e) {
            // the version stays unset; the database is closed below
        } finally {
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }
        }
    }

    /**
     * Closes but keeps the reference. openDatabase checks isOpen and opens a new handle when
     * needed.
     */
    public void closeDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * Streams the bundled asset over dbPath in 1024-byte chunks. For example, a 3000-byte asset is
     * written as 1024, 1024 and 952 bytes. The target is truncated when opened; a failure midway
     * is logged and the partial file is deleted, so the next load() finds no file and copies again.
     */
    public void copyDatabase(String dbPath) {
        try {
            // Opens the asset named DB_NAME. If the asset is missing, this throws and the catch
            // below deletes dbPath.
            InputStream ins = mContext.getAssets().open(DB_NAME);
            FileOutputStream fos = new FileOutputStream(dbPath);

            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the len
            // bytes just read, so the last, shorter chunk carries no stale buffer bytes.
            while ((len = ins.read(buffer)) > 0) {
                fos.write(buffer, 0, len);

            }
            fos.flush();
            fos.close();
            Log.w("FeatureActivity", "DB copied");

        } catch (Exception e) {

            e.printStackTrace();
            Log.v("alabalaaa", "sehvv varr");
            SQLiteDatabase.deleteDatabase(new File(dbPath));
            return;
        }
        // It always stamps the file at DB_NAME, whatever dbPath was, so the next open through
        // SQLiteOpenHelper finds user_version equal to DB_VERSION and calls neither onCreate nor
        // onUpgrade. load() stamps again once an upgrade's copy is renamed to DB_NAME.
        setDatabaseVersion();

    }

    /**
     * Removes every completed row for every module. The content tables are untouched.
     */
    public void deleteAllCompleted() {
        openDatabase();
        mDatabase.execSQL("delete from " + TABLE_COMPLETED);
        closeDatabase();

    }

    /**
     * Removes every star row for every module.
     */
    public void deleteAllStar() {
        openDatabase();
        mDatabase.execSQL("delete from " + TABLE_STAR);
        closeDatabase();

    }

    /**
     * Deletes every row with this id and type, so duplicates from repeated insertCompleted calls
     * all go at once. Rows with the same id but another module are kept.
     */
    public void deleteCompleted(int itemId, int itemType) {
        openDatabase();
        mDatabase.delete(TABLE_COMPLETED, COLUMN_COMPLETED_ITEM_ID + "=?" + "AND " +
                COLUMN_COMPLETED_ITEM_TYPE + " =?", new String[]{Integer.toString(itemId), Integer.toString(itemType)});
        closeDatabase();
    }

    /**
     * Same matching as deleteCompleted, for the star table.
     */
    public void deleteStar(int itemId, int itemType) {
        openDatabase();
        mDatabase.delete(TABLE_STAR, COLUMN_STAR_ITEM_ID + "=? AND " +
                COLUMN_STAR_ITEM_TYPE + " =?", new String[]{Integer.toString(itemId), Integer.toString(itemType)});
        closeDatabase();
    }

    /**
     * Builds one Completed per completed row, newest first, with the text of the item it points
     * to. The "Range" suppression covers getColumnIndex, which lint flags because it can return
     * -1.
     */
    @SuppressLint("Range")
    public ArrayList<Completed> getCompleteds() {
        ArrayList<Completed> completeds = new ArrayList<>();
        try {
            openDatabase();
            String selectdQuery = SELECT_COMPLETED_TABLE;
            // The four values fill the placeholders of SELECT_COMPLETED_TABLE in text order, so
            // this list must stay in step with the join order there.
            Cursor cursor = mDatabase.rawQuery(selectdQuery, new String[]{String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue())});

            // moveToFirst is false for an empty result, so the loop is skipped and an empty list
            // is returned.
            if (cursor.moveToFirst()) {
                do {
                    Completed completed = new Completed(cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED_ITEM_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_COMPLETED_CONTENT_TEXT)));
                    completeds.add(completed);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
        } catch (Throwable e) {
            // On any Throwable the method shows a Toast and returns the rows added before the
            // failure, possibly none.
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return completeds;
    }

    /**
     * Returns one lesson with its completed and star markers. The star, completed and lesson-id
     * values bind in that order.
     */
    @SuppressLint("Range")
    public Lesson getLessonById(int lessonId) {
        openDatabase();
        String selectdQuery = "SELECT * FROM " + TABLE_LESSON + " LEFT JOIN (SELECT " + COLUMN_STAR_ITEM_ID + " FROM " + TABLE_STAR + " WHERE " +
                COLUMN_STAR_ITEM_TYPE + " =? ) ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_LESSON + ".l_id" + " LEFT JOIN (SELECT " + COLUMN_COMPLETED_ITEM_ID + " FROM " + TABLE_COMPLETED +
                " WHERE " + COLUMN_COMPLETED_ITEM_TYPE + " =? ) ON " + COLUMN_COMPLETED_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID + " WHERE " + COLUMN_LESSON_ID + " = ?";

        // The lesson type is bound twice, once for the star subquery and once for the completed
        // subquery.
        Cursor cursor = mDatabase.rawQuery(selectdQuery, new String[]{String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                String.valueOf(lessonId)});

        // Assumes lessonId exists. With no row, moveToFirst returns false and the column reads
        // that follow throw from the cursor. There is no catch here, so the caller gets the
        // exception.
        cursor.moveToFirst();
        Lesson lesson = new Lesson(cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_TITLE)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_TYPE)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT_TEXT)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT_SOURCE)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_STAR_ITEM_ID)));

        cursor.close();
        closeDatabase();
        return lesson;
    }

    /**
     * Reads all lessons through SELECT_LESSON_TABLE, highest l_id first, each with its completed
     * and star marker. Failures are handled as in getCompleteds.
     */
    @SuppressLint("Range")
    public ArrayList<Lesson> getLessons() {
        ArrayList<Lesson> lessons = new ArrayList<>();
        try {
            openDatabase();
            String selectdQuery = SELECT_LESSON_TABLE;
            // The LESSON value is passed twice: first for the star subquery, then for the
            // completed subquery.
            Cursor cursor = mDatabase.rawQuery(selectdQuery, new String[]{String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue())});

            if (cursor.moveToFirst()) {
                do {
                    Lesson lesson = new Lesson(cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_ID)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_TITLE)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT_TEXT)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT_SOURCE)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_STAR_ITEM_ID)));
                    lessons.add(lesson);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
        } catch (Throwable e) {
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return lessons;
    }

    /**
     * Reads every essay sample with its question's text and recent value, plus markers for the
     * ESSAY_SAMPLE type. Rows come in q_recent order.
     */
    @SuppressLint("Range")
    public ArrayList<Sample> getEssaySamples() {
        ArrayList<Sample> samples = new ArrayList<>();
        try {
            openDatabase();
            String selectdQuery = SELECT_ESSAY_SAMPLE;
            Cursor cursor = mDatabase.rawQuery(selectdQuery, new String[]{String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue())});

            if (cursor.moveToFirst()) {
                do {
                    Sample sample = new Sample(cursor.getInt(cursor.getColumnIndex(COLUMN_ESSAY_SAMPLE_ID)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ESSAY_SAMPLE_MODEL_TEXT)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_ESSAY_SAMPLE_CATEGORY)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ESSAY_SAMPLE_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_ESSAY_SAMPLE_COMMENT)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_IS_RECENT)));


                    samples.add(sample);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
        } catch (Throwable e) {
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return samples;
    }

    /**
     * Same as getEssaySamples, over the letter columns and the LETTER_SAMPLE type.
     */
    @SuppressLint("Range")
    public ArrayList<Sample> getLetterSamples() {
        ArrayList<Sample> samples = new ArrayList<>();
        try {
            openDatabase();
            String selectdQuery = SELECT_LETTER_SAMPLE;
            Cursor cursor = mDatabase.rawQuery(selectdQuery, new String[]{String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue())});

            if (cursor.moveToFirst()) {
                do {
                    Sample sample = new Sample(cursor.getInt(cursor.getColumnIndex(COLUMN_LETTER_SAMPLE_ID)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_LETTER_SAMPLE_MODEL_TEXT)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_LETTER_SAMPLE_CATEGORY)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_LETTER_SAMPLE_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_LETTER_SAMPLE_COMMENT)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_IS_RECENT)));

                    samples.add(sample);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
        } catch (Throwable e) {
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return samples;
    }

    /**
     * Same as getEssaySamples over the graph columns, and also attaches the question's image to
     * each Sample.
     */
    @SuppressLint("Range")
    public ArrayList<Sample> getGraphSamples() {
        ArrayList<Sample> samples = new ArrayList<>();
        // This open sits outside the try, so a failure to open reaches the caller instead of the
        // Toast.
        openDatabase();
        try {

            String selectdQuery = SELECT_GRAPH_SAMPLE;
            Cursor cursor = mDatabase.rawQuery(selectdQuery, new String[]{String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue())});

            if (cursor.moveToFirst()) {
                do {
                    Sample sample = new Sample(cursor.getInt(cursor.getColumnIndex(COLUMN_GRAPH_SAMPLE_ID)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_GRAPH_SAMPLE_MODEL_TEXT)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_GRAPH_SAMPLE_CATEGORY)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_GRAPH_SAMPLE_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_GRAPH_SAMPLE_COMMENT)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_IS_RECENT)));

                    // Read from the question joined through gs_questionId. It is NULL when the
                    // sample has no matching question.
                    sample.setQuestionImage(cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_CONTENT_IMAGE)));

                    samples.add(sample);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
        } catch (Throwable e) {
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return samples;
    }

    /**
     * Returns one question with its star marker. The QUESTION type binds first and the question id
     * second.
     */
    @SuppressLint("Range")
    public Question getQuestionById(int questionId) {
        openDatabase();
        String selectdQuery = "SELECT * FROM " + TABLE_QUESTION + " LEFT JOIN (SELECT " + COLUMN_STAR_ITEM_ID + " FROM " + TABLE_STAR + " WHERE "
                + COLUMN_STAR_ITEM_TYPE + " =? ) ON " + COLUMN_STAR_ITEM_ID + "=" + TABLE_QUESTION + ".q_id" + " WHERE " + COLUMN_QUESTION_ID + " = ?";

        Cursor cursor = mDatabase.rawQuery(selectdQuery, new String[]{String.valueOf(Enums.APPLICATION_MODULE.QUESTION.getValue()),
                String.valueOf(questionId)});

        // Assumes questionId exists. With no row, the reads that follow throw, and the exception
        // reaches the caller.
        cursor.moveToFirst();
        Question question = new Question(cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_CAT_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_TYPE)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_IS_RECENT)),
                cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_CONTENT_IMAGE)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_MOD_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_STAR_ITEM_ID)));

        cursor.close();
        closeDatabase();
        return question;
    }

    /**
     * Reads all questions with their star marker through SELECT_QUESTION_TABLE. Failures are
     * handled as in getCompleteds.
     */
    @SuppressLint("Range")
    public ArrayList<Question> getQuestions() {
        ArrayList<Question> questions = new ArrayList<>();
        try {
            openDatabase();
            String selectdQuery = SELECT_QUESTION_TABLE;
            Cursor cursor = mDatabase.rawQuery(selectdQuery, new String[]{String.valueOf(Enums.APPLICATION_MODULE.QUESTION.getValue())});

            if (cursor.moveToFirst()) {
                do {
                    Question question = new Question(cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_CAT_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_TYPE)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_IS_RECENT)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_CONTENT_IMAGE)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_MOD_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_STAR_ITEM_ID)));
                    questions.add(question);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
        } catch (Throwable e) {
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return questions;
    }

    /**
     * Builds one Star per star row, newest first, each with the text of the content it points to,
     * picked by SELECT_STAR_TABLE's coalesce.
     */
    @SuppressLint("Range")
    public ArrayList<Star> getStars() {
        ArrayList<Star> stars = new ArrayList<>();
        try {
            openDatabase();
            String selectdQuery = SELECT_STAR_TABLE;
            // The order must match the join order in SELECT_STAR_TABLE: lesson, question, essay,
            // letter, graph.
            Cursor cursor = mDatabase.rawQuery(selectdQuery, new String[]{String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.QUESTION.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue())});
            if (cursor.moveToFirst()) {
                do {
                    Star star = new Star(cursor.getInt(cursor.getColumnIndex(COLUMN_STAR_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            cursor.getInt(cursor.getColumnIndex(COLUMN_STAR_ITEM_TYPE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_STAR_CONTENT_TEXT)));
                    stars.add(star);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
        } catch (Throwable e) {
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return stars;
    }

    /**
     * Adds a row without checking for an existing one, so marking the same item twice stores two
     * rows.
     */
    public void insertCompleted(int itemId, int itemType) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_COMPLETED_ITEM_ID, itemId);
        initialValues.put(COLUMN_COMPLETED_ITEM_TYPE, itemType);
        openDatabase();
        mDatabase.insert(TABLE_COMPLETED, null, initialValues);
        closeDatabase();
    }

    /**
     * Like insertCompleted, this stores a new row on every call.
     */
    public void insertStar(int itemId, int itemType) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_STAR_ITEM_ID, itemId);
        initialValues.put(COLUMN_STAR_ITEM_TYPE, itemType);
        // The epoch-millisecond time of the call.
        initialValues.put(COLUMN_STAR_ITEM_DATE, System.currentTimeMillis());
        openDatabase();
        mDatabase.insert(TABLE_STAR, null, initialValues);
        closeDatabase();
    }



    /**
     * Opens the file at DB_NAME read-write, bypassing the helper's version check. A handle that is
     * already open is reused, so nested calls share it until one of them calls closeDatabase.
     */
    public void openDatabase() {
        String myPath = mContext.getDatabasePath(DB_NAME).getPath();
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * Has to run before the other methods. It triggers the helper's version check, then acts on
     * whichever flag that check raised. With neither flag, it only opens and closes the file.
     */
    public void load()
    {
        try
        {
            // getReadableDatabase is where SQLiteOpenHelper compares user_version with DB_VERSION
            // and calls onCreate or onUpgrade. The flags tested below are only set after this
            // call.
            mDatabase = this.getReadableDatabase();
            if (mDatabase != null)
            {
                // The helper's handle has to be closed before the file under it is overwritten or
                // deleted.
                mDatabase.close();
            }
            // First run. The empty file the helper just made is overwritten by the asset, and
            // copyDatabase stamps its version.
            if(mIsCreated)
            {
                copyDatabase(mContext.getDatabasePath(DB_NAME).getPath());
                mIsCreated=false;
            }

            if(mIsUpgraded)
            {
                // Copy the bundled database aside, carry over the user's completed and starred rows, then swap it in
                copyDatabase(mContext.getDatabasePath(DB_NAME_NEW).getPath());
                // Opens the existing file with the user's rows as main. The fresh copy is then
                // attached as "new", so the inserts read from main and write into new.
                openDatabase();
                mDatabase.execSQL(ATTACH_NEW, new Object[]{mContext.getDatabasePath(DB_NAME_NEW).getPath()});
                // Both inserts commit together. If the second throws, the catch ends the
                // transaction without marking it successful, and the first insert is rolled back
                // too.
                mDatabase.beginTransaction();
                mDatabase.execSQL(UPDATE_TABLE_COMPLETED);
                mDatabase.execSQL(UPDATE_TABLE_STAR);
                mDatabase.setTransactionSuccessful();
                mDatabase.endTransaction();
                mDatabase.execSQL(DETACH_NEW);
                closeDatabase();
                // Removes the old file along with its journal files, so the renamed copy does not
                // pair with a stale journal.
                mContext.deleteDatabase(DB_NAME);
                // If this rename fails, DB_NAME is left missing. The next open then creates a new
                // empty file, and onCreate recopies the asset.
                mContext.getDatabasePath(DB_NAME_NEW).renameTo(mContext.getDatabasePath(DB_NAME));
                // The renamed copy carries the asset's own user_version; it gets DB_VERSION.
                setDatabaseVersion();
                mIsCreated=false;
                mIsUpgraded=false;
            }
            // Closes a handle left open if neither branch ran its own close.
            if (mDatabase != null && mDatabase.isOpen())
            {
                mDatabase.close();
            }
        }
        catch (Exception e)
        {
            // Ending an open transaction here, without marking it successful, rolls back a partly
            // applied carry-over before the exception is rethrown.
            if (mDatabase != null && mDatabase.isOpen() && mDatabase.inTransaction())
            {
                mDatabase.endTransaction();
            }
            // The exception goes on to the caller, so a failed load is not silently ignored.
            throw e;
        }
    }
}
