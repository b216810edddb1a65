package com.WelveRen.app.listening.dictionarylibrary;

import android.content.Context;

import com.WelveRen.app.listening.dictionarylibrary.entities.DaoMaster;
import com.WelveRen.app.listening.dictionarylibrary.entities.DaoSession;

public class DicApp {

    public static String secret="YOUR_SECRET";
    /**
     * You might want to change the following configuration constants in order to suit your needs.
     **/

    private static final String DATABASE_NAME = "dic_vocabulary.sqlite";

    /**
     * Define if the encryption is activated.
     */
    public static final boolean ENCRYPTED = false;


    private DaoSession daoSession;

    /**
     * Each instance opens its own writable helper and a new session, so instances do not share
     * entity caches. This uses the plain DevOpenHelper, not DevOpenHelperOverride.
     */
    public DicApp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME);

        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }



    public DaoSession getDaoSession() {
        return daoSession;
    }
}
