package com.WelveRen.app.speaking.encoders;

import android.media.MediaMuxer;

import java.io.File;

/**
 * AAC audio in a 3GPP file (the muxer writes 3GPP from Android 8 on).
 */
public class Format3GP extends FormatM4A {

    public Format3GP(EncoderInfo info, File file) {
        super(info, file, MediaMuxer.OutputFormat.MUXER_OUTPUT_3GPP);
    }
}
