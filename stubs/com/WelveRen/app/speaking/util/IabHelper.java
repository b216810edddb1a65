package com.WelveRen.app.speaking.util;

/**
 * Stand-in for the in-app billing helper, which is not rebuilt: only the text IabResult shows for
 * a billing response code. Billing is never available here.
 */
public class IabHelper {

    public static String getResponseDesc(int response) {
        return response == 0 ? "OK" : "Billing unavailable (code " + response + ")";
    }
}
