package com.WelveRen.app.speaking.app;

import android.content.Context;

import java.util.Locale;

/**
 * Text helpers of the recording screens.
 */
public class MainApplication {

    /**
     * A duration as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatDuration(Context context, long millis) {
        long s = millis / 1000;
        return s < 3600 ? String.format(Locale.US, "%d:%02d", s / 60, s % 60)
                : String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
