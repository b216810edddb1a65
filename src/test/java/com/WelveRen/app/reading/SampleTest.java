/*
 * Follows a sample through the list, the reader and speech. It pins one row and marks another done
 * from the sample list and checks what the database stores. It then opens a sample, pins it from
 * the reader menu and has the shadow speech engine read the whole text, checking the highlight and
 * player before and after. Last it rebinds a list row to another sample to check that the row's
 * new tag does not linger.
 */
package com.WelveRen.app.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.main.HomeActivity;
import com.WelveRen.app.reading.sample.SamplePagerActivity;
import com.WelveRen.app.reading.sample.SampleRecyclerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;

public class SampleTest extends ReadingTest {

    /**
     * The pieces the reader speaks, split at punctuation, so every piece after the first keeps its
     * leading space.
     */
    private static final List<String> SENTENCES = Arrays.asList("Maintenance is another issue",
            " Without regular watering in dry months", " many plants die within a single season",
            " For this reason", " planners recommend hardy grasses and succulents");

    @Test
    public void samplesPinAndDoneAndTheReaderSpeaksThem() {
        HomeActivity home = home();
        AppHost.drawer(home, R.id.nav_samples);
        RecyclerView samples = home.findViewById(R.id.recyclerViewSamples);
        List<String> rows = AppHost.texts(samples);
        // The first sample row shows its title followed by a new tag; the title at index 3 belongs
        // to the second sample row.
        assertEquals(Arrays.asList("Reading Section 2", " new "), rows.subList(0, 2));
        assertEquals("Reading Section 1", rows.get(3));
        samples.getChildAt(0).findViewById(R.id.sample_pin).performClick();
        samples.getChildAt(1).findViewById(R.id.sample_done).performClick();
        // Full alpha shows the done button as set.
        assertEquals(1f, samples.getChildAt(1).findViewById(R.id.sample_done).getAlpha(), 0f);
        // Pinning child row 0 stores sample 3 and marking child row 1 done stores sample 1, both
        // under part 3.
        assertEquals(Arrays.asList("3:3"), stored(db().getPins()));
        assertEquals(Arrays.asList("3:1"), stored(db().getDones()));

        AppHost.tap(samples, "Reading Section 1");
        SamplePagerActivity reader = AppHost.follow(home);
        AppHost.idle(0);
        assertTrue(AppHost.texts(root(reader)).contains("Sample 2"));
        assertTrue(AppHost.texts(root(reader)).contains("True, False or Not Given: Roof gardens need no care once they are planted."));
        AppHost.menu(reader, R.id.toolbarSamplePager, R.id.action_pin_sample);
        // Pinning from the reader adds sample 1 after the pin already stored, so pins keep
        // insertion order.
        assertEquals(Arrays.asList("3:3", "3:1"), stored(db().getPins()));

        // The engine must report ready before play is pressed, or nothing can be spoken.
        ShadowTextToSpeech tts = ttsReady();
        ((ImageView) reader.findViewById(R.id.tts_play)).performClick();
        // Right after play, only the first piece (index 0) is coloured and the button shows pause.
        assertRead(reader, R.id.sample_content, SENTENCES, 0, R.drawable.ic_pause);
        // Idling lets the engine speak the remaining pieces, so all five are spoken and the
        // highlight reaches index 4 with the play icon back.
        AppHost.idle(0);
        assertEquals(SENTENCES, tts.getSpokenTextList());
        assertRead(reader, R.id.sample_content, SENTENCES, 4, R.drawable.ic_play);
        AppHost.menu(reader, R.id.toolbarSamplePager, R.id.action_night_mode_sample);
        assertTrue(tts.isShutdown()); // the page's new view has its own engine

        View first = samples.getChildAt(0); // bound again, as a recycled row, to the untagged sample
        ((SampleRecyclerAdapter) samples.getAdapter()).onBindViewHolder(samples.getChildViewHolder(first), 1);
        assertEquals("Reading Section 1", AppHost.texts(first).get(0));
        assertFalse(AppHost.texts(first).contains(" new "));
    }
}
