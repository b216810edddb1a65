/*
 * Opens an encrypted database through greenDAO's helper and seeds it from an asset when no
 * readable file exists. The constructor sets the shared name and path and then calls
 * createDataBase. That method asks databaseExists whether the file opens with App.secret; if it
 * does not, it creates an empty encrypted database and overwrites it with copyDataBase. Both
 * upgrade hooks only log.
 */
package com.WelveRen.app.listening.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.WelveRen.app.listening.App;
import com.WelveRen.app.listening.dictionarylibrary.entities.DaoMaster;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.greendao.database.Database;

public class DatabaseEncryptOpenHelper extends
        DaoMaster.DevOpenHelper {
    /**
     * Static, so a second instance built with another name changes the path that the first one
     * uses.
     */
    private static String DB_PATH;
    private static String DB_NAME;
    private Context context;

    public DatabaseEncryptOpenHelper(Context context,
                            String name) {
        super(context, name);
        this.context = context;
        DB_NAME = name;
        // Ends in a slash so that DB_PATH + DB_NAME forms the full file path.
        DB_PATH = context.getDatabasePath(name).getParent() + "/";
        try {
            this.createDataBase();
        } catch (Exception e) {
            throw new Error("Unable to create database");
        }
    }

    private boolean databaseExists() {
        File dbFile = new File(DB_PATH + DB_NAME);
        Database db = null;
        try {
            if (dbFile.exists())
                db = this.getEncryptedWritableDb(App.secret);
        } catch (SQLiteException sqle) {
            // An unreadable database file is removed so it can be copied again
            if (dbFile.exists())
                dbFile.delete();
            sqle.printStackTrace();
        }
        if (db != null)
            db.close();
        // True only when the file existed and opened with the key without an SQLiteException.
        return db != null ? true : false;
    }

    /**
     * Copy failures are only printed, not thrown, so the constructor still succeeds with whatever
     * was written.
     */
    public void copyDataBase() {
        InputStream mInput = null;
        OutputStream mOutput = null;
        String outFileName = DB_PATH + DB_NAME;
        try {
            mInput = context.getAssets().open("databases/" + DB_NAME);
            mOutput = new FileOutputStream(outFileName);
            byte[] mBuffer = new byte[1024];
            int mLength;
            // Stops on any read of 0 or fewer bytes, which includes end of stream at -1.
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
                mOutput.flush();
            }
            mOutput.close();
            mInput.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("database_upgrade", "Upgrade from: " + oldVersion + " to "
                + newVersion);
    }

    /**
     * Only logs, so a version change leaves the existing tables as they are.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO_upgrade",
                "Upgrading schema from version " + oldVersion + " to "
                        + newVersion + " by creating new tables");
    }

    public void createDataBase() {
        boolean dbExist = databaseExists();
        if (dbExist) {
        } else {
            // Opening the database first creates the file and its folder, giving the copy below a
            // target to overwrite.
            this.getEncryptedWritableDb(App.secret).close();
            copyDataBase();
        }
    }

}
