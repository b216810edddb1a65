package com.WelveRen.app.listening.entities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the prebuilt "picdic" vocabulary database, which is shipped in assets and copied into the
 * app's databases directory on first use.
 */
public class PicVocAccessDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_VOC = "vocabularies";
    public static final String COLUMN_ID = "id";
    public static final String STORY_CONTENT_EN = "content_en";
    public static final String STORY_VOTE = "vote";
    public static final String STORY_IS_VOTED = "is_voted";
    public static final String VOC_EN = "en_us";
    public static final String VOC_AUDIO = "en_us_audio";
    public static final String VOC_PRONUN = "en_us_pr";
    public static final String VOC_TYPE = "en_us_type";
    public static final String VOC_MEAN = "en_us_mean";
    public static final String VOC_NOTE = "note";
    public static final String VOC_LIKE = "like";
    public static final String CAT_TABLE = "categories";
    public static final String TABLE_CAT_VOC = "voc_cat";

    public static final String TYPE_TITLE = "title";
    public static final String TYPE_TYPE = "type";
    public static final String TYPE_DESC = "description";


    /**
     * Static, and overwritten by every constructor call with the app's databases folder.
     */
    private static String DB_PATH = "";
    public SQLiteDatabase myDataBase;
    private static final int DATABASE_VERSION = 9;
    private final Context mContext;
    private SQLiteDatabase mDataBase;


    public PicVocAccessDatabaseHelper(Context context) {
        super(context, "picdic", null, DATABASE_VERSION);
        DB_PATH = context.getDatabasePath("picdic").getParent() + "/";
        this.mContext = context;
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        // Only checks that the file exists. A partial or outdated copy is never replaced here.
        File dbFile = new File(DB_PATH + "picdic");
        return dbFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled. This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {
        InputStream mInput = mContext.getAssets().open("picdic");
        OutputStream mOutput = new FileOutputStream(DB_PATH + "picdic");
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at end of stream, which ends the loop. Each chunk is at most 1024 bytes.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    @Override
    public synchronized void close() {

        // Closes the handle from openDataBase first, then the handles the base class manages.
        if (mDataBase != null)
            mDataBase.close();

        super.close();

    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException {
        // The copy runs only once. After that the existing file is kept, even when the asset
        // changes.
        boolean mDataBaseExist = checkDataBase();
        if (mDataBaseExist) {
            return;
        } else {
            //By calling this method an empty database will be created into the default system path
            //of your application so we are going to be able to overwrite that database with our database.
            this.getWritableDatabase().close();
            copyDataBase();


        }
    }

    /**
     * Empty because the schema and data come from the copied asset, not from SQL here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps add up: a database at version 1 runs all three blocks, in order. Each failure
        // is swallowed, so a column that already exists does not stop the upgrade.
        if (oldVersion < 2) {
            try {
                db.execSQL("ALTER TABLE \"vocabularies\" ADD 'learn' INTEGER;");
            } catch (Exception e) {
            }
        }
        if (oldVersion < 3) {
            // If the first ALTER throws, the second one in this block is skipped as well.
            try {
                db.execSQL("ALTER TABLE \"vocabularies\" ADD 'sync' INTEGER;");
                db.execSQL("ALTER TABLE \"vocabularies\" ADD 'numb_vote' INTEGER;");
            } catch (Exception e) {
            }
        }
        if (oldVersion < 4) {
            try {
                db.execSQL("ALTER TABLE \"vocabularies\" ADD 'is_pro' INTEGER;");
            } catch (Exception e) {
            }
        }

    }


    /**
     * Open the database, so we can query it
     *
     * @return true if it's possible to open database locally
     */
    public boolean openDataBase() {
        // Opens the file directly with CREATE_IF_NECESSARY. This handle does not go through
        // SQLiteOpenHelper, so no version check or onUpgrade runs for it.
        String mPath = DB_PATH + "picdic";
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }
}
