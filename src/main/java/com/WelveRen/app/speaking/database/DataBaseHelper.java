/*
 * Gives the app's read and write access to a prebuilt SQLite database that ships as an asset, plus
 * the user's own "done" and "pin" marks on its items. On first open, load copies the asset over
 * the empty file SQLiteOpenHelper created. On a version change, load copies the new asset beside
 * the old file, moves the done and pin rows into it, and swaps the files. Each query method opens
 * the file through openDatabase, joins a content table with the pin and done rows for one module
 * value, maps each row to a model, and closes. All of this shares one handle field, mDatabase.
 */
package com.WelveRen.app.speaking.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.model.Exam;
import com.WelveRen.app.speaking.model.History;
import com.WelveRen.app.speaking.model.Lesson;
import com.WelveRen.app.speaking.model.QuestionAnswer;
import com.WelveRen.app.speaking.model.Topic;
import com.WelveRen.app.speaking.model.TopicList;
import com.WelveRen.app.speaking.model.Vocabulary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DB_LOCATION = "/data/data/com.ielts.speaking/databases/";
    /**
     * Name of the staging file during an upgrade: the fresh asset is copied here, receives the
     * user's rows, and is then renamed to DB_NAME.
     */
    public static final String DB_NAME_NEW = "ielts_speaking.sqlite.new";

    public static final String DB_NAME = "ielts_speaking.sqlite";
    /**
     * The file path is bound as an argument. The schema name 'new' is what the two INSERT
     * statements below address.
     */
    private static final String ATTACH_NEW = "ATTACH DATABASE ? AS 'new';";
    /**
     * Copies every column, ids included, so the done and pin tables in the shipped asset must keep
     * the same column count and order as the user's current file.
     */
    private static final String UPDATE_TABLE_DONE = "insert into new.done select * from done;";
    private static final String UPDATE_TABLE_PIN = "insert into new.pin select * from pin;";
    private static final String DETACH_NEW = "DETACH DATABASE 'new';";

    /**
     * Written into each copied file as user_version. Raising it makes the next getReadableDatabase
     * call run onUpgrade, which sends load down the merge path.
     */
    public static final int DB_VERSION = 38;
    /**
     * One handle shared by load, setDatabaseVersion and every query. Each query reopens it and
     * closes it again, so between calls it is normally closed.
     */
    private SQLiteDatabase mDatabase;
    private final Context mContext;

    private static final String TABLE_LESSON = "lesson";
    private static final String TABLE_VOCABULARY = "vocabulary";
    private static final String TABLE_QUESTION_ANSWER = "question_answer";
    private static final String TABLE_TOPIC = "topic";
    private static final String TABLE_DONE = "done";
    private static final String TABLE_PIN = "pin";
    private static final String VIEW_EXAM = "exam_v";


    private static final String COLUMN_TOPIC_ITEM_ID = "t_item_id";
    private static final String COLUMN_TOPIC_PART = "t_part";
    private static final String COLUMN_TOPIC_DESC = "t_desc";

    private static final String COLUMN_LESSON_ID = "l_id";
    private static final String COLUMN_LESSON_TITLE = "l_title";
    private static final String COLUMN_LESSON_CONTENT = "l_content";
    private static final String COLUMN_LESSON_SOURCE = "l_source";

    private static final String COLUMN_VOCABULARY_ID = "v_id";
    private static final String COLUMN_VOCABULARY_WORD = "v_word";
    private static final String COLUMN_VOCABULARY_DESC = "v_desc";
    private static final String COLUMN_VOCABULARY_EXAMPLE = "v_example";
    private static final String COLUMN_VOCABULARY_TOPIC_ID = "v_topic_id";

    private static final String COLUMN_QUESTION_ANSWER_ID = "qa_id";
    private static final String COLUMN_QUESTION_ANSWER_ANSWER = "qa_answer";
    private static final String COLUMN_QUESTION_ANSWER_QUESTION = "qa_question";
    private static final String COLUMN_QUESTION_ANSWER_TOPIC_ID = "qa_topic_id";
    private static final String COLUMN_QUESTION_ANSWER_IDEA = "qa_idea";
    private static final String COLUMN_QUESTION_ANSWER_PART = "qa_part";

    private static final String COLUMN_TOPIC_ID = "t_id";
    private static final String COLUMN_TOPIC_NAME = "t_name";
    private static final String COLUMN_TOPIC_IMAGE = "t_image";

    private static final String COLUMN_EXAM_ID = "e_id";
    private static final String COLUMN_EXAM_PART1_TOPIC = "topic_1";
    private static final String COLUMN_EXAM_PART2_TOPIC ="topic_2";
    private static final String COLUMN_EXAM_PART3_TOPIC = "topic_3";
    private static final String COLUMN_EXAM_PART1_CONTENT = "part_1";
    private static final String COLUMN_EXAM_PART2_CONTENT = "part_2";
    private static final String COLUMN_EXAM_PART3_CONTENT = "part_3";
    private static final String COLUMN_EXAM_BAND = "e_band";

    private static final String COLUMN_DONE_ID = "d_id";
    private static final String COLUMN_DONE_PART = "d_part";
    private static final String COLUMN_DONE_ITEM_ID = "d_item_id";
    private static final String COLUMN_DONE_DESC = "d_desc";

    private static final String COLUMN_PIN_ID = "p_id";
    private static final String COLUMN_PIN_PART = "p_part";
    private static final String COLUMN_PIN_ITEM_ID = "p_item_id";
    private static final String COLUMN_PIN_DESC = "p_desc";

    private static final String CREATE_TABLE_EXAM_VIEW = "CREATE VIEW " + VIEW_EXAM + " as" +
            "select  "
            +"exam."+COLUMN_EXAM_ID + ", "
            +"ps1.ps_content as part_1, "
            +"ps2.ps_content as part_2, "
            +"ps3.ps_content as part_3 ,  "

            +"ps1.ps_topic_id as topic_1 , "
            +"  ps2.ps_topic_id as topic_2  , "
            +"  ps3.ps_topic_id as topic_3, "
            +"exam."+COLUMN_EXAM_BAND +" "

            +"from exam "
            +" left join part_samples  ps1 on exam.e_part1   = ps1.ps_id "
            +"left join part_samples  ps2 on exam.e_part2   = ps2.ps_id"
            +"left join part_samples  ps3 on exam.e_part3   = ps3.ps_id";

    private static final String SELECT_TOPIC_TABLE = "SELECT * FROM " + TABLE_TOPIC;

    /**
     * Takes three arguments in order: the topic id for questions, the part number given to
     * vocabulary rows, and the topic id for vocabulary. Question rows keep their own qa_part,
     * while every word gets the bound constant. UNION drops identical rows, and the ORDER BY puts
     * each part's rows in one contiguous run. getTopic relies on that run to place its headers.
     */
    private static final String SELECT_ONE_TOPIC_TABLE = "select "+ COLUMN_QUESTION_ANSWER_QUESTION +
            " as "+ COLUMN_TOPIC_DESC+", " + COLUMN_QUESTION_ANSWER_PART +
            " as "+COLUMN_TOPIC_PART+", " + COLUMN_QUESTION_ANSWER_ID + " as " +COLUMN_TOPIC_ITEM_ID +
            " from "+TABLE_QUESTION_ANSWER+ " "+
            "where " + COLUMN_QUESTION_ANSWER_TOPIC_ID + "=? "+
            "union "+
            "select "+TABLE_VOCABULARY+"."+COLUMN_VOCABULARY_WORD+
            " as "+COLUMN_TOPIC_DESC+", "+"?"+ " as "+
            COLUMN_TOPIC_PART + ", "+ COLUMN_VOCABULARY_ID +" as " +COLUMN_TOPIC_ITEM_ID +" "+
            "from "+TABLE_VOCABULARY+ " " + "where "+ COLUMN_VOCABULARY_TOPIC_ID+"=? " +" ORDER BY "+COLUMN_TOPIC_PART+" ASC";

    /**
     * Both arguments are the same module value. The first filters pin rows and the second filters
     * done rows, so marks from other modules with a matching item id do not attach. An unmarked
     * lesson gets null in p_item_id or d_item_id. Two pin or done rows for the same item and part
     * would repeat the lesson row.
     */
    private static final String SELECT_LESSON_TABLE = "SELECT * FROM "
            + TABLE_LESSON
            + " LEFT JOIN (SELECT "
            + COLUMN_PIN_ITEM_ID
            +" FROM "
            +TABLE_PIN
            +" WHERE "+COLUMN_PIN_PART+" =? )"
            +" ON "+ COLUMN_PIN_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID
            +" LEFT JOIN (SELECT "
            + COLUMN_DONE_ITEM_ID
            +" FROM "
            +TABLE_DONE
            +" WHERE "+COLUMN_DONE_PART+" =? )"
            +" ON "+ COLUMN_DONE_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID;

    /**
     * Same joins as SELECT_LESSON_TABLE, with a third argument for the lesson id.
     */
    private static final String SELECT_LESSON_BY_ID_TABLE = "SELECT * FROM "
            + TABLE_LESSON
            + " LEFT JOIN (SELECT "
            + COLUMN_PIN_ITEM_ID
            +" FROM "
            +TABLE_PIN
            +" WHERE "+COLUMN_PIN_PART+" =? )"
            +" ON "+ COLUMN_PIN_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID
            +" LEFT JOIN (SELECT "
            + COLUMN_DONE_ITEM_ID
            +" FROM "
            +TABLE_DONE
            +" WHERE "+COLUMN_DONE_PART+" =? )"
            +" ON "+ COLUMN_DONE_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID
            + " WHERE " + COLUMN_LESSON_ID + "=?";

    private static final String SELECT_VOCABULARY_TABLE = "SELECT * FROM "
            + TABLE_VOCABULARY
            + " LEFT JOIN (SELECT "
            + COLUMN_PIN_ITEM_ID
            +" FROM "
            +TABLE_PIN
            +" WHERE "+COLUMN_PIN_PART+" =? )"
            +" ON "+ COLUMN_PIN_ITEM_ID + "=" + TABLE_VOCABULARY + "." + COLUMN_VOCABULARY_ID
            +" LEFT JOIN (SELECT "
            + COLUMN_DONE_ITEM_ID
            +" FROM "
            +TABLE_DONE
            +" WHERE "+COLUMN_DONE_PART+" =? )"
            +" ON "+ COLUMN_DONE_ITEM_ID + "=" + TABLE_VOCABULARY + "." + COLUMN_VOCABULARY_ID;

    private static final String SELECT_VOCABULARY_BY_ID_TABLE = "SELECT * FROM "
            + TABLE_VOCABULARY
            + " LEFT JOIN (SELECT "
            + COLUMN_PIN_ITEM_ID
            +" FROM "
            +TABLE_PIN
            +" WHERE "+COLUMN_PIN_PART+" =? )"
            +" ON "+ COLUMN_PIN_ITEM_ID + "=" + TABLE_VOCABULARY + "." + COLUMN_VOCABULARY_ID
            +" LEFT JOIN (SELECT "
            + COLUMN_DONE_ITEM_ID
            +" FROM "
            +TABLE_DONE
            +" WHERE "+COLUMN_DONE_PART+" =? )"
            +" ON "+ COLUMN_DONE_ITEM_ID + "=" + TABLE_VOCABULARY + "." + COLUMN_VOCABULARY_ID
            + " WHERE " + COLUMN_VOCABULARY_ID + "=?";

    /**
     * Three arguments: pin part, done part, and qa_part. Callers pass the same part number for all
     * three, so a question's marks are stored under its part number rather than a single module
     * value. The query ends in a WHERE clause, so extra filters must be appended with AND.
     */
    private static final String SELECT_QUESTION_ANSWER_TABLE = "SELECT * FROM "
            + TABLE_QUESTION_ANSWER
            + " LEFT JOIN (SELECT "
            + COLUMN_PIN_ITEM_ID
            +" FROM "
            +TABLE_PIN
            +" WHERE "+COLUMN_PIN_PART+" =? )"
            +" ON "+ COLUMN_PIN_ITEM_ID + "=" + TABLE_QUESTION_ANSWER + "." + COLUMN_QUESTION_ANSWER_ID
            +" LEFT JOIN (SELECT "
            + COLUMN_DONE_ITEM_ID
            +" FROM "
            +TABLE_DONE
            +" WHERE "+COLUMN_DONE_PART+" =? )"
            +" ON "+ COLUMN_DONE_ITEM_ID + "=" + TABLE_QUESTION_ANSWER + "." + COLUMN_QUESTION_ANSWER_ID
            + " WHERE " + COLUMN_QUESTION_ANSWER_PART + " = ?";

    /**
     * Four arguments: the part three times, as in SELECT_QUESTION_ANSWER_TABLE, then the question
     * id.
     */
    private static final String SELECT_QUESTION_ANSWER_BY_ID_TABLE = "SELECT * FROM "
            + TABLE_QUESTION_ANSWER
            + " LEFT JOIN (SELECT "
            + COLUMN_PIN_ITEM_ID
            +" FROM "
            +TABLE_PIN
            +" WHERE "+COLUMN_PIN_PART+" =? )"
            +" ON "+ COLUMN_PIN_ITEM_ID + "=" + TABLE_QUESTION_ANSWER + "." + COLUMN_QUESTION_ANSWER_ID
            +" LEFT JOIN (SELECT "
            + COLUMN_DONE_ITEM_ID
            +" FROM "
            +TABLE_DONE
            +" WHERE "+COLUMN_DONE_PART+" =? )"
            +" ON "+ COLUMN_DONE_ITEM_ID + "=" + TABLE_QUESTION_ANSWER + "." + COLUMN_QUESTION_ANSWER_ID
            + " WHERE " + COLUMN_QUESTION_ANSWER_PART + " = ? " + "AND "+ COLUMN_QUESTION_ANSWER_ID + "= ? ";

    /**
     * Reads from the exam_v view, which must exist in the shipped file, and marks each exam with
     * its pin and done item ids for the bound module value, given twice.
     */
    private static final String SELECT_EXAM_TABLE = "SELECT * FROM "
            + VIEW_EXAM
            + " LEFT JOIN (SELECT "
            + COLUMN_PIN_ITEM_ID
            +" FROM "
            +TABLE_PIN
            +" WHERE "+COLUMN_PIN_PART+" =? )"
            +" ON "+ COLUMN_PIN_ITEM_ID + "=" + VIEW_EXAM + "." + COLUMN_EXAM_ID
            +" LEFT JOIN (SELECT "
            + COLUMN_DONE_ITEM_ID
            +" FROM "
            +TABLE_DONE
            +" WHERE "+COLUMN_DONE_PART+" =? )"
            +" ON "+ COLUMN_DONE_ITEM_ID + "=" +  VIEW_EXAM + "." + COLUMN_EXAM_ID;

    private static final String SELECT_EXAM_BY_ID_TABLE = "SELECT * FROM "
            + VIEW_EXAM
            + " LEFT JOIN (SELECT "
            + COLUMN_PIN_ITEM_ID
            +" FROM "
            +TABLE_PIN
            +" WHERE "+COLUMN_PIN_PART+" =? )"
            +" ON "+ COLUMN_PIN_ITEM_ID + "=" +  VIEW_EXAM + "." + COLUMN_EXAM_ID
            +" LEFT JOIN (SELECT "
            + COLUMN_DONE_ITEM_ID
            +" FROM "
            +TABLE_DONE
            +" WHERE "+COLUMN_DONE_PART+" =? )"
            +" ON "+ COLUMN_DONE_ITEM_ID + "=" +  VIEW_EXAM + "." + COLUMN_EXAM_ID
            + " WHERE " + COLUMN_EXAM_ID + "=?";

    /**
     * Six arguments, in this order: lesson, exam, then three question parts, then vocabulary. Each
     * join also requires d_part to match, so a done row joins only the table of its own module.
     * coalesce then takes the first non-null text as d_desc. For example, a row whose d_part
     * equals the vocabulary value joins only the vocabulary table, so d_desc is that word. A row
     * matching no module gets a null d_desc.
     */
    private static final String SELECT_DONE_TABLE= "SELECT "
            + TABLE_DONE
            +".*, coalesce("
            +TABLE_LESSON
            +"."+COLUMN_LESSON_TITLE+","
            +VIEW_EXAM+"."+COLUMN_EXAM_PART1_CONTENT+","
            +TABLE_QUESTION_ANSWER+"."+COLUMN_QUESTION_ANSWER_QUESTION
            +","+TABLE_VOCABULARY+"."+COLUMN_VOCABULARY_WORD+") AS " + COLUMN_DONE_DESC + " "
            +"FROM "+TABLE_DONE + " "
            +"LEFT JOIN "
            +TABLE_LESSON +" "
            +"ON "+ COLUMN_DONE_ITEM_ID + "=" +TABLE_LESSON+"."+COLUMN_LESSON_ID+" "
            +"AND "+COLUMN_DONE_PART+" = ?  "

            +"LEFT JOIN "+VIEW_EXAM+" "
            +"ON "+ COLUMN_DONE_ITEM_ID + "=" +VIEW_EXAM+"."+COLUMN_EXAM_ID+" "
            +"AND "+COLUMN_DONE_PART+" = ?  "

            +"LEFT JOIN "+TABLE_QUESTION_ANSWER+" "
            +"ON "+ COLUMN_DONE_ITEM_ID + "=" +TABLE_QUESTION_ANSWER+"."+COLUMN_QUESTION_ANSWER_ID+" "
            +"AND ("+COLUMN_DONE_PART+" =? "+"OR "

            + COLUMN_DONE_PART+" =? "+"OR "
            + COLUMN_DONE_PART+" =? ) "

            +"LEFT JOIN "+TABLE_VOCABULARY+" "
            +"ON "+ COLUMN_DONE_ITEM_ID + "=" +TABLE_VOCABULARY+"."+COLUMN_VOCABULARY_ID+" "
            +"AND "+COLUMN_DONE_PART+" = ? ";
    /**
     * Mirrors SELECT_DONE_TABLE over the pin table, with the same six arguments in the same order,
     * producing p_desc.
     */
    private static final String SELECT_PIN_TABLE= "SELECT "
            + TABLE_PIN
            +".*, coalesce("
            +TABLE_LESSON
            +"."+COLUMN_LESSON_TITLE+","
            +VIEW_EXAM+"."+COLUMN_EXAM_PART1_CONTENT+","
            +TABLE_QUESTION_ANSWER+"."+COLUMN_QUESTION_ANSWER_QUESTION
            +","+TABLE_VOCABULARY+"."+COLUMN_VOCABULARY_WORD+") AS " + COLUMN_PIN_DESC + " "
            +"FROM "+TABLE_PIN + " "
            +"LEFT JOIN "
            +TABLE_LESSON +" "
            +"ON "+ COLUMN_PIN_ITEM_ID + "=" +TABLE_LESSON+"."+COLUMN_LESSON_ID+" "
            +"AND "+COLUMN_PIN_PART+" = ?  "

            +"LEFT JOIN "+VIEW_EXAM+" "
            +"ON "+ COLUMN_PIN_ITEM_ID + "=" +VIEW_EXAM+"."+COLUMN_EXAM_ID+" "
            +"AND "+COLUMN_PIN_PART+" = ?  "

            +"LEFT JOIN "+TABLE_QUESTION_ANSWER+" "
            +"ON "+ COLUMN_PIN_ITEM_ID + "=" +TABLE_QUESTION_ANSWER+"."+COLUMN_QUESTION_ANSWER_ID+" "
            +"AND ("+COLUMN_PIN_PART+" = ? "+"OR "

            + COLUMN_PIN_PART+" = ? "+"OR "
            + COLUMN_PIN_PART+" =? ) "

            +"LEFT JOIN "+TABLE_VOCABULARY+" "
            +"ON "+ COLUMN_PIN_ITEM_ID + "=" +TABLE_VOCABULARY+"."+COLUMN_VOCABULARY_ID+" "
            +"AND "+COLUMN_PIN_PART+" = ? ";

    /**
     * Private so that getInstance hands out the only instance.
     */
    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * Synchronized, so concurrent first calls cannot build two helpers. The Context from the first
     * call is kept for the life of the process, and later calls ignore their argument.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataBaseHelper(context);
        }
        return mInstance;
    }

    private static DataBaseHelper mInstance = null;
    /**
     * Set by onCreate during getReadableDatabase in load, and cleared once load has copied the
     * asset over the new file.
     */
    private boolean mIsCreated = false;
    /**
     * Set by onUpgrade during getReadableDatabase in load, and cleared once the done and pin rows
     * have been merged into the fresh copy.
     */
    private boolean mIsUpgraded = false;

    /**
     * Builds no schema. The empty file SQLiteOpenHelper has just made is overwritten by load with
     * the asset, and this flag is what tells load to do it.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        mIsCreated = true;
    }

    /**
     * Only records that an upgrade is due. The copy and merge happen later in load, after this
     * handle has been closed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            mIsUpgraded = true;
        }
    }

    //copying db from assets to system location
    public void copyDatabase(String dbPath) {

        // Streams the asset named DB_NAME to dbPath, overwriting any file already there. For an
        // upgrade, dbPath is the staging file, not the live one.
        try {
            //Open your local db as the input stream
            InputStream inputStream = mContext.getAssets().open(DB_NAME);
            // Opened the empty db as the output stream
            FileOutputStream outputStream = new FileOutputStream(dbPath);
            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, and the loop stops there. Each pass writes only
            // the bytes actually read, so a final partial chunk of under 1024 bytes is not padded.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            // Close the streams
            outputStream.flush();
            outputStream.close();

            Log.w("FeatureActivity", "DB copied");
        } catch (Exception e) {
            // No exception leaves this method. The caller cannot tell a failed copy from a good
            // one, except that the file at dbPath is gone.
            e.printStackTrace();
            Log.v("alabalaaa", "sehvv varr");
            // The unfinished file goes, so the next load creates it and copies the asset again.
            SQLiteDatabase.deleteDatabase(new File(dbPath));
            return;
        }

        // This runs only after a whole copy. It stamps the copied file with DB_VERSION, so
        // SQLiteOpenHelper treats it as current and does not call onCreate or onUpgrade for it
        // again.
        setDatabaseVersion(dbPath);
    }


    /**
     * Opens its own handle on the file at dbPath and sets user_version, the field SQLiteOpenHelper
     * compares against DB_VERSION. An SQLiteException is dropped here, and the handle is always
     * closed.
     */
    private void setDatabaseVersion(String dbPath) {
        try {

            mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            mDatabase.execSQL("PRAGMA user_version = "+DB_VERSION);
        } catch (SQLiteException e) {

        } finally {
            // The handle opened above is stored in mDatabase and closed here. mDatabase is left
            // holding a closed handle, which openDatabase replaces on its next call.
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }
        }
    }

    /**
     * Must run before the query methods, because they open the file directly and never go through
     * SQLiteOpenHelper's callbacks. The version check happens only here.
     */
    public void load() {
        try {
            // Opening through the helper is what fires onCreate or onUpgrade and sets the flags.
            // The handle is closed at once so the file can be replaced underneath.
            mDatabase = getReadableDatabase();
            if (mDatabase != null) {
                mDatabase.close();
            }
            // First run: the asset replaces the empty file under DB_NAME and is stamped with
            // DB_VERSION.
            if (mIsCreated) {
                copyDatabase(mContext.getDatabasePath(DB_NAME).getPath());
                mIsCreated = false;
            }

            // Upgrade: the fresh asset goes to the staging file, and the live file, still holding
            // the user's rows, is opened with openDatabase.
            if (mIsUpgraded) {
                copyDatabase(mContext.getDatabasePath(DB_NAME_NEW).getPath());
                openDatabase();


                // ATTACH and DETACH run outside the transaction, which SQLite requires. Only the
                // two inserts are grouped, so either both the done and pin copies land or neither
                // does.
                mDatabase.execSQL(ATTACH_NEW, new Object[]{mContext.getDatabasePath(DB_NAME_NEW).getPath()});

                mDatabase.beginTransaction();
                mDatabase.execSQL(UPDATE_TABLE_DONE);
                mDatabase.execSQL(UPDATE_TABLE_PIN);
                mDatabase.setTransactionSuccessful();
                mDatabase.endTransaction();

                // The staging file must be detached and the handle closed before either file is
                // deleted or renamed.
                mDatabase.execSQL(DETACH_NEW);
                closeDatabase();
                // deleteDatabase also removes the old file's journal files. The rename then makes
                // the staging copy, already stamped with DB_VERSION, the live database, so the
                // next open sees no pending upgrade.
                mContext.deleteDatabase(DB_NAME);
                File file = mContext.getDatabasePath(DB_NAME_NEW);
                file.renameTo(mContext.getDatabasePath(DB_NAME));

                mIsCreated = false;
                mIsUpgraded = false;
            }

            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }
        } catch (Exception e) {
            // Ends any open transaction without marking it successful, so a partly done copy into
            // the staging file is rolled back. The original exception then propagates to the
            // caller.
            mDatabase.endTransaction();
            throw e;
        }

    }

    /**
     * Returns a flat list for a sectioned view. For each part, one header Topic (setHeader(true))
     * comes first, followed by that part's items. For example, rows with parts 1, 1, 3 become
     * header 1, item, item, header 3, item. An unknown topic id gives an empty list.
     */
    @SuppressLint("Range")
    public ArrayList<Topic> getTopic(int topicId) {

        ArrayList<Topic> arrayList = new ArrayList<>();
        ArrayList<Integer> parts = new ArrayList<>();
        openDatabase();

        Cursor cursor = mDatabase.rawQuery(SELECT_ONE_TOPIC_TABLE, new String[]{String.valueOf(topicId),
                String.valueOf(ApplicationModules.VOCABULARY.getValue()), String.valueOf(topicId)});
        // The parts list records which parts already have a header. Since the query orders by
        // t_part, each part gets exactly one header.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Integer currentPart = cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_PART));
                if (!parts.contains(currentPart)) {
                    parts.add(currentPart);
                    Topic topic = new Topic(TopicList.get(mContext).getTopic(topicId));
                    topic.setPart(currentPart);
                    topic.setHeader(true);
                    arrayList.add(topic);
                }

                // Each item starts from a new Topic built from the entry TopicList gives for
                // topicId. It then takes its part, description and item id from the current row.
                // For vocabulary rows, that part is the module value bound in the query.
                Topic item = new Topic(TopicList.get(mContext).getTopic(topicId));
                item.setPart(currentPart);
                item.setPart(cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_PART)));
                item.setDesc(cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_DESC)));
                item.setItemId(cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_ITEM_ID)));
                arrayList.add(item);
                cursor.moveToNext();
            }

        }
        cursor.close();
        closeDatabase();


        return arrayList;
    }

    /**
     * Reads every row of the topic table as id, name and image, in the order SQLite returns them.
     * No pin or done data is attached.
     */
    @SuppressLint("Range")
    public ArrayList<Topic> getTopics() {

        ArrayList<Topic> arrayList = new ArrayList<>();

        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_TOPIC_TABLE, null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                arrayList.add(new Topic(cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_NAME)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_IMAGE))));

                cursor.moveToNext();
            }

        }
        cursor.close();
        closeDatabase();
        return arrayList;
    }

    /**
     * Both the pin and done filters use the lesson module value. The done and pin ids passed to
     * Lesson come from the left joins, which are null for an unmarked lesson.
     */
    @SuppressLint("Range")
    public ArrayList<Lesson> getLessons() {
        ArrayList<Lesson> lessonArrayList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_LESSON_TABLE, new String[]{String.valueOf(ApplicationModules.LESSON.getValue()),
                String.valueOf(ApplicationModules.LESSON.getValue())});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                lessonArrayList.add(new Lesson(cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_TITLE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_SOURCE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
                        ));

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return lessonArrayList;
    }

    /**
     * The id must match a lesson. With no row, moveToFirst returns false and the column reads
     * throw, leaving the database open.
     */
    @SuppressLint("Range")
    public Lesson getLesson(int id) {
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_LESSON_BY_ID_TABLE, new String[]{String.valueOf(ApplicationModules.LESSON.getValue()),
                String.valueOf(ApplicationModules.LESSON.getValue()), String.valueOf(id)});
        cursor.moveToFirst();

        Lesson lesson = new Lesson(cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_TITLE)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT)),
                cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_SOURCE)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))
        );
        cursor.close();
        closeDatabase();
        return lesson;
    }

    /**
     * Returns all words with their pin and done ids, filtered by the vocabulary module value.
     */
    @SuppressLint("Range")
    public ArrayList<Vocabulary> getVocabularies() {
        ArrayList<Vocabulary> vocabularyArrayList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_VOCABULARY_TABLE, new String[]{String.valueOf(ApplicationModules.VOCABULARY.getValue()),
                String.valueOf(ApplicationModules.VOCABULARY.getValue())});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                vocabularyArrayList.add(new Vocabulary(cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_TOPIC_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_WORD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_DESC)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_EXAMPLE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))));

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return vocabularyArrayList;
    }

    /**
     * Like getLesson, this expects an existing id. With no matching row, the reads after
     * moveToFirst throw.
     */
    @SuppressLint("Range")
    public Vocabulary getVocabulary(int id) {
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_VOCABULARY_BY_ID_TABLE, new String[]{String.valueOf(ApplicationModules.VOCABULARY.getValue()),
                String.valueOf(ApplicationModules.VOCABULARY.getValue()), String.valueOf(id)});
        cursor.moveToFirst();
        Vocabulary vocabulary = new Vocabulary(cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_TOPIC_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_WORD)),
                cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_DESC)),
                cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_EXAMPLE)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)));

        cursor.close();
        closeDatabase();
        return vocabulary;
    }

    /**
     * An empty topics array means no filter, and every word is returned. A non-empty array adds a
     * WHERE ... IN clause with one placeholder per topic. Its values follow the two module
     * arguments in args, matching the placeholder order.
     */
    @SuppressLint("Range")
    public ArrayList<Vocabulary> getVocabulariesByTopic(Integer[] topics) {
        ArrayList<Vocabulary> vocabularyArrayList = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(ApplicationModules.VOCABULARY.getValue()));
        args.add(String.valueOf(ApplicationModules.VOCABULARY.getValue()));

        for (Integer topic : topics) {
            args.add(String.valueOf(topic));
        }

        openDatabase();
        Cursor cursor;
        if (topics.length == 0) {
            cursor = mDatabase.rawQuery(SELECT_VOCABULARY_TABLE, new String[]{String.valueOf(ApplicationModules.VOCABULARY.getValue()),
                    String.valueOf(ApplicationModules.VOCABULARY.getValue())});
        } else {
            // A WHERE clause is appended here because SELECT_VOCABULARY_TABLE ends without one.
            // For topics {2, 5}, the arguments are the module value twice, then "2" and "5",
            // filling "IN (?,?)".
            cursor = mDatabase.rawQuery(SELECT_VOCABULARY_TABLE
                            + " WHERE " + COLUMN_VOCABULARY_TOPIC_ID + " IN (" + makePlaceholders(topics.length) + ")",
                    args.toArray(new String[args.size()]));
        }
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                vocabularyArrayList.add(new Vocabulary(cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_VOCABULARY_TOPIC_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_WORD)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_DESC)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_VOCABULARY_EXAMPLE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))));

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return vocabularyArrayList;
    }

    /**
     * The part number fills all three placeholders, so it serves both as the module value for pin
     * and done marks and as the qa_part filter.
     */
    @SuppressLint("Range")
    public ArrayList<QuestionAnswer> getQuestions(int part) {
        ArrayList<QuestionAnswer> questionAnswerArrayList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_QUESTION_ANSWER_TABLE, new String[]{String.valueOf(part), String.valueOf(part), String.valueOf(part)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                questionAnswerArrayList.add(new QuestionAnswer(cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_PART)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_TOPIC_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ANSWER)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_QUESTION)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_IDEA)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))));

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return questionAnswerArrayList;
    }
    /**
     * Like getVocabulariesByTopic, an empty array returns every question of the part. Otherwise
     * the query's existing WHERE is extended with AND.
     */
    @SuppressLint("Range")
    public ArrayList<QuestionAnswer> getQuestionByTopics(int part, Integer[] topics) {
        ArrayList<QuestionAnswer> questionAnswerArrayList = new ArrayList<>();
        openDatabase();
        Cursor cursor;

        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(part));
        args.add(String.valueOf(part));
        args.add(String.valueOf(part));
        for (Integer id : topics) {
            args.add(String.valueOf(id));
        }

        if (topics.length==0) {
            cursor = mDatabase.rawQuery(SELECT_QUESTION_ANSWER_TABLE, args.toArray(new String[args.size()]));
        }
        else  {
            // The topic ids follow the three part arguments in args, matching their placeholder
            // order. For part 2 and topics {4}, the arguments are "2","2","2","4".
            cursor = mDatabase.rawQuery(SELECT_QUESTION_ANSWER_TABLE
                    + " AND " + COLUMN_QUESTION_ANSWER_TOPIC_ID + " IN (" + makePlaceholders(topics.length) + ")",
                    args.toArray(new String[args.size()]));
        }
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                questionAnswerArrayList.add(new QuestionAnswer(cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_PART)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_TOPIC_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ANSWER)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_QUESTION)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_IDEA)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))));

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return questionAnswerArrayList;
    }
    /**
     * The part is bound three times, then the id. The id must exist for this part, because the
     * reads after moveToFirst throw on an empty cursor.
     */
    @SuppressLint("Range")
    public QuestionAnswer getQuestion(int part, int id) {
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_QUESTION_ANSWER_BY_ID_TABLE,
                new String[]{String.valueOf(part), String.valueOf(part), String.valueOf(part), String.valueOf(id)});
        cursor.moveToFirst();
        QuestionAnswer questionAnswer = new QuestionAnswer(cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_PART)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_TOPIC_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_ANSWER)),
                cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_QUESTION)),
                cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_ANSWER_IDEA)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)));

        cursor.close();
        closeDatabase();
        return questionAnswer;
    }

    /**
     * The exam_v view supplies the content and topic of all three parts. The band is read with
     * getDouble, and pin and done use the exam module value.
     */
    @SuppressLint("Range")
    public ArrayList<Exam> getExams() {
        ArrayList<Exam> examArrayList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_EXAM_TABLE, new String[]{String.valueOf(ApplicationModules.EXAM.getValue()),
                String.valueOf(ApplicationModules.EXAM.getValue())});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                examArrayList.add(new Exam(cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART1_CONTENT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART2_CONTENT)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART3_CONTENT)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART1_TOPIC)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART2_TOPIC)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART3_TOPIC)),
                        cursor.getDouble(cursor.getColumnIndex(COLUMN_EXAM_BAND)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID))));

                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return examArrayList;
    }

    /**
     * Expects an existing exam id. With no row, the reads after moveToFirst throw.
     */
    @SuppressLint("Range")
    public Exam getExam(int id) {
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_EXAM_BY_ID_TABLE, new String[]{String.valueOf(ApplicationModules.EXAM.getValue()),
                String.valueOf(ApplicationModules.EXAM.getValue()), String.valueOf(id)});
        cursor.moveToFirst();

        Exam exam = new Exam(cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART1_CONTENT)),
                cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART2_CONTENT)),
                cursor.getString(cursor.getColumnIndex(COLUMN_EXAM_PART3_CONTENT)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART1_TOPIC)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART2_TOPIC)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_EXAM_PART3_TOPIC)),
                cursor.getDouble(cursor.getColumnIndex(COLUMN_EXAM_BAND)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)));
        cursor.close();
        closeDatabase();
        return exam;
    }

    /**
     * Adds a row without first looking for an existing one for the same item and part. The result
     * of insert is ignored, so a failed insert goes unnoticed.
     */
    public void insertDone(int item_id, int part) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_DONE_ITEM_ID, item_id);
        contentValues.put(COLUMN_DONE_PART, part);
        openDatabase();
        mDatabase.insert(TABLE_DONE, null, contentValues);
        closeDatabase();
    }


    public void deleteDone(int item_id, int part) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_DONE_ITEM_ID, item_id);
        contentValues.put(COLUMN_DONE_PART, part);
        openDatabase();

        // Matches on both item id and part, so the same item id marked under another module stays.
        // Every matching row is removed, duplicates included.
        mDatabase.delete(TABLE_DONE, COLUMN_DONE_ITEM_ID + "=? AND " + COLUMN_DONE_PART + " =?", new String[]{Integer.toString(item_id), Integer.toString(part)});
        closeDatabase();
    }

    /**
     * The six module values must follow the placeholder order of SELECT_DONE_TABLE. Each History
     * is tagged with the DONE module value, so callers can tell these from pins.
     */
    @SuppressLint("Range")
    public ArrayList<History> getDones() {
        ArrayList<History>  array = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_DONE_TABLE,
                new String[]{
                        String.valueOf(ApplicationModules.LESSON.getValue()),
                        String.valueOf(ApplicationModules.EXAM.getValue()),
                        String.valueOf(ApplicationModules.INTRODUCTION.getValue()),
                        String.valueOf(ApplicationModules.LONG_TURN.getValue()),
                        String.valueOf(ApplicationModules.DISCUSSION.getValue()),
                        String.valueOf(ApplicationModules.VOCABULARY.getValue())

                }
        );
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // d_desc is the coalesced text from the matching content table. It is null when no
                // table matched the row's part and item id.
                array.add(new History(cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_PART)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DONE_DESC)),
                        ApplicationModules.DONE.getValue()));
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return array;
    }

    /**
     * Same argument order as getDones, over SELECT_PIN_TABLE. Each History is tagged with the PIN
     * module value.
     */
    @SuppressLint("Range")
    public ArrayList<History>getPins(){
        openDatabase();
        ArrayList<History>  array = new ArrayList<>();

        Cursor cursor = mDatabase.rawQuery(SELECT_PIN_TABLE,
                new String[]{
                        String.valueOf(ApplicationModules.LESSON.getValue()),
                        String.valueOf(ApplicationModules.EXAM.getValue()),
                        String.valueOf(ApplicationModules.INTRODUCTION.getValue()),
                        String.valueOf(ApplicationModules.LONG_TURN.getValue()),
                        String.valueOf(ApplicationModules.DISCUSSION.getValue()),
                        String.valueOf(ApplicationModules.VOCABULARY.getValue())
                }
        );
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                array.add(new History(cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_PART)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_PIN_DESC)),
                        ApplicationModules.PIN.getValue()));
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return array;
    }

    /**
     * Like insertDone, this adds a row without a duplicate check and ignores the insert result.
     */
    public void insertPin(int item_id, int part) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_PIN_ITEM_ID, item_id);
        contentValues.put(COLUMN_PIN_PART, part);
        openDatabase();
        mDatabase.insert(TABLE_PIN, null, contentValues);
        closeDatabase();
    }

    /**
     * Removes every pin row for this item id under this part only.
     */
    public void deletePin(int item_id, int part) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_PIN_ITEM_ID, item_id);
        contentValues.put(COLUMN_PIN_PART, part);
        openDatabase();

        mDatabase.delete(TABLE_PIN, COLUMN_PIN_ITEM_ID + "=? AND " + COLUMN_PIN_PART + " =?", new String[]{Integer.toString(item_id), Integer.toString(part)});
        closeDatabase();
    }

    /**
     * Clears the pin table for every module.
     */
    public void deleteAllPin() {
        openDatabase();
        mDatabase.execSQL("delete from "+ TABLE_PIN);
        closeDatabase();
    }
    /**
     * Clears the done table for every module.
     */
    public void deleteAllDone() {
        openDatabase();
        mDatabase.execSQL("delete from "+ TABLE_DONE);
        closeDatabase();
    }

    /**
     * Builds the comma-separated "?" list for an IN clause. A length below 1 throws, which is why
     * both topic-filter callers skip this for an empty array.
     */
    @SuppressLint("Range")
    public String makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            // The capacity is exact: len marks plus len-1 commas. For len 3 that is 5 characters,
            // "?,?,?".
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Opens the file at DB_NAME directly rather than through the helper, so it runs no version
     * check. An already open handle is reused.
     */
    public void openDatabase() {
        String dbPath = mContext.getDatabasePath(DB_NAME).getPath();
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * Closes whatever handle mDatabase holds, so any cursor or caller still using that shared
     * handle loses it.
     */
    public void closeDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

}
