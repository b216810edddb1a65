/*
 * Methods that page JavaScript calls through the TextSelection name: WebViewBase's injected script
 * passes each tapped word to jsSelectWord and script errors to jsError.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class TextSelectionListener {
    public static final String INTERFACE_NAME = "TextSelection";

    @JavascriptInterface
    public void showLog(String message) {
        Log.v("javascript", message);
    }

    @JavascriptInterface
    public void jsSelectWord(String message) {
    }

    @JavascriptInterface
    public void jsError(String message) {
        System.err.println("Javascript error: " + message);
    }
}
