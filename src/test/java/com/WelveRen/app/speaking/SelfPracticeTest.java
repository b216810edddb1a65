/*
 * Drives the speaking module's Self Practice flow with a scripted microphone. record() feeds a
 * known sample sequence through ShadowAudioRecord, grants the audio permission when asked and
 * waits for the temp file to fill. One test finishes with Done and checks the saved WAV against
 * fed() sample by sample; another cancels and checks that nothing is left. The last test checks
 * sound levels, the header FormatWAV writes, duration text and new file names. fed() is shared, so
 * the samples written and those read back can be compared by index.
 */
package com.WelveRen.app.speaking;

import static com.WelveRen.app.speaking.Speaking.tap;
import static com.WelveRen.app.speaking.Speaking.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.MainApplication;
import com.WelveRen.app.speaking.app.RawSamples;
import com.WelveRen.app.speaking.app.Storage;
import com.WelveRen.app.speaking.encoders.EncoderInfo;
import com.WelveRen.app.speaking.encoders.FormatWAV;
import com.WelveRen.app.speaking.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

/** Self practice: recording an answer from the home's Self Practice card, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SelfPracticeTest {

    /** The sample the microphone gives at index i. */
    private static short fed(int i) {
        // The value wraps in the short cast, e.g. index 5000 gives 35000, which becomes -30536;
        // reader and writer both call this, so they agree.
        return (short) (i * 7);
    }

    /**
     * From the home's Self Practice card to a new recording of the given part, which records the
     * given number of fed samples once the user allows the microphone.
     */
    private static File record(HomeActivity home, String part, int count) throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // How many samples have been handed out so far, shared across reads.
            int next;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                // Each read gives at most count samples in total, and fewer than asked once the
                // script runs out.
                int n = Math.min(size, count - next);
                for (int i = 0; i < n; i++) {
                    buf[offset + i] = fed(next++);
                }
                if (n == 0) {
                    try {
                        Thread.sleep(60000); // the microphone waits for sound until the capture ends
                    } catch (InterruptedException e) {
                        // The sleep is cut short when the capture stops, and restoring the
                        // interrupt flag keeps that stop visible to the caller.
                        Thread.currentThread().interrupt();
                    }
                }
                return n;
            }
        });
        tap(home, "Self Practice");
        tap(home, "New recording");
        tap(home, part);
        // Pressing record first asks for the microphone permission, so the test grants it and
        // delivers the result with the request's own code.
        home.findViewById(R.id.recording_pause).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        File temp = new Storage(home).getTempRecording();
        // Waits up to about 5 s (500 × 10 ms) for the temp file to hold count samples of two bytes
        // each.
        for (int i = 0; i < 500 && temp.length() < count * 2L; i++) {
            Thread.sleep(10);
        }
        AppHost.idle(0);
        return temp;
    }

    @Test
    public void aRecordingIsSavedAsTheWavOfTheFedSamplesAndShowsInTheList() throws Exception {
        HomeActivity home = Speaking.home();
        File temp = record(home, "Part 2", 16000);
        // 16000 samples fill one second, shown as 0:01.
        assertEquals("0:01", ((TextView) home.findViewById(R.id.recording_time)).getText().toString());
        tap(home, "Done");
        // Done saves in the background, so the test idles and waits up to about 5 s until the
        // recordings list appears.
        for (int i = 0; i < 500 && home.findViewById(R.id.recordings_list) == null; i++) {
            Thread.sleep(10);
            AppHost.idle(0);
        }

        List<File> saved = new Storage(home).getRecordings();
        assertEquals(1, saved.size());
        String name = saved.get(0).getName();
        // The file must be named after part 2 and a question number from 13 to 24.
        assertTrue(name, name.matches("part2_question(1[3-9]|2[0-4])\\.wav"));
        assertEquals(name, PreferenceManager.getDefaultSharedPreferences(home).getString("last_recording", ""));
        assertFalse(temp.exists());
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(saved.get(0).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte header followed by 16000 two-byte samples.
        assertEquals(44 + 32000, wav.limit());
        wav.position(44);
        for (int i = 0; i < 16000; i++) {
            assertEquals(fed(i), wav.getShort());
        }

        TextView row = (TextView) AppHost.withText(home.getWindow().getDecorView(), name);
        // The latest recording, the one stored as last_recording, is shown in bold.
        assertEquals(Typeface.BOLD, row.getTypeface().getStyle());
        // The shadow player needs media info for the path, here 1000 ms long, before it can play
        // the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.get(0).getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        home.findViewById(R.id.recording_play).performClick();
        AppHost.idle(0);
        ImageView play = home.findViewById(R.id.recording_play);
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cancelDeletesTheRecording() throws Exception {
        HomeActivity home = Speaking.home();
        File temp = record(home, "Part 1", 800);
        assertTrue(temp.exists());
        tap(home, "Cancel");
        tap(ShadowDialog.getLatestDialog(), "Yes");
        assertFalse(temp.exists());
        assertTrue(new Storage(home).getRecordings().isEmpty());
        // With no recordings left, the list shows the empty-list text.
        assertTrue(texts(home).contains(home.getString(R.string.recordings_empty)));
    }

    @Test
    public void levelsWavHeaderDurationsAndFileNames() throws Exception {
        short[] buf = new short[300];
        java.util.Arrays.fill(buf, 100, 200, (short) 1000);
        java.util.Arrays.fill(buf, 200, 300, Short.MAX_VALUE);
        // Three blocks of 100 samples with constant amplitude 0, 1000 and 32767; the expected
        // levels are 20·log10 of the amplitude, rounded down: 0, 60 and 90.
        assertArrayEquals(new int[]{0, 60, 90}, new int[]{RawSamples.getDB(buf, 0, 100),
                RawSamples.getDB(buf, 100, 100), RawSamples.getDB(buf, 200, 100)});

        File file = File.createTempFile("header", ".wav");
        FormatWAV wav = new FormatWAV(new EncoderInfo(1, 16000, 16), file);
        // Five samples are written in two calls: three zeros from index 0, then two of 1000 from
        // index 100.
        wav.encode(buf, 0, 3);
        wav.encode(buf, 100, 2);
        wav.close();
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // 44 header bytes plus 5 samples × 2 bytes gives 54.
        assertEquals(54, header.limit());
        // The size field after the first tag is 54 - 8 = 46, and the format chunk is 16 bytes
        // long.
        assertEquals(List.of(0x46464952, 46, 0x45564157, 0x20746d66, 16), List.of(header.getInt(0), header.getInt(4),
                header.getInt(8), header.getInt(12), header.getInt(16)));
        // Format 1 (PCM), one channel, 16000 Hz, byte rate 16000 × 2 = 32000, block 2 bytes, 16
        // bits.
        assertEquals(List.of(1, 1, 16000, 32000, 2, 16), List.of((int) header.getShort(20), (int) header.getShort(22),
                header.getInt(24), header.getInt(28), (int) header.getShort(32), (int) header.getShort(34)));
        // The data size is 10 bytes, and offset 50 is sample index 3 (44 + 3 × 2), the first 1000.
        assertEquals(List.of(0x61746164, 10, 1000), List.of(header.getInt(36), header.getInt(40), (int) header.getShort(50)));

        // 999 ms rounds down to 0:00, 61000 ms is 1:01, and hours appear only when reached,
        // 3661000 ms giving 1:01:01.
        assertEquals(List.of("0:00", "1:01", "1:01:01"), List.of(MainApplication.formatDuration(null, 999),
                MainApplication.formatDuration(null, 61000), MainApplication.formatDuration(null, 3661000)));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("encoding", "m4a").commit();
        Storage storage = new Storage(RuntimeEnvironment.getApplication());
        File first = storage.getNewFile("part1_question3");
        assertEquals("part1_question3.m4a", first.getName());
        assertTrue(first.createNewFile());
        // Once the first name exists, getNewFile adds a (2) suffix instead of reusing it.
        assertEquals("part1_question3 (2).m4a", storage.getNewFile("part1_question3").getName());
    }
}
