/*
 * Puts the bundled database file in place before greenDAO opens it. The constructor sets the
 * static name and path that createDataBase and copyDataBase read, then runs the copy check. A
 * failed copy deletes the partial file and throws, and the constructor turns that into an Error.
 * onCreate is empty, so this helper creates no tables. The SQLiteDatabase upgrade hook logs and
 * forwards a wrapped database to the greenDAO overload, which only logs.
 */
package com.WelveRen.app.listening.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.WelveRen.app.listening.dictionarylibrary.entities.DaoMaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.greendao.database.Database;

/**
 * Copies the bundled listening database from the assets into the app's database folder.
 */
public class DatabaseOpenHelper extends DaoMaster.DevOpenHelper {

    private static String DB_PATH;
    private static String DB_NAME;
    private Context context;

    /**
     * The asset is copied only when no database file is at the path yet, so changes written to it
     * last.
     */
    public DatabaseOpenHelper(Context context, String name) {
        super(context, name);
        this.context = context;
        DB_NAME = name;
        DB_PATH = context.getDatabasePath(name).getParent() + "/";
        try {
            createDataBase();
        } catch (Exception e) {
            throw new Error("Unable to create database");
        }
    }

    @Override
    public void onCreate(Database db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("database_upgrade", "Upgrade from: " + oldVersion + " to "
                + newVersion);
        this.onUpgrade(this.wrap(db), oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO_upgrade",
                "Upgrading schema from version " + oldVersion + " to "
                        + newVersion + " by creating new tables");
    }

    public void copyDataBase() {
        InputStream mInput = null;
        OutputStream mOutput = null;
        String outFileName = DB_PATH + DB_NAME;
        try {
            // The asset name is fixed, so whatever name is passed in, this same file is stored
            // under that name.
            mInput = this.context.getAssets().open("listening_v24.db");
            mOutput = new FileOutputStream(outFileName);
            byte[] mBuffer = new byte[1024];
            int mLength;
            // read returns -1 at end of stream; a 0-byte read writes nothing and the loop
            // continues.
            while ((mLength = mInput.read(mBuffer)) > -1) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
            mOutput.close();
            mInput.close();
        } catch (IOException e) {
            e.printStackTrace();
            // no half-made copy is left to be taken for the database next time
            new File(outFileName).delete();
            throw new IllegalStateException(e);
        }
    }

    public void createDataBase() {
        if (new File(DB_PATH + DB_NAME).exists()) {
            return;
        }
        // FileOutputStream does not create parent folders, so they are made here first.
        new File(DB_PATH).mkdirs();
        copyDataBase();
    }
}
