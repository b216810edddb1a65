/*
 * Serves a bundled SQLite content database, shipped as an asset, together with the user's pin and
 * done marks, through one shared helper instance. The SQLiteOpenHelper callbacks only raise flags,
 * and load() must run first to act on them. On a fresh install it copies the asset over the file.
 * On an upgrade it builds the asset copy beside the old file, moves the done and pin rows into it
 * through ATTACH, then swaps the files. Each read method opens the file, runs a raw query whose
 * pin and done subqueries are left-joined in, maps the rows to model objects and closes again. All
 * of them share the single mDatabase handle.
 */
package com.WelveRen.app.reading.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.WelveRen.app.reading.model.ApplicationModules;
import com.WelveRen.app.reading.model.History;
import com.WelveRen.app.reading.model.Lesson;
import com.WelveRen.app.reading.model.ModuleFilter;
import com.WelveRen.app.reading.model.Part;
import com.WelveRen.app.reading.model.QuestionFilter;
import com.WelveRen.app.reading.model.Sample;
import com.WelveRen.app.reading.model.Utils;
import com.WelveRen.app.reading.settings.SharedPreferencesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The helper's own getReadableDatabase is used only to trigger the version callbacks; all real
 * reads and writes go through openDatabase on the same file path.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Used both as the asset name in copyDatabase and as the on-device database file name.
     */
    public static final String DB_NAME = "ielts_reading.sqlite";

    /**
     * Scratch file that an upgrade fills with the fresh asset copy and the user's marks before it
     * is renamed over DB_NAME.
     */
    public static final String DB_NAME_NEW = DB_NAME + ".new";

    /**
     * Passed to the superclass and also written into each copied file's user_version by
     * setDatabaseVersion, so the helper sees a matching version on its next open.
     */
    public static final int DB_VERSION = 33;

    private final Context mContext;

    /**
     * Set in onUpgrade and consumed and cleared by load.
     */
    private boolean mIsUpgraded;

    private static DataBaseHelper mInstance;

    /**
     * Set in onCreate when the framework found no database file at a version; load clears it after
     * copying the asset.
     */
    private boolean mIsCreated;

    /**
     * Single handle shared by the query, update and version-stamping methods. openDatabase reuses
     * it while it is open, and closeDatabase closes it after each operation.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Column names of the section_filters table.
     */
    private static final String COLUMN_SECTION_FILTER_ID = "s_id";

    private static final String COLUMN_SECTION_FILTER_NAME = "s_name";

    private static final String COLUMN_SECTION_FILTER_DESC = "s_desc";

    private static final String COLUMN_SECTION_FILTER_IMAGE = "s_image";

    private static final String TABLE_SECTION_FILTER = "section_filters";

    /**
     * t_id is the join target of questions.q_type. t_name becomes the group header in
     * getPartListByType.
     */
    private static final String COLUMN_QUESTION_FILTER_ID = "t_id";

    private static final String COLUMN_QUESTION_FILTER_NAME = "t_name";

    private static final String COLUMN_QUESTION_FILTER_DESC = "t_desc";

    private static final String COLUMN_QUESTION_FILTER_IMAGE = "t_image";

    private static final String TABLE_QUESTION_FILTER = "question_filters";

    /**
     * Only rs_id and rs_name are read, by getModuleFilters.
     */
    private static final String COLUMN_MODULE_FILTER_ID = "rs_id";

    private static final String COLUMN_MODULE_FILTER_NAME = "rs_name";

    private static final String COLUMN_MODULE_FILTER_DESC = "rs_desc";

    private static final String COLUMN_MODULE_FILTER_IMAGE = "rs_image";

    private static final String TABLE_MODULE_FILTER = "module_filters";

    /**
     * l_practice_id is read as a plain int and passed into Lesson.
     */
    private static final String COLUMN_LESSON_ID = "l_id";

    private static final String COLUMN_LESSON_TITLE = "l_title";

    private static final String COLUMN_LESSON_PRACTICE = "l_practice_id";

    private static final String COLUMN_LESSON_CONTENT = "l_content";

    private static final String COLUMN_LESSON_SOURCE = "l_source";

    private static final String TABLE_LESSON = "lessons";

    /**
     * The questions, answers, options and details columns are text that Utils.generateQuestion
     * turns into a question list according to q_type.
     */
    private static final String COLUMN_QUESTIONS_ID = "q_id";

    private static final String COLUMN_QUESTIONS_TYPE = "q_type";

    private static final String COLUMN_QUESTIONS_DESC = "q_desc";

    private static final String COLUMN_QUESTIONS_QUESTIONS = "q_questions";
    private static final String COLUMN_QUESTIONS_ANSWERS = "q_answers";
    private static final String COLUMN_QUESTIONS_OPTIONS = "q_options";
    private static final String COLUMN_QUESTIONS_DETAILS = "q_details";
    private static final String COLUMN_QUESTIONS_SCORES = "q_scores";

    /**
     * Expected number of questions for the row; getPartListByType compares it with the size of the
     * parsed list.
     */
    private static final String COLUMN_QUESTIONS_COUNT = "q_count";

    private static final String COLUMN_QUESTIONS_IMAGE = "q_image";

    private static final String TABLE_QUESTIONS = "questions";


    /**
     * ss_module_id is matched against the academic/general value (1 or 2) in the question queries.
     */
    private static final String COLUMN_SECTION_SECTION_ID = "ss_section_id";

    private static final String COLUMN_SECTION_DESC = "ss_desc";

    private static final String COLUMN_SECTION_TEXT = "ss_text";

    private static final String COLUMN_SECTION_MODULE_ID = "ss_module_id";

    private static final String COLUMN_SECTION_ID = "ss_id";
    private static final String TABLE_SECTION = "sections";


    /**
     * Link table between questions and sections, joined as sq in the question queries.
     */
    private static final String COLUMN_SECTION_QUESTIONS_ID = "sq_id";
    private static final String COLUMN_SECTION_QUESTIONS_SECTION_ID = "sq_section_id";
    private static final String COLUMN_SECTION_QUESTIONS_QUESTION_ID = "sq_question_id";

    private static final String TABLE_SECTION_QUESTIONS = "section_questions";

    /**
     * A pin is identified by the pair of item id and app part, so the same numeric id can be
     * pinned separately for lessons, samples and questions.
     */
    private static final String COLUMN_PIN_ID = "p_id";
    private static final String COLUMN_PIN_ITEM_ID = "p_item_id";
    private static final String COLUMN_PIN_PART = "p_app_part";

    /**
     * Not a stored column. SELECT_PIN_TABLE produces it as an alias of the looked-up title.
     */
    private static final String COLUMN_PIN_DESC = "p_desc";

    private static final String TABLE_PIN = "pin";


    private static final String COLUMN_DONE_ID = "d_id";
    private static final String COLUMN_DONE_ITEM_ID = "d_item_id";
    private static final String COLUMN_DONE_PART = "d_app_part";

    /**
     * Alias produced by SELECT_DONE_TABLE, not a stored column.
     */
    private static final String COLUMN_DONE_DESC = "d_desc";

    private static final String TABLE_DONE = "done";

    /**
     * Bind order is pin part, done part, then module. A sample with no matching mark gets NULL in
     * p_item_id or d_item_id, which SQLite cursors read as 0. For example, a pin row (item 5,
     * practice part) gives sample sa_id 5 a p_item_id of 5, so it reads as pinned. Two mark rows
     * for the same item and part would return that sample twice.
     */
    private static final String SELECT_SAMPLE_TABLE
            = "SELECT * FROM samples LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN
            + " WHERE " +  COLUMN_PIN_PART +" =? ) ON " + COLUMN_PIN_ITEM_ID + "=samples.sa_id LEFT JOIN (SELECT " +
            COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE + " WHERE " +  COLUMN_DONE_PART +" =? ) ON " + COLUMN_DONE_ITEM_ID + "=samples.sa_id where samples.sa_module=? order by sa_id desc";

    /**
     * Bind order is pin part, done part, question id, then module. Because the WHERE clause tests
     * s.ss_module_id, a question comes back only if it is linked to a section of that module.
     */
    String QUESTION_BY_ID_QUERY = "select * from questions q left join section_questions sq on q.q_id=sq.sq_question_id left join sections s \n" +
            "on s.ss_id=sq.sq_section_id left join question_filters qf on q.q_type=qf.t_id" +
            "  LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN +
            " WHERE " +  COLUMN_PIN_PART +" =? ) ON " + COLUMN_PIN_ITEM_ID + "=q.q_id LEFT JOIN " +
            "(SELECT " + COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE +
            " WHERE " +  COLUMN_DONE_PART +" =? ) ON " + COLUMN_DONE_ITEM_ID + "=q.q_id" +
            " where q.q_id=? and s.ss_module_id=? ";

    /**
     * Bind order is lesson part for pins, then for dones. No module filter applies to lessons.
     */
    private static final String SELECT_LESSON_TABLE
            = "SELECT * FROM " + TABLE_LESSON + " LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN
            + " WHERE " +  COLUMN_PIN_PART +" =? ) ON " + COLUMN_PIN_ITEM_ID + "=lessons.l_id LEFT JOIN (SELECT " +
            COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE + " WHERE " +  COLUMN_DONE_PART +" =? ) ON " + COLUMN_DONE_ITEM_ID + "=lessons.l_id";

    /**
     * Same joins as SELECT_LESSON_TABLE, with a third argument for l_id.
     */
    private static final String SELECT_LESSON_BY_ID_TABLE
            = "SELECT * FROM " + TABLE_LESSON + " LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN
            + " WHERE " +  COLUMN_PIN_PART +" =? ) ON " + COLUMN_PIN_ITEM_ID + "=lessons.l_id LEFT JOIN (SELECT " +
            COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE + " WHERE " +  COLUMN_DONE_PART +" =? ) ON " + COLUMN_DONE_ITEM_ID + "=lessons.l_id WHERE " + COLUMN_LESSON_ID + "=?";

    /**
     * The part value sits in each join's ON clause, so a pin picks up a lesson title only when its
     * part equals the first argument, and a sample question only when it equals the second.
     * coalesce prefers the lesson title, then the sample question, else NULL, as for a question
     * pin. getPins binds the lesson value first and the practice value second.
     */
    private static final String SELECT_PIN_TABLE
            = "SELECT " + TABLE_PIN + ".*," +
            " coalesce(lessons." + COLUMN_LESSON_TITLE + "," +
            "samples.sa_question) AS " + COLUMN_PIN_DESC + " FROM " + TABLE_PIN
            + " LEFT JOIN " + TABLE_LESSON + " ON " + COLUMN_PIN_ITEM_ID + "=lessons.l_id AND " + COLUMN_PIN_PART + " = ? "
            + " LEFT JOIN samples ON " + COLUMN_PIN_ITEM_ID + "=samples.sa_id AND " + COLUMN_PIN_PART + " = ? ";

    /**
     * Mirrors SELECT_PIN_TABLE for the done table, with the same argument order.
     */
    private static final String SELECT_DONE_TABLE
            = "SELECT " + TABLE_DONE + ".*," +
            " coalesce(lessons." + COLUMN_LESSON_TITLE + "," +
            "samples.sa_question) AS " + COLUMN_DONE_DESC + " FROM " + TABLE_DONE
            + " LEFT JOIN " + TABLE_LESSON + " ON " + COLUMN_DONE_ITEM_ID + "=lessons.l_id AND " + COLUMN_DONE_PART + " = ? "
            + " LEFT JOIN samples ON " + COLUMN_DONE_ITEM_ID + "=samples.sa_id AND " + COLUMN_DONE_PART + " = ? ";

    /**
     * Bind order is pin part, done part, sample id, then module.
     */
    private static final String SELECT_SAMPLE_BY_ID_TABLE
            = "SELECT * FROM samples LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN
            + " WHERE " +  COLUMN_PIN_PART +" =? ) ON " + COLUMN_PIN_ITEM_ID + "=samples.sa_id LEFT JOIN (SELECT " +
            COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE + " WHERE " +  COLUMN_DONE_PART +" =? ) ON " + COLUMN_DONE_ITEM_ID + "=samples.sa_id WHERE sa_id=? and sa_module=? order by sa_id desc";

    private final static String SELECT_MODULE_FILTER_TABLE = "SELECT * FROM " + TABLE_MODULE_FILTER;

    private final static String SELECT_QUESTION_FILTER_TABLE = "SELECT * FROM " + TABLE_QUESTION_FILTER;

    /**
     * Bind order is pin part, done part, then module. Sorting by q_type keeps each type's
     * questions together, so the header getPartListByType inserts on a type's first row comes
     * before all of that type's items.
     */
    private static final String SELECT_QUESTION_TABLE =
            "select * from " + TABLE_QUESTIONS + " q " +

                    "left join " + TABLE_SECTION_QUESTIONS + " sq on q." + COLUMN_QUESTIONS_ID + "=sq." + COLUMN_SECTION_QUESTIONS_QUESTION_ID + " " +
                    "left join " + TABLE_SECTION + " s on s." + COLUMN_SECTION_ID + "=sq." + COLUMN_SECTION_QUESTIONS_SECTION_ID + "  " +
                    "left join " + TABLE_QUESTION_FILTER + " on q." + COLUMN_QUESTIONS_TYPE + " = " + TABLE_QUESTION_FILTER + "." + COLUMN_QUESTION_FILTER_ID + " " +
                    " LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN + " WHERE " + COLUMN_PIN_PART + " =? ) ON " + COLUMN_PIN_ITEM_ID + "=q.q_id" +
                    " LEFT JOIN (SELECT " + COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE + " WHERE " + COLUMN_DONE_PART + " =? ) ON " + COLUMN_DONE_ITEM_ID + "=q.q_id " +
                    "where s." + COLUMN_SECTION_MODULE_ID + "=?  ORDER BY q_type DESC";

    /**
     * Attaches the file at the bound path, getDatabasePath(DB_NAME_NEW), as 'new'.
     */
    private static final String ATTACH_NEW=
            "ATTACH DATABASE ? AS 'new';";

    /**
     * Runs only after endTransaction, because SQLite refuses to detach a database inside an open
     * transaction.
     */
    private static final String DETACH_NEW=
            "DETACH DATABASE 'new';";


    /**
     * Copies rows positionally with select *, so the new file's done table must have the same
     * column count and order. Row ids are carried over unchanged.
     */
    private static final String UPDATE_TABLE_DONE="insert into new."+TABLE_DONE+" select * from "+TABLE_DONE+";";

    /**
     * Same positional copy for pin rows.
     */
    private static final String UPDATE_TABLE_PIN="insert into new."+TABLE_PIN+" select * from "+TABLE_PIN+";";

    /**
     * Lazily created and synchronized. The context passed on the first call is kept for the
     * process, and later contexts are ignored.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new DataBaseHelper(context);
        }

        return mInstance;
    }

    /**
     * No database is opened here; SQLiteOpenHelper opens lazily on the first getReadableDatabase.
     */
    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    /**
     * Opens the file directly by path, bypassing the helper's version check, and stamps
     * user_version with DB_VERSION. Open or SQL errors are swallowed, and the handle it opened is
     * closed in every case.
     */
    private void setDatabaseVersion(String dbName) {
        try {
            mDatabase = SQLiteDatabase.openDatabase(dbName,
                    null,
                    SQLiteDatabase.OPEN_READWRITE);

            // Without this stamp, a freshly copied asset reporting version 0 would make the helper
            // call onCreate again on its next open, and a stale number would call onUpgrade.
            mDatabase.execSQL("PRAGMA user_version = " + DB_VERSION);
        } catch (SQLiteException ignored) {

        } finally {
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }
        }
    }

    /**
     * Must run before any query method. It lets the framework compare versions, then replaces or
     * migrates the file according to the flags the callbacks set.
     */
    public void load() {
        try {

            // Opening through the helper fires onCreate or onUpgrade as needed. If no file exists,
            // the helper first creates an empty one. The handle is closed at once because only the
            // flags matter.
            mDatabase = getReadableDatabase();
            if (mDatabase != null) {
                mDatabase.close();
            }


            // A fresh install overwrites the just-created empty file with the asset and stamps its
            // version.
            if (mIsCreated) {
                copyDatabase(mContext.getDatabasePath(DB_NAME).getPath());
                mIsCreated = false;
            }

            // For example, a file stamped 32 opened with DB_VERSION 33 arrives here via onUpgrade.
            if(mIsUpgraded){

            // The fresh asset goes to the .new file so the old file's marks can still be read.
            copyDatabase(mContext.getDatabasePath(DB_NAME_NEW).getPath());

            openDatabase();
            // The scratch path is bound as an argument and becomes the schema name new.
            mDatabase.execSQL(ATTACH_NEW, new Object[]{mContext.getDatabasePath(DB_NAME_NEW).getPath()});
            // Both inserts commit together or not at all.
            mDatabase.beginTransaction(); //Set atomic commit

                mDatabase.execSQL(UPDATE_TABLE_DONE);
                mDatabase.execSQL(UPDATE_TABLE_PIN);
                mDatabase.setTransactionSuccessful();



            // Commits only if setTransactionSuccessful was reached; otherwise it rolls back.
            mDatabase.endTransaction();

            mDatabase.execSQL(DETACH_NEW);
            closeDatabase();

                // The old file is removed before the scratch file is renamed into its place under
                // DB_NAME.
                mContext.deleteDatabase(DB_NAME);

                File source = new File(mContext.getDatabasePath(DB_NAME_NEW).getPath());
                File destination = mContext.getDatabasePath(DB_NAME);

                source.renameTo(destination);

                // Clearing both flags makes a repeated load on the same instance a no-op.
                mIsCreated = false;
                mIsUpgraded=false;
            }

            if(mDatabase !=null && mDatabase.isOpen()){
                mDatabase.close();
            }
        } catch (Exception e) {
            mDatabase.endTransaction();
            // The caught exception is rethrown to load's caller.
            throw e;
        }
    }

    /**
     * Streams the asset named DB_NAME into the given path in 1024-byte chunks, overwriting any
     * existing file. Copy errors are only logged.
     */
    public void copyDatabase(String dbName) {
        try {

            InputStream input = mContext.getAssets().open(DB_NAME);

            FileOutputStream output = new FileOutputStream(dbName);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, so the loop ends there.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }

            output.flush();
            output.close();

            Log.w("FeatureActivity", "DB copied");

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("alabalaaa", "sehvv varr"
            );
        }
        // Runs after the try block, so the version stamp is attempted even when the copy failed.
        setDatabaseVersion(dbName);
    }


    /**
     * Reads every row of module_filters, keeping only id and name. An empty table yields an empty
     * list.
     */
    @SuppressLint("Range")
    public ArrayList<ModuleFilter> getModuleFilters() {
        ArrayList<ModuleFilter> list = new ArrayList<>();
        ModuleFilter moduleFilter = null;

        openDatabase();


        Cursor cursor = mDatabase.rawQuery(SELECT_MODULE_FILTER_TABLE, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                moduleFilter = new ModuleFilter(cursor.getInt(cursor.getColumnIndex(COLUMN_MODULE_FILTER_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_MODULE_FILTER_NAME)));
                list.add(moduleFilter);

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    /**
     * Same pattern as getModuleFilters for question_filters.
     */
    @SuppressLint("Range")
    public ArrayList<QuestionFilter> getQuestionFilters() {
        ArrayList<QuestionFilter> list = new ArrayList<>();
        QuestionFilter questionFilter;

        openDatabase();


        Cursor cursor = mDatabase.rawQuery(SELECT_QUESTION_FILTER_TABLE, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                questionFilter = new QuestionFilter(cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_FILTER_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_FILTER_NAME)));
                list.add(questionFilter);

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    /**
     * Returns a mixed list: a String header holding the filter name before the first Part of each
     * q_type, then the Parts. For example, rows of types 3, 3, 1 give [name3, part, part, name1,
     * part]. The general preference maps to module 1, otherwise 2.
     */
    @SuppressLint("Range")
    public ArrayList<Object> getPartListByType() {
        ArrayList<Object> list = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();

        boolean isGeneral = SharedPreferencesManager.getAcademicGeneralValue(mContext);

        int isGeneralType = isGeneral ? 1 : 2;

        openDatabase();
        Part questionsItem;
        Cursor cursor = mDatabase.rawQuery(SELECT_QUESTION_TABLE, new String[]{String.valueOf(ApplicationModules.QUESTIONS.getValue()), String.valueOf(ApplicationModules.QUESTIONS.getValue()), String.valueOf(isGeneralType)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Boxed so ids.contains compares type numbers by value.
                Integer i = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_TYPE));
                if (!ids.contains(i)) {
                    // The name comes from the left-joined filter row and is null when no filter
                    // matches the type.
                    list.add(cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_FILTER_NAME)));
                    ids.add(i);
                }
                questionsItem = new Part();
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_ID));
                questionsItem.setPin(cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)) != 0);
                questionsItem.setDone(cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)) != 0);
                questionsItem.setId(id);
                int type = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_TYPE));
                questionsItem.setType(type);
                questionsItem.setDesc(cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_DESC)));

                System.out.println(id);
                questionsItem.setQuestions(Utils.generateQuestion(type,
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_QUESTIONS)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_ANSWERS)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_OPTIONS)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_DETAILS))
                ));

                // At the first row whose parsed question count differs from q_count, reading
                // stops. For example, q_count 5 with 4 parsed questions drops that item and every
                // later row, and returns what was collected so far.
                if (questionsItem.getQuestions().size() != cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_COUNT))) {
                    System.err.println("ooooooupppps  " + id);
                    break;
                }
                list.add(questionsItem);

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    /**
     * Reads only the first matching row. With no match it returns a Part with only default values.
     * If the question is linked to several sections, the first row's section text is used.
     */
    @SuppressLint("Range")
    public Part getPart(int id) {

        openDatabase();

        Part questionsItem = new Part();
        boolean isGeneral = SharedPreferencesManager.getAcademicGeneralValue(mContext);

        int isGeneralType = isGeneral ? 1 : 2;

        Cursor cursor = mDatabase.rawQuery(QUESTION_BY_ID_QUERY, new String[]{String.valueOf(ApplicationModules.QUESTIONS.getValue()), String.valueOf(ApplicationModules.QUESTIONS.getValue()), String.valueOf(id), String.valueOf(isGeneralType)});
        if (cursor.moveToFirst() && !cursor.isAfterLast()) {


            String cqssDesc = cursor.getString(cursor.getColumnIndex(COLUMN_SECTION_DESC));
            String cqssText = cursor.getString(cursor.getColumnIndex(COLUMN_SECTION_TEXT));
            questionsItem.setPartDesc(cqssDesc);
            questionsItem.setPartText(cqssText);

            int qid = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_ID));
            int qtype = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_TYPE));

            String qdesc = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_DESC));
            String qquestions = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_QUESTIONS));
            String qanswers = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_ANSWERS));
            String qoptions = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_OPTIONS));
            String qdetails = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_DETAILS));

            boolean isPin = cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)) != 0;
            boolean isDone = cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)) != 0;
            questionsItem.setPin(isPin);
            questionsItem.setDone(isDone);
            questionsItem.setId(qid);
            questionsItem.setType(qtype);
            questionsItem.setDesc(qdesc);
            questionsItem.setQuestions(Utils.generateQuestion(qtype, qquestions, qanswers, qoptions, qdetails));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();

        return questionsItem;

    }

    /**
     * Filters samples by the module value derived from the preference and sorts them newest id
     * first. The sa_details column feeds setStatus.
     */
    @SuppressLint("Range")
    public ArrayList<Sample> getSamples() {
        ArrayList<Sample> list = new ArrayList<>();
        Sample sample;
        boolean isGeneral = SharedPreferencesManager.getAcademicGeneralValue(mContext);

        int isGeneralType = isGeneral ? 1 : 2;

        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_SAMPLE_TABLE, new String[]{String.valueOf(ApplicationModules.PRACTICE.getValue()), String.valueOf(ApplicationModules.PRACTICE.getValue()), String.valueOf(isGeneralType)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                sample = new Sample();
                sample.setId(cursor.getInt(cursor.getColumnIndex("sa_id")));
                sample.setPin(cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)) != 0);
                sample.setDone(cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)) != 0);
                sample.setAnswerDetails(cursor.getString(cursor.getColumnIndex("sa_answer")));
                sample.setQuestions(cursor.getString(cursor.getColumnIndex("sa_question")));
                sample.setText(cursor.getString(cursor.getColumnIndex("sa_text")));
                sample.setModule(cursor.getInt(cursor.getColumnIndex("sa_module")));
                sample.setSection(cursor.getInt(cursor.getColumnIndex("sa_section")));
                sample.setStatus(cursor.getString(cursor.getColumnIndex("sa_details")));
                list.add(sample);

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return list;

    }

    /**
     * Reads the first row for the id within the current module; the pin and done flags come from
     * the joined mark ids.
     */
    @SuppressLint("Range")
    public Sample getSample(int id) {
        boolean isGeneral = SharedPreferencesManager.getAcademicGeneralValue(mContext);

        int isGeneralType = isGeneral ? 1 : 2;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_SAMPLE_BY_ID_TABLE, new String[]{String.valueOf(ApplicationModules.PRACTICE.getValue()), String.valueOf(ApplicationModules.PRACTICE.getValue()), String.valueOf(id), String.valueOf(isGeneralType)});
        cursor.moveToFirst();
        Sample sample = new Sample();
        sample.setId(cursor.getInt(cursor.getColumnIndex("sa_id")));
        sample.setPin(cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)) != 0);
        sample.setDone(cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)) != 0);
        sample.setAnswerDetails(cursor.getString(cursor.getColumnIndex("sa_answer")));
        sample.setQuestions(cursor.getString(cursor.getColumnIndex("sa_question")));
        sample.setText(cursor.getString(cursor.getColumnIndex("sa_text")));
        sample.setModule(cursor.getInt(cursor.getColumnIndex("sa_module")));
        sample.setSection(cursor.getInt(cursor.getColumnIndex("sa_section")));
        sample.setStatus(cursor.getString(cursor.getColumnIndex("sa_details")));
        cursor.close();
        closeDatabase();
        return sample;

    }

    /**
     * The Lesson constructor receives the done and pin item ids as raw ints, done before pin, with
     * 0 where the lesson is unmarked.
     */
    @SuppressLint("Range")
    public ArrayList<Lesson> getLessons() {
        ArrayList<Lesson> list = new ArrayList<>();
        Lesson lesson;

        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_LESSON_TABLE, new String[]{String.valueOf(ApplicationModules.LESSON.getValue()), String.valueOf(ApplicationModules.LESSON.getValue())});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                lesson = new Lesson(cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_TITLE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_SOURCE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_PRACTICE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)));
                list.add(lesson);

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    /**
     * Same column mapping as getLessons, for a single l_id.
     */
    public Lesson getLesson(int id) {

        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_LESSON_BY_ID_TABLE, new String[]{String.valueOf(ApplicationModules.LESSON.getValue()), String.valueOf(ApplicationModules.LESSON.getValue()), String.valueOf(id)});
        cursor.moveToFirst();
        Lesson lesson = new Lesson(cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_TITLE)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_SOURCE)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_PRACTICE)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)));

        cursor.close();
        closeDatabase();
        return lesson;

    }

    /**
     * Every entry is tagged with ApplicationModules.PIN so callers can tell it from done entries.
     * Its description is the coalesced title from SELECT_PIN_TABLE.
     */
    @SuppressLint("Range")
    public ArrayList<History> getPins() {
        ArrayList<History> list = new ArrayList<>();
        History pin;

        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_PIN_TABLE, new String[]{String.valueOf(ApplicationModules.LESSON.getValue()), String.valueOf(ApplicationModules.PRACTICE.getValue())});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                pin = new History(cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_PART)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_PIN_DESC)),
                        ApplicationModules.PIN.getValue());
                list.add(pin);
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    /**
     * Mirror of getPins over the done table, tagged with ApplicationModules.DONE.
     */
    @SuppressLint("Range")
    public ArrayList<History> getDones() {
        ArrayList<History> list = new ArrayList<>();
        History done;

        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_DONE_TABLE, new String[]{String.valueOf(ApplicationModules.LESSON.getValue()), String.valueOf(ApplicationModules.PRACTICE.getValue())});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                done = new History(cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_PART)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DONE_DESC)),
                        ApplicationModules.DONE.getValue());
                list.add(done);
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    /**
     * Deletes every done row matching both the item id and the part; no match leaves the table
     * unchanged.
     */
    public void deleteDone(int itemId, int part) {
        openDatabase();

        mDatabase.delete(TABLE_DONE, "" + COLUMN_DONE_ITEM_ID + "=? AND " + COLUMN_DONE_PART + " =?", new String[]{Integer.toString(itemId),
                Integer.toString(part)});

        closeDatabase();
    }

    /**
     * Empties the pin table for every part at once.
     */
    public void deleteAllPin() {
        openDatabase();
        mDatabase.execSQL("delete from " + TABLE_PIN);
        closeDatabase();
    }

    public void deleteAllDone() {
        openDatabase();
        mDatabase.execSQL("delete from " + TABLE_DONE);
        closeDatabase();
    }

    /**
     * Deletes every pin row matching both the item id and the part, so duplicates inserted earlier
     * go together.
     */
    public void deletePin(int itemId, int part) {
        openDatabase();

        mDatabase.delete(TABLE_PIN, "" + COLUMN_PIN_ITEM_ID + "=? AND " + COLUMN_PIN_PART + " =?", new String[]{Integer.toString(itemId),
                Integer.toString(part)});

        closeDatabase();
    }


    /**
     * No duplicate check: pinning the same item and part twice stores two rows. The id that insert
     * returns, -1 on failure, is not read.
     */
    public void insertPin(int itemId, int part) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PIN_ITEM_ID, itemId);
        values.put(COLUMN_PIN_PART, part);
        openDatabase();
        mDatabase.insert(TABLE_PIN, null, values);
        closeDatabase();
    }

    /**
     * Same as insertPin, for the done table.
     */
    public void insertDone(int itemId, int part) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DONE_ITEM_ID, itemId);
        values.put(COLUMN_DONE_PART, part);
        openDatabase();
        mDatabase.insert(TABLE_DONE, null, values);
        closeDatabase();
    }


    /**
     * Opens the file read-write by path, skipping the helper's version callbacks, and reuses the
     * handle if it is already open. The file must already exist, which load ensures.
     */
    public void openDatabase() {

        String myPath = mContext.getDatabasePath(DB_NAME).getPath();

        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * After this, the next openDatabase opens a fresh handle.
     */
    public void closeDatabase() {

        if (mDatabase != null) {
            mDatabase.close();
        }

    }

    /**
     * No tables are built here. The flag makes load overwrite the new empty file with the asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        mIsCreated = true;
    }

    /**
     * Only flags the upgrade; the migration itself runs in load once the helper's handle is
     * closed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion != newVersion) {
            mIsUpgraded = true;
        }
    }

    /**
     * Builds a comma-separated list of len placeholders. For example, len 3 gives ?,?,?, whose 5
     * characters match the 2*3-1 capacity.
     */
    public String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }
}
