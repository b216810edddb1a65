/*
 * Content provider whose only work is to store the application Context in a static field when the
 * platform creates it. Its query and data operations all return null or 0.
 */
package com.WelveRen.app.listening;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class PicassoProvider extends ContentProvider {

    /**
     * Null until onCreate has run.
     */
    public static Context appContext;

    @Override public boolean onCreate() {
        appContext = getContext();
        return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                  String sortOrder) {
        return null;
    }

    @Override public String getType(Uri uri) {
        return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
