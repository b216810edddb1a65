package com.WelveRen.app.ads;

import android.preference.PreferenceManager;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.AnalyticsApplication;

/**
 * The application: gives the shared default preferences the defaults of the settings screen.
 */
public class AppController extends AnalyticsApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        // The pagers redraw a page for night mode and font size by detaching and attaching its
        // fragment in one transaction, which fragment 1.3's new state manager takes as no change.
        androidx.fragment.app.FragmentManager.enableNewStateManager(false);
    }
}
