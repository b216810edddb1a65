/*
 * Static helpers that read and write app settings in the default SharedPreferences of the given
 * Context, with one key constant per setting. Every setter opens an editor, writes one value and
 * calls commit, which writes to storage synchronously before returning. Every getter supplies its
 * own default for an absent key.
 */
package com.WelveRen.app.writing.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager
{
    public static final String PREMIUM_VALUE = "premium";
    public static final String NIGHT_MODE_VALUE = "night_mode";
    private static final String CONFIRM_DIALOG_VALUE = "confirm_dialog";
    public static final String TEXT_SIZE_VALUE = "text_size";
    public static final String LAST_VISIT_VALUE = "last_visit";

    /**
     * Private so the class is used only through its static methods.
     */
    private SharedPreferencesManager()
    {
        //do nothing.
    }

    private static SharedPreferences getSharedPreferences(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getPremiumValue(Context context)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(PREMIUM_VALUE, false);
    }

    public static void setPremiumValue(Context context, boolean value)
    {
        SharedPreferences.Editor e = getSharedPreferences(context).edit();
        e.putBoolean(PREMIUM_VALUE, value);
        e.commit();
    }

    public static boolean getNightModeValue(Context context)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(NIGHT_MODE_VALUE, false);
    }

    public static void setNightModeValue(Context context, boolean value)
    {
        SharedPreferences.Editor e = getSharedPreferences(context).edit();
        e.putBoolean(NIGHT_MODE_VALUE, value);
        e.commit();
    }

    public static boolean getConfirmDialogValue(Context context)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(CONFIRM_DIALOG_VALUE, false);
    }

    public static void setConfirmDialogValue(Context context, boolean value)
    {
        SharedPreferences.Editor e = getSharedPreferences(context).edit();
        e.putBoolean(CONFIRM_DIALOG_VALUE, value);
        e.commit();
    }

    /**
     * Turns the stored text-size index into a scale factor: 0 gives 0.8, 1 gives 1.0 and 2 gives
     * 1.4. An absent key reads as index 1, and any other index also falls back to 1.0, so the
     * result stays between 0.8 and 1.4.
     */
    public static float getTextSize(Context context)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        int value = sharedPreferences.getInt(TEXT_SIZE_VALUE, 1);

        switch (value) {
            case 0:
                return 0.8f;
            case 1:
                return 1.0f;
            case 2:
                return 1.4f;
            default:
                return 1.0f;
        }
    }

    /**
     * Returns the raw index that getTextSize maps, with the same default of 1.
     */
    public static int getTextSizeValue(Context context)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(TEXT_SIZE_VALUE, 1);
    }

    public static void setTextSizeValue(Context context, int value)
    {
        SharedPreferences.Editor e = getSharedPreferences(context).edit();
        e.putInt(TEXT_SIZE_VALUE, value);
        e.commit();

    }

    /**
     * The last visit is stored as a string and parsed here. An absent key yields 0, while a stored
     * string that is not an integer makes parseInt throw NumberFormatException.
     */
    public static int getLastVisitValue(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return Integer.parseInt(sharedPreferences.getString(LAST_VISIT_VALUE, "0"));
    }

}
