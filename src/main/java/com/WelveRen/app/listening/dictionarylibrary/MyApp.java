package com.WelveRen.app.listening.dictionarylibrary;

import android.content.Context;

import com.WelveRen.app.listening.PicassoProvider;

/**
 * The application's context, as PicassoProvider captures it when the process starts.
 */
public class MyApp {
    public static Context getInstance() {
        return PicassoProvider.appContext;
    }
}
