package com.WelveRen.app.listening.dictionarylibrary.listener;

/**
 * Single-method callback that receives a message as a plain string.
 */
public interface DismissListener {
    public void callback(String message);
}
