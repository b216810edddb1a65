/*
 * Drives the settings screen by preference title: two switches, the list that picks the opening
 * section, the open-source notice, and the two actions that empty the star and completed tables.
 * After a restart the home screen must open on the section chosen.
 */
package com.WelveRen.app.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.lessons.LessonListFragment;
import com.WelveRen.app.writing.main.FeatureActivity;
import com.WelveRen.app.writing.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Writing {

    @Test
    public void settingsWriteTheSharedKeysAndClearTheLists() throws Exception {
        FeatureActivity home = Writing.home();
        AppHost.drawer(home, R.id.nav_lesson);
        // A lesson is starred first so that clearing stars has a row to remove and a lit icon to
        // dim.
        Writing.row(home, R.id.recyclerViewLessons, 0, R.id.lesson_star).performClick();
        AppHost.drawer(home, R.id.nav_settings);
        SettingsActivity settings = AppHost.follow(home);
        AppHost.idle(0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

        tap(settings, "Confirm before removing");
        tap(settings, "Night mode");
        // Both keys start unset, so one tap on each switch must store true.
        assertTrue(prefs.getBoolean("confirm_dialog", false) && prefs.getBoolean("night_mode", false));
        tap(settings, "Open at start (writing)");
        ListView sections = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entry 4 of the section list stores "16" under last_visit, and the restart at the end
        // expects the lessons list because of it.
        sections.performItemClick(sections.getChildAt(4), 4, 4);
        AppHost.idle(0);
        assertEquals("16", prefs.getString("last_visit", ""));
        tap(settings, "Open-source libraries");
        assertTrue(AppHost.texts(AppHost.follow(settings).getWindow().getDecorView())
                .contains(settings.getString(R.string.open_source_text)));

        tap(settings, "Clear starred items");
        assertEquals(0, Writing.count("SELECT count(*) FROM star"));
        AppHost.drawer(home, R.id.nav_lesson);
        // Back in the lesson list the cleared star must show at 0.4 alpha again.
        assertEquals("the list no longer shows the star", 0.4f,
                Writing.row(home, R.id.recyclerViewLessons, 0, R.id.lesson_star).getAlpha(), 0.01f);
        // The first lesson is opened and marked completed so that clearing completed items has a
        // row to remove.
        Writing.row(home, R.id.recyclerViewLessons, 0, android.view.View.NO_ID).performClick();
        AppHost.menu(AppHost.follow(home), R.id.toolbarLessonPager, R.id.action_completed_lesson);
        tap(settings, "Clear completed items");
        assertEquals(0, Writing.count("SELECT count(*) FROM completed"));

        // After the restart the home screen must open the section saved in last_visit, with the
        // matching title.
        Writing.restart();
        FeatureActivity again = Writing.home();
        assertEquals(LessonListFragment.class, Writing.shown(again).getClass());
        assertEquals("Lessons", again.getSupportActionBar().getTitle());
    }

    /** Taps the row of the settings list whose title is given. */
    private static void tap(SettingsActivity settings, String title) {
        // Rows are matched by preference title rather than by position and clicked as a user
        // would; a title that is not found fails the test.
        ListView list = settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.contentEquals(((Preference) list.getItemAtPosition(i)).getTitle())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                AppHost.idle(0);
                return;
            }
        }
        throw new AssertionError("no setting " + title);
    }
}
