/*
 * Extends greenDAO's development open helper but overrides onUpgrade without calling super. A
 * schema version change therefore only logs the old and new numbers and leaves every table and row
 * as it was.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.WelveRen.app.listening.dictionarylibrary.entities.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DevOpenHelperOverride extends DaoMaster.DevOpenHelper {
    public DevOpenHelperOverride(Context context, String name) {
        super(context, name);
    }

    public DevOpenHelperOverride(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);

    }
}
