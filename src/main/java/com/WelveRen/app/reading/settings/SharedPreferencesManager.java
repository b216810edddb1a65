/*
 * Static reads and writes of the app's settings in the default SharedPreferences, one boolean or
 * int key per setting. Each getter supplies its own default when the key is absent: the TTS header
 * is on, the other flags off, and the text size level is 1. Each setter opens an editor and
 * commits a single key, which writes synchronously on the calling thread.
 */
package com.WelveRen.app.reading.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {
    private static final String CONFIRM_DIALOG_VALUE = "confirm_dialog";
    private static final String TTS_HEADER_VALUE = "tts_header";
    public static final String PREMIUM_VALUE = "premium";
    public static final String ACADEMIC_GENERAL_VALUE = "academic_general";
    public static final String NIGHT_MODE_VALUE = "night_mode";
    public static final String TEXT_SIZE_VALUE = "text_size";

    /**
     * Private so no instance is made; all access goes through the static methods.
     */
    private SharedPreferencesManager() {
    }

    public static boolean getConfirmDialogValue(Context context) {
        return getSharedPreferences(context).getBoolean(CONFIRM_DIALOG_VALUE, false);
    }

    public static boolean getTTSHeaderValue(Context context) {
        return getSharedPreferences(context).getBoolean(TTS_HEADER_VALUE, true);
    }

    public static boolean getPremiumValue(Context context) {
        return getSharedPreferences(context).getBoolean(PREMIUM_VALUE, false);
    }

    public static boolean getAcademicGeneralValue(Context context) {
        return getSharedPreferences(context).getBoolean(ACADEMIC_GENERAL_VALUE, false);
    }

    public static boolean getNightModeValue(Context context) {
        return getSharedPreferences(context).getBoolean(NIGHT_MODE_VALUE, false);
    }

    /**
     * Returns the stored level, not the scale factor that getTextSize derives from it.
     */
    public static int getTextSizeValue(Context context) {
        return getSharedPreferences(context).getInt(TEXT_SIZE_VALUE, 1);
    }

    /**
     * Maps the level to a text scale: 0 gives 0.8, 1 gives 1.0, 2 gives 1.2, and any other stored
     * number, such as 5, falls past the switch to 1.0.
     */
    public static float getTextSize(Context context) {
        int value = getSharedPreferences(context).getInt(TEXT_SIZE_VALUE, 1);

        switch (value) {
            case 1:
                return 1f;
            case 0:
                return 0.8f;
            case 2:
                return 1.2f;
        }

        return 1f;
    }

    /**
     * Stores the value as given with no range check; getTextSize treats unknown levels as 1.0.
     */
    public static void setTextSizeValue(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(TEXT_SIZE_VALUE, value);
        editor.commit();
    }

    public static void setConfirmDialogValue(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(CONFIRM_DIALOG_VALUE, value);
        editor.commit();
    }

    public static void setTTSHeaderValue(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(TTS_HEADER_VALUE, value);
        editor.commit();
    }


    public static void setNightModeValue(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(NIGHT_MODE_VALUE, value);
        editor.commit();
    }

    public static void setPremiumValue(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(PREMIUM_VALUE, value);
        editor.commit();
    }

    public static void setAcademicGeneralValue(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(ACADEMIC_GENERAL_VALUE, value);
        editor.commit();
    }

    /**
     * Each accessor fetches the default preferences for the given context again rather than
     * keeping a reference.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
