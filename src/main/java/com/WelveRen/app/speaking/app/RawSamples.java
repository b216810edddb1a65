package com.WelveRen.app.speaking.app;

import android.media.AudioFormat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The raw recording: 16-bit mono samples, little-endian, as the microphone gives them, read from
 * or appended to a file.
 */
public class RawSamples {

    public static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    public static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private final File file;
    private InputStream in;
    private OutputStream out;
    private byte[] bytes = new byte[0];

    public RawSamples(File file) {
        this.file = file;
    }

    public long getSamples() {
        return file.length() / 2;
    }

    /**
     * Opens the file for reading from the sample at offset, in reads of up to bufSize samples.
     */
    public void open(long offset, int bufSize) {
        try {
            in = new BufferedInputStream(new FileInputStream(file), Math.max(bufSize, 1) * 2);
            long skip = offset * 2;
            while (skip > 0) {
                skip -= in.skip(skip);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens the file for appending, in writes of up to bufSize samples.
     */
    public void open(int bufSize) {
        try {
            out = new BufferedOutputStream(new FileOutputStream(file, true), Math.max(bufSize, 1) * 2);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fills buf from the file; the number of samples read, 0 at the end.
     */
    public int read(short[] buf) {
        bytes = bytes.length == buf.length * 2 ? bytes : new byte[buf.length * 2];
        try {
            int got = 0;
            for (int n; got < bytes.length && (n = in.read(bytes, got, bytes.length - got)) > 0; ) {
                got += n;
            }
            for (int i = 0; i < got / 2; i++) {
                buf[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
            }
            return got / 2;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void write(short[] buf, int pos, int len) {
        bytes = bytes.length == len * 2 ? bytes : new byte[len * 2];
        for (int i = 0; i < len; i++) {
            bytes[2 * i] = (byte) buf[pos + i];
            bytes[2 * i + 1] = (byte) (buf[pos + i] >> 8);
        }
        try {
            out.write(bytes, 0, len * 2);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void close() {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The loudness of buf[pos, pos + len): the decibels of its root mean square above one step of
     * a 16-bit sample, from 0 (silence) to about 90 (full scale).
     */
    public static int getDB(short[] buf, int pos, int len) {
        double sum = 0;
        for (int i = pos; i < pos + len; i++) {
            sum += (double) buf[i] * buf[i];
        }
        double rms = Math.sqrt(sum / len);
        return rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms));
    }
}
