package com.WelveRen.app.ads;

import android.preference.PreferenceManager;

import com.WelveRen.app.R;
import com.WelveRen.app.listening.entities.DaoMaster;
import com.WelveRen.app.listening.entities.DaoSession;
import com.WelveRen.app.listening.helper.DatabaseOpenHelper;
import com.WelveRen.app.writing.AnalyticsApplication;

/**
 * The application: gives the shared default preferences the defaults of the settings screen, and
 * holds the session of listening's lesson database.
 */
public class AppController extends AnalyticsApplication {

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        // The pagers redraw a page for night mode and font size by detaching and attaching its
        // fragment in one transaction, which fragment 1.3's new state manager takes as no change.
        androidx.fragment.app.FragmentManager.enableNewStateManager(false);
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            DatabaseOpenHelper helper = new DatabaseOpenHelper(this, "listening_v24.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
