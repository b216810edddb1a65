/*
 * Application subclass whose onCreate only defers to the platform default.
 */
package com.WelveRen.app.writing;

import android.app.Application;

public class AnalyticsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
