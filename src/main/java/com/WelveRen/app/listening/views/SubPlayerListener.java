/*
 * Callbacks from PlayAudioView: position in milliseconds while playing, completion, pause.
 */
package com.WelveRen.app.listening.views;

public interface SubPlayerListener {
    void onDurationChang(int positionMs);
    void onComplete();
    void onPause();
}
