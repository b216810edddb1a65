/*
 * Reads a raw recording in blocks of 4096 samples on a background thread named "encoding" and
 * passes each block to the encoder. It posts the caller's progress, done or error callback to the
 * main looper. Those callbacks read getProgress and getException, which the worker thread writes
 * through volatile fields.
 */
package com.WelveRen.app.speaking.encoders;

import android.content.Context;
import android.os.Handler;

import com.WelveRen.app.speaking.app.RawSamples;

import java.io.File;

/**
 * Encodes a raw recording with an encoder on a thread of its own, telling the main thread of its
 * progress, its end or its failure.
 */
public class FileEncoder {

    private final File in;
    private final Encoder encoder;
    private final Handler handler;
    private volatile int progress;
    private volatile Throwable exception;

    public FileEncoder(Context context, File in, Encoder encoder) {
        this.in = in;
        this.encoder = encoder;
        this.handler = new Handler(context.getMainLooper());
    }

    public void run(final Runnable progress, final Runnable done, final Runnable error) {
        new Thread(() -> {
            try {
                RawSamples samples = new RawSamples(in);
                // Kept at least 1, so an empty file divides by 1 rather than 0; e.g. 10000
                // samples, after reading 8192, gives 8192 * 100 / 10000 = 81 percent.
                long total = Math.max(samples.getSamples(), 1);
                short[] buf = new short[4096];
                samples.open(0, buf.length);
                long read = 0;
                for (int len; (len = samples.read(buf)) > 0; ) {
                    encoder.encode(buf, 0, len);
                    read += len;
                    this.progress = (int) (read * 100 / total);
                    handler.post(progress);
                }
                samples.close();
                encoder.close();
                handler.post(done);
            } catch (RuntimeException e) {
                exception = e;
                handler.post(error);
            }
        }, "encoding").start();
    }

    /**
     * Percent of the recording encoded.
     */
    public int getProgress() {
        return progress;
    }

    public Throwable getException() {
        return exception;
    }
}
