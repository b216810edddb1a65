package com.WelveRen.app.reading.util;

/**
 * Stand-in for the in-app billing helper, which is not rebuilt: it only describes the billing
 * response codes that IabResult reports.
 */
public class IabHelper {

    private static final String[] DESCRIPTIONS = {"OK", "User canceled", "Service unavailable",
            "Billing unavailable", "Item unavailable", "Developer error", "Error", "Item already owned",
            "Item not owned"};

    public static String getResponseDesc(int code) {
        if (code >= 0 && code < DESCRIPTIONS.length) {
            return code + ":" + DESCRIPTIONS[code];
        }
        return code + ":Unknown";
    }
}
