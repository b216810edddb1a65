package com.WelveRen.app.listening.dictionarylibrary;

/**
 * Single-method callback. Implementers receive the url as a plain string.
 */
public interface TranslateWordListenner {
    void translateWord(String url);
}
