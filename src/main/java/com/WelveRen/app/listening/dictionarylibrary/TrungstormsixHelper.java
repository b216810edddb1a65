/*
 * Bundles activity-bound utilities: typed reads and writes of a preferences file named after the
 * app's package, opening or launching other apps through the Play store, connectivity checks,
 * custom toasts, and small file and URL string helpers. Most preference methods go through the
 * static pref and editor fields and reassign pref on each call, so all instances share them. Each
 * construction also overwrites the static appContext, which is what lets the static getStringPref
 * work without an instance. setActivity later changes only the activity used by instance methods.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.WelveRen.app.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class TrungstormsixHelper {

    private Activity tsActivity;
    /**
     * Shared by every instance and reassigned before each use, so its value carries nothing from
     * one call to the next.
     */
    private static SharedPreferences pref = null;
    private static SharedPreferences.Editor editor;
    /**
     * Set by each constructor call; getStringPref needs at least one helper to have been
     * constructed first.
     */
    private static Context appContext;

    public TrungstormsixHelper(Activity activity) {
        this.tsActivity = activity;
        appContext = activity.getApplicationContext();
    }

    /**
     * Empty or null input throws inside the try and yields an empty string. Otherwise only the
     * first character changes, so "word" gives "Word".
     */
    public static String firstUpperCase(String word) {
        try {
            StringBuilder words = new StringBuilder(word);
            words.setCharAt(0, Character.toUpperCase(words.charAt(0)));

            return words.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Prefers the app-specific external directory when storage is mounted and otherwise uses
     * internal storage; a null context yields null.
     */
    public static String getFileDir(Context context) {
        if (context == null) {
            return null;
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && isExternalStorageWritable()) {
            File file = context.getExternalFilesDir(null);
            return file.toString();
        }
        File file = context.getFilesDir();
        return file.toString();
    }

    /**
     * A malformed URL is printed and gives an empty string rather than an exception.
     */
    public static String getFileNameFromUrl(String url) {
        try {
            URL realUrl = new URL(url);
            return getFileNameFromUrl(realUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getPath leaves out the query. When there is no '/', lastIndexOf returns -1, so the whole
     * path is kept. A path /audio/a.mp3 gives a.mp3, and a path ending in '/' gives an empty
     * string.
     */
    public static String getFileNameFromUrl(URL url) {
        String urlPath = url.getPath();

        //Get just the filename by grabbing all the text after the last '/'
        String filename = urlPath.substring(urlPath.lastIndexOf('/') + 1);

        return filename;
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Removes every key from the package-named file and commits synchronously.
     */
    public void clearPreference() {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolPref(String key) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public boolean getBoolPref(String key, boolean defaultValue) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    public float getFloatPref(String key) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getFloat(key, 0);
    }

    public float getFloatPref(String key, float defaultValue) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getFloat(key, defaultValue);
    }

    public int getIntPref(String key) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }

    public int getIntPref(String key, int defaultValue) {
        // Mode 0 equals Context.MODE_PRIVATE, so this reads the same file as the other getters.
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
        return pref.getInt(key, defaultValue);
    }

    /**
     * Returns a boxed Long; a missing key reads as 0.
     */
    public Long getLongPref(String key) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getLong(key, 0);
    }

    /**
     * Reads the package-named file through the application context kept by the last construction,
     * so it needs no instance.
     */
    public static String getStringPref(String key, String defaultValue) {
        pref = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
        String result = pref.getString(key, defaultValue);
        return result;
    }

    /**
     * A missing key reads as null.
     */
    public String getprefString(String key) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        String result = pref.getString(key, null);
        return result;
    }

    public String getprefString(String key, String defaultValue) {
        // This overload reads the file named ielts, not the package-named file the setters write,
        // so values stored with setPrefString are not visible here.
        pref = tsActivity.getSharedPreferences("ielts", Context.MODE_PRIVATE);
        String result = pref.getString(key, defaultValue);
        return result;
    }

    /**
     * When the package cannot be launched, this opens its store details page in the store app,
     * falling back to the web store page when no activity handles the market scheme. Otherwise it
     * starts the package's launcher intent.
     */
    public void gotoApp(String packageName) {
        if (!isAppInstalled(packageName)) {
            try {
                tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else {

            Intent LaunchIntent = tsActivity.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            tsActivity.startActivity(LaunchIntent);
        }
    }

    /**
     * A package counts as installed only if it has a launcher intent, so installed packages
     * without a launcher activity read as not installed.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager pm = tsActivity.getPackageManager();
        Intent appIntent = pm.getLaunchIntentForPackage(packageName);
        if (appIntent != null) {
            return true;
        }
        return false;
    }

    public boolean isInternetConnected() {
        return isInternetConnected(tsActivity);
    }

    /**
     * No active network, or any exception such as a missing service, gives false.
     */
    public static boolean isInternetConnected(Context context) {
        boolean isInternetConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            isInternetConnected = (activeNetworkInfo != null) ? activeNetworkInfo.isConnected() : false;
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return isInternetConnected;
    }

    public boolean isWifi() {
        try {
            ConnectivityManager connManager = (ConnectivityManager) tsActivity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } catch (Exception e) {
        }
        return false;
    }

    public void otherApps() {
        try {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Studio")));
        } catch (ActivityNotFoundException anfe) {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
        }
    }

    /**
     * Same store-then-web fallback as gotoApp, but without checking whether the app is installed.
     */
    public void rateUs(String packageName) {
        Uri uri1 = Uri.parse("market://details?id=" + packageName);
        try {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri1));
        } catch (ActivityNotFoundException anfe) {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Only this instance's activity changes; the static appContext keeps the one set at
     * construction.
     */
    public void setActivity(Activity tsActivity) {
        this.tsActivity = tsActivity;
    }

    /**
     * Like every setter here, writes to the package-named file with commit, which finishes writing
     * before it returns.
     */
    public void setBoolPref(String key, boolean value) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setFloatPref(String key, float value) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public void setIntPref(String key, int value) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
        editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void setLongPref(String key, Long value) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void setPrefString(String key, String value) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Stored as an int, 1 or 0, under IS_PREMIUM, the key isShowAd reads.
     */
    public void setProVersion(boolean isPro) {
        setIntPref("IS_PREMIUM", isPro ? 1 : 0);
    }

    /**
     * The address of a server the module talks to: the setting under key, else the address the
     * code names.
     */
    public static String getServerPref(Context context, String key, String address) {
        // Reads the default preferences file, not the package-named file the other helpers use.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, address);
    }

    /**
     * Ads show unless the premium version was bought.
     */
    public boolean isShowAd() {
        // A missing key reads as 0, so ads show until setProVersion(true) has stored 1.
        return getIntPref("IS_PREMIUM", 0) == 0;
    }

    /**
     * Same file and key space as setPrefString, so getprefString(key) and getStringPref see what
     * it stores.
     */
    public void setStringPref(String key, String value) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void shortToast(String toataMsg) {

        LayoutInflater inflater = tsActivity.getLayoutInflater();

        // Passing the activity's toast_layout_root as parent gives the inflated layout its layout
        // params. toast_l must contain a TextView with id text.
        View layout = inflater.inflate(R.layout.toast_l,
                (ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(toataMsg);

        Toast toast = new Toast(tsActivity.getApplicationContext());
        // Bottom gravity with a 250-pixel vertical offset lifts this short toast above the bottom
        // edge.
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void toast(Integer toastMsg) {
        LayoutInflater inflater = tsActivity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_l,
                (ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        // setText with an int treats the value as a string resource id, so callers pass R.string
        // ids, not numbers to display.
        text.setText(toastMsg.intValue());

        Toast toast = new Toast(tsActivity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public void toast(String toataMsg) {

        LayoutInflater inflater = tsActivity.getLayoutInflater();

        View layout = inflater.inflate(R.layout.toast_l,
                (ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(toataMsg);

        Toast toast = new Toast(tsActivity.getApplicationContext());
        // Same layout as shortToast, but centred horizontally and shown for the long duration.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
