package com.WelveRen.app.listening.dictionarylibrary;

/**
 * Single-method callback. Implementers receive the word as a plain string.
 */
public interface TranslateWordListenner {
    void translateWord(String word);
}
