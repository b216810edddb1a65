package com.WelveRen.app.listening;

import com.WelveRen.app.listening.dictionarylibrary.DicApp;

/**
 * The module's application-wide values: the database secret is the dictionary's.
 */
public class App {
    public static String secret = DicApp.secret;
}
