package com.WelveRen.app.speaking.encoders;

/**
 * Writes samples into an audio file of one format.
 */
public interface Encoder {

    void encode(short[] buf, int pos, int len);

    /**
     * Finishes the file.
     */
    void close();
}
