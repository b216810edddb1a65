/*
 * Checks the reading Pin and Done lists. Items pinned or marked done from the lessons tab and the
 * samples list appear under "Lesson" and "Sample" headers. Tapping an item opens its reader.
 * Deleting removes it from the stored list, with or without a confirmation dialog depending on a
 * setting, and a setting clears the Done list.
 */
package com.WelveRen.app.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.lesson.LessonPagerActivity;
import com.WelveRen.app.reading.main.HomeActivity;
import com.WelveRen.app.reading.sample.SamplePagerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class HistoryTest extends ReadingTest {

    @Test
    public void pinAndDoneListsShowOpenAndRemoveTheirItems() {
        HomeActivity home = home();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.idle(0);
        RecyclerView lessons = home.findViewById(R.id.recyclerViewLessons);
        // Row 1, the second lesson, is pinned and row 0 is marked done; the first sample is pinned
        // too.
        lessons.getChildAt(1).findViewById(R.id.lesson_pin).performClick();
        lessons.getChildAt(0).findViewById(R.id.lesson_done).performClick();
        AppHost.drawer(home, R.id.nav_samples);
        ((RecyclerView) home.findViewById(R.id.recyclerViewSamples)).getChildAt(0).findViewById(R.id.sample_pin).performClick();

        AppHost.drawer(home, R.id.nav_pin);
        RecyclerView pins = home.findViewById(R.id.recyclerViewHistories);
        String sample = "Yes, No or Not Given: The writer thinks homework should be redesigned, not abolished.";
        assertEquals(Arrays.asList("Lesson", "True, False or Not Given", "Sample", sample), AppHost.texts(pins));
        AppHost.tap(pins, "True, False or Not Given");
        LessonPagerActivity lesson = AppHost.follow(home);
        AppHost.idle(0);
        assertTrue(AppHost.texts(root(lesson)).contains("Lesson 2"));
        AppHost.tap(pins, sample);
        SamplePagerActivity reader = AppHost.follow(home);
        AppHost.idle(0);
        assertTrue(AppHost.texts(root(reader)).contains(sample));

        // Without confirmation the lesson pin is removed at once. Only the sample's stored pin
        // remains.
        pins.getChildAt(0).findViewById(R.id.history_delete).performClick();
        AppHost.idle(1000);
        assertEquals(Arrays.asList("3:3"), stored(db().getPins()));
        // Once confirmation is turned on, the delete waits for "Ok" in the dialog before the last
        // pin goes and the empty view shows.
        setting(home, "Confirm before removing");
        pins.getChildAt(0).findViewById(R.id.history_delete).performClick();
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ok");
        assertEquals(Arrays.asList(), stored(db().getPins()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.history_empty_view).getVisibility());

        AppHost.drawer(home, R.id.nav_done);
        assertEquals(Arrays.asList("Lesson", "Skimming for the main idea"),
                AppHost.texts(home.findViewById(R.id.recyclerViewHistories)));
        setting(home, "Clear the reading Done list");
        assertEquals(Arrays.asList(), stored(db().getDones()));
    }
}
