/*
 * Feeds 16-bit samples to an AAC-LC MediaCodec encoder at 64000 bit/s and writes its output frames
 * into a MediaMuxer file. encode queues input and drains whatever output is ready. close sends
 * end-of-stream, drains to the end, then stops and releases both the codec and the muxer. The
 * muxer track is added and started only when the codec reports its output format, so nothing is
 * written before that; subclasses choose the container through the protected constructor.
 */
package com.WelveRen.app.speaking.encoders;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * AAC audio in an MPEG-4 file, through the device's AAC encoder (MediaCodec) and MediaMuxer.
 */
public class FormatM4A implements Encoder {

    private final EncoderInfo info;
    private final MediaCodec codec;
    private final MediaMuxer muxer;
    private final MediaCodec.BufferInfo output = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until the codec reports its output format; close uses it to tell whether the muxer
     * was started.
     */
    private int track = -1;
    /**
     * Frames (samples per channel) queued so far; they give each input buffer its presentation
     * time in microseconds.
     */
    private long samples;

    public FormatM4A(EncoderInfo info, File file) {
        this(info, file, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    protected FormatM4A(EncoderInfo info, File file, int container) {
        this.info = info;
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, info.sampleRate, info.channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(file.getPath(), container);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void encode(short[] buf, int pos, int len) {
        while (len > 0) {
            // Waits with no timeout for a free input buffer.
            int index = codec.dequeueInputBuffer(-1);
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            // A block larger than the buffer is split: each pass copies as many samples as fit,
            // two bytes each, and the loop goes on with the rest.
            int n = Math.min(len, input.remaining() / 2);
            input.order(ByteOrder.nativeOrder()).asShortBuffer().put(buf, pos, n);
            // The timestamp comes from the frames queued before this buffer; e.g. 44100 frames at
            // 44100 Hz gives 1000000 microseconds.
            codec.queueInputBuffer(index, 0, n * 2, samples * 1000000L / info.sampleRate, 0);
            samples += n / info.channels;
            pos += n;
            len -= n;
            drain(false);
        }
    }

    @Override
    public void close() {
        int index = codec.dequeueInputBuffer(-1);
        codec.queueInputBuffer(index, 0, 0, samples * 1000000L / info.sampleRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        drain(true);
        codec.stop();
        codec.release();
        if (track >= 0) {
            muxer.stop();
        }
        muxer.release();
    }

    /**
     * Moves the encoded frames to the file: those ready now, or at the end all up to the end of
     * the stream.
     */
    private void drain(boolean end) {
        while (true) {
            // At the end each try waits up to 10 ms; otherwise the call returns at once when
            // nothing is ready.
            int index = codec.dequeueOutputBuffer(output, end ? 10000 : 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                // Codec configuration buffers and empty buffers are skipped, so only audio frames
                // go to the track.
                if ((output.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && output.size > 0) {
                    muxer.writeSampleData(track, codec.getOutputBuffer(index), output);
                }
                codec.releaseOutputBuffer(index, false);
                if ((output.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (!end) {
                return;
            }
        }
    }
}
