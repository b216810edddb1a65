/*
 * Ships a prebuilt SQLite database inside the app's assets, places it in the app's database folder
 * and adds columns to it as the version rises. createDataBase checks whether the file there opens.
 * If not, it lets SQLiteOpenHelper create the folder and an empty file, then copies the asset over
 * it. openDataBase opens the copied file into mDataBase, and close releases it along with the
 * helper's own connection. The constructor must run first, because it fills the shared path that
 * every other method builds on.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AccessDatabaseHelper extends SQLiteOpenHelper {

    public  static final String TABLE_CAT_VOC="cat_voc";
    public static final String TABLE_VOC= "vocabularies";
    public static final String VOC_PRONUN="pronuciation";
    public static final String VOC_MEAN="mean";
    public static final String VOC_NOTE="note";
     public static final String VOC_EN = "en";
    public static final String VOC_AUDIO = "audio";
    public static final String VOC_LIKE = "like";
    public static final String VOC_SENTENCE="sentences";
    public static final String VOC_INTROMEAN="intro_mean";
    public static final String VOC_TYPE="type";


    public static final String COLUMN_ID="id";
    public static final String CAT_TABLE="categories";
    public static final String TABLE_STC="sentences";
    public  static final String STC_SENTENCE="sentence";
    public static final String STC_ID = "id";

    public static final String TABLE_STCVOC = "voc_sentence";
    public static final String STCVOC_VOCID ="voc_id";
    public static final String STCVOC_STCID = "sentence_id";
    public static final String TYPE_TYPE="type";

    public static final String TYPE_DESC ="description";
    public static final String TYPE_TITLE ="title";
    public static final String STORIES_TYPES_STORYID ="story_id";
    public static final String STORIES_TYPES_TYPEID ="type_id";

    public static final String STORY_CONTENT_EN ="content_en";
    public static final String STORY_VOTE="vote";
    public static final String STORY_IS_VOTED="is_voted";
    public  SQLiteDatabase myDataBase;
    /**
     * Static and rewritten by each constructor, so all instances share the folder computed by the
     * latest one. It ends with a slash so the file name can be appended directly.
     */
    private static String DB_PATH = "";

    private static final String DATABASE_NAME = "ieltsVocsv21.sqlite";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers the next
     * time it opens the file.
     */
    private static final int DATABASE_VERSION = 7;
    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public AccessDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        this.mContext = context;
    }
    /**
     * Returns true only when the file exists and opens read-write. A file that exists but will not
     * open is deleted here, so createDataBase copies a fresh one.
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        boolean datab=dbFile.exists();
        SQLiteDatabase checkDB = null;
        if(datab) {
            try {
                String myPath = DB_PATH + DATABASE_NAME;
                checkDB = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.OPEN_READWRITE);
            } catch (SQLiteException e) {
                //database does't exist yet.
            }

            if (checkDB != null) {
                checkDB.close();
            }
                else
                dbFile.delete();
        }

        return checkDB != null;

    }
    /**
     * Streams the asset of the same name into the database folder 1024 bytes at a time,
     * overwriting any file already there.
     */
    private void copyDataBase() throws IOException {
        InputStream mInput= mContext.getAssets().open(  DATABASE_NAME);

        OutputStream mOutput = new FileOutputStream(DB_PATH + DATABASE_NAME);
        byte[] mBuffer = new byte[1024 ];
        int mLength;
        while ((mLength = mInput.read(mBuffer))>0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }
    public boolean openDataBase() {
        String mPath = DB_PATH + this.DATABASE_NAME;
        // The two flags are distinct bits, so adding them gives the same value as OR-ing them. The
        // file is created empty if it is absent.
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }


    @Override
    public synchronized void close() {
        // mDataBase is opened apart from the helper, so it has to be closed here as well as
        // through super.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }


    /**
     * Left empty because the tables come from the copied asset rather than being created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("database_upgrade", "Upgrade from: " + oldVersion + " to " + newVersion);
        // The checks add up: a file at version 2 runs every block below in order, while one at
        // version 5 runs only the last two. Here each column add has its own try, so a column that
        // already exists does not stop the others.
        if(oldVersion < 3) {
            try {
                String note_sql = "ALTER TABLE \"vocabularies\" ADD 'note' TEXT;";
                db.execSQL(note_sql);
            } catch(Exception e) {}
            try {
                String learn_tested = "ALTER TABLE \"vocabularies\" ADD 'tested' INTEGER DEFAULT 0;";
                db.execSQL(learn_tested);
            } catch(Exception e) {}
            try {
                String time_updated = "ALTER TABLE \"vocabularies\" ADD 'updated' DATETIME;";
                db.execSQL(time_updated);
            } catch(Exception e) {}
        }
        // Unlike the first block, the adds for versions 4 to 6 are not caught, so a failing
        // statement makes onUpgrade throw.
        if(oldVersion < 4) {
            String revise_num = "ALTER TABLE \"vocabularies\" ADD 'learn' INTEGER;";
            db.execSQL(revise_num);
        }
        if(oldVersion < 5) {
            String sync_vocs = "ALTER TABLE \"vocabularies\" ADD 'sync' INTEGER;";
            String numb_vote = "ALTER TABLE \"vocabularies\" ADD 'numb_vote' INTEGER;";
            db.execSQL(sync_vocs);
            db.execSQL(numb_vote);
        }
        if(oldVersion < 6) {
            String is_pro = "ALTER TABLE \"vocabularies\" ADD 'is_pro' INTEGER  DEFAULT 0;";
            db.execSQL(is_pro);
        }
        if(oldVersion < 7) {
            // Both adds share one try, so if the first fails the audio column is never attempted.
            try {
                String is_pro = "ALTER TABLE \"articles\" ADD 'is_pro' INTEGER  DEFAULT 0;";
                db.execSQL(is_pro);
                String audioNew = "ALTER TABLE \"articles\" ADD 'audio' TEXT;";
                db.execSQL(audioNew);
            }catch (Exception ex){

            }
        }
        Log.v("database_upgrade", "Upgrade from: " + oldVersion + " to " + newVersion);
    }

    /**
     * Does nothing if a file that opens correctly is already present. Otherwise it replaces the
     * file with the asset copy, and throws an Error if that copy fails.
     */
    public void createDataBase() {

        boolean dbExist = checkDataBase();

        if (dbExist) {

        } else {
            // By calling this method and empty database will be created into the default system path
            // of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();
            // Releases the connection that getReadableDatabase opened, before the file under it is
            // overwritten.
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                // no half-made copy is left to be taken for the database next time
                new File(DB_PATH + DATABASE_NAME).delete();
                throw new Error("Unable to copy database", e);
            }

        }

    }


}
