/*
 * Writes a WAV file through RandomAccessFile. The constructor empties the file and writes a
 * 44-byte header with zero sizes. encode appends samples little-endian and counts their bytes.
 * close seeks back to rewrite the header with the real sizes, then closes the file.
 */
package com.WelveRen.app.speaking.encoders;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A RIFF/WAVE file of 16-bit PCM: the 44-byte header, whose sizes are written on close, then
 * the samples, little-endian.
 */
public class FormatWAV implements Encoder {

    private final EncoderInfo info;
    private final RandomAccessFile out;
    private long dataBytes;

    public FormatWAV(EncoderInfo info, File file) {
        this.info = info;
        try {
            out = new RandomAccessFile(file, "rw");
            // Truncates any earlier content, so an old, longer file leaves no trailing bytes after
            // the new data.
            out.setLength(0);
            out.write(header());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void encode(short[] buf, int pos, int len) {
        ByteBuffer bytes = ByteBuffer.allocate(len * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(buf, pos, len);
        try {
            out.write(bytes.array());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        dataBytes += len * 2;
    }

    @Override
    public void close() {
        try {
            out.seek(0);
            out.write(header());
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private byte[] header() {
        // Bytes per frame; e.g. mono 16-bit gives 2, and at 44100 Hz the byte rate is then 88200.
        int blockAlign = info.channels * info.bitsPerSample / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own field: the 36 remaining header bytes plus
        // the data.
        header.put("RIFF".getBytes()).putInt((int) (36 + dataBytes)).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) info.channels)
                .putInt(info.sampleRate).putInt(info.sampleRate * blockAlign).putShort((short) blockAlign)
                .putShort((short) info.bitsPerSample);
        // Zero when the constructor writes the header; close writes it again with the bytes
        // counted by encode.
        header.put("data".getBytes()).putInt((int) dataBytes);
        return header.array();
    }
}
