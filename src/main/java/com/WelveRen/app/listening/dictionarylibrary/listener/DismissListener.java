package com.WelveRen.app.listening.dictionarylibrary.listener;

/**
 * Single-method callback that receives the affected word as a plain string.
 */
public interface DismissListener {
    public void callback(String word);
}
