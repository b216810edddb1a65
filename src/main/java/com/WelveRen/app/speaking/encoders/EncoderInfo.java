package com.WelveRen.app.speaking.encoders;

/**
 * The form of the samples an encoder takes.
 */
public class EncoderInfo {

    public final int channels;
    public final int sampleRate;
    public final int bitsPerSample;

    public EncoderInfo(int channels, int sampleRate, int bitsPerSample) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }
}
