/*
 * Static helpers that read and write a few user settings in the app's default SharedPreferences.
 * Each getter returns a fixed default when its key is missing. Each setter writes one key and
 * commits synchronously, so the new value can be read back as soon as the setter returns.
 */
package com.WelveRen.app.speaking.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {
    public static final String PREMIUM_VALUE = "premium";
    public static final String NIGHT_MODE_VALUE = "night_mode";
    public static final String TEXT_SIZE_VALUE = "text_size";
    private static final String CONFIRM_DIALOG_VALUE = "confirm_dialog";
    private static final String TTS_HEADER_VALUE = "tts_header";

    /**
     * Private so the class is used only through its static methods.
     */
    private SharedPreferencesManager() {
    }

    public static boolean getConfirmDialogValue(Context context) {
        return getSharedPreferences(context).getBoolean(CONFIRM_DIALOG_VALUE, false);
    }

    public static boolean getNightModeValue(Context context) {
        return getSharedPreferences(context).getBoolean(NIGHT_MODE_VALUE, false);
    }

    public static boolean getPremiumValue(Context context) {
        return getSharedPreferences(context).getBoolean(PREMIUM_VALUE, false);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getTTSHeaderValue(Context context) {
        // Unlike the other flags, the TTS header setting defaults to on.
        return getSharedPreferences(context).getBoolean(TTS_HEADER_VALUE, true);
    }

    public static float getTextSize(Context context) {
        // The stored value is an index, not a scale factor. 0 gives 0.8 and 2 gives 1.2. A missing
        // key reads as 1, and 1 or any other stored value, such as 7, falls through default to
        // 1.0.
        switch (getSharedPreferences(context).getInt(TEXT_SIZE_VALUE, 1)) {
            case 0:
                return 0.8f;
            default:
            case 1:
                return 1f;
            case 2:
                return 1.2f;
        }
    }

    public static int getTextSizeValue(Context context) {
        // Returns the raw index, and 1 when the key is missing, for callers that need the choice
        // rather than the factor.
        return getSharedPreferences(context).getInt(TEXT_SIZE_VALUE, 1);
    }

    public static void setConfirmDialogValue(Context context, boolean turnOn) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences(context).edit();
        sharedPrefEditor.putBoolean(CONFIRM_DIALOG_VALUE, turnOn);
        // commit writes to storage before returning and blocks the calling thread until then; its
        // boolean result is ignored.
        sharedPrefEditor.commit();
    }

    public static void setNightModeValue(Context context, boolean turnOn) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences(context).edit();
        sharedPrefEditor.putBoolean(NIGHT_MODE_VALUE, turnOn);
        sharedPrefEditor.commit();
    }

    public static void setPremiumValue(Context context, boolean turnOn) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences(context).edit();
        sharedPrefEditor.putBoolean(PREMIUM_VALUE, turnOn);
        sharedPrefEditor.commit();
    }

    public static void setTTSHeaderValue(Context context, boolean turnOn) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences(context).edit();
        sharedPrefEditor.putBoolean(TTS_HEADER_VALUE, turnOn);
        sharedPrefEditor.commit();
    }

    public static void setTextSizeValue(Context context, int size) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences(context).edit();
        // The size is not range checked; values outside 0 to 2 read back as factor 1.0 through
        // getTextSize.
        sharedPrefEditor.putInt(TEXT_SIZE_VALUE, size);
        sharedPrefEditor.commit();
    }
}
