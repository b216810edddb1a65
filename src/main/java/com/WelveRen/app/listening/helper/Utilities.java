package com.WelveRen.app.listening.helper;

import java.util.Locale;

/**
 * Time formatting for the lesson list and the player.
 */
public class Utilities {

    /**
     * Formats a time in milliseconds as minutes and seconds, with the hours in front when there are
     * any, e.g. 95000 gives "01:35" and 3725000 gives "1:02:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        String time = String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
        return hours > 0 ? hours + ":" + time : time;
    }
}
