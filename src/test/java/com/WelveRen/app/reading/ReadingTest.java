/*
 * Base class for the reading tests. Before each test it clears the static database and list
 * singletons and makes AsyncTasks run inline, so every test starts from a fresh database on the
 * current application. The static helpers open the reading home from the launcher and toggle
 * settings. Others check night mode and text scaling, drive the text-to-speech shadow, check the
 * read-aloud highlight and turn stored rows into comparable strings.
 */
package com.WelveRen.app.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.preference.Preference;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.WelveRen.app.AppHost;
import com.WelveRen.app.MainActivity;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.database.DataBaseHelper;
import com.WelveRen.app.reading.main.HomeActivity;
import com.WelveRen.app.reading.model.History;
import com.WelveRen.app.reading.model.HistoryList;
import com.WelveRen.app.reading.model.LessonList;
import com.WelveRen.app.reading.model.PartList;
import com.WelveRen.app.reading.model.SampleList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the reading module from the launcher, with fresh database singletons for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ReadingTest {

    /**
     * Robolectric gives each test a new application, but static fields survive between tests in
     * the same run, so they are cleared before every test.
     */
    @Before
    public void freshSingletons() {
        // Clearing these to null makes the next getInstance-style call build them again against
        // the current test's application and data.
        ReflectionHelpers.setStaticField(DataBaseHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(LessonList.class, "sLessonLab", null);
        ReflectionHelpers.setStaticField(PartList.class, "sPartLab", null);
        ReflectionHelpers.setStaticField(SampleList.class, "sSampleLab", null);
        ReflectionHelpers.setStaticField(HistoryList.class, "sHistoryLab", null);
        // AsyncTasks run at once on the calling thread, so their results exist before the next
        // line asserts on them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The reading home, opened from the launcher's Reading entry. */
    static HomeActivity home() {
        MainActivity launcher = AppHost.launch();
        AppHost.withText(launcher.getWindow().getDecorView(), "Reading").performClick();
        // follow starts the activity the Reading tap launched, and the looper is then idled so its
        // lists are bound before returning.
        HomeActivity home = AppHost.follow(launcher);
        AppHost.idle(0);
        return home;
    }

    /** Ticks or clears a setting on the settings screen opened from the drawer. */
    static void setting(HomeActivity home, String title) {
        AppHost.drawer(home, R.id.nav_settings);
        Activity settings = AppHost.follow(home);
        AppHost.idle(0);
        ListView list = settings.findViewById(android.R.id.list);
        // Every row is checked, and each one whose title matches is clicked; clicking a preference
        // row toggles it.
        for (int i = 0; i < list.getCount(); i++) {
            if (title.contentEquals(((Preference) list.getItemAtPosition(i)).getTitle())) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
            }
        }
        // Finishing the settings screen leaves home as the current activity for the caller.
        settings.finish();
    }

    /** Night mode re-inflates the page with light text, and the Large font scales its text by 1.2. */
    static void assertNightModeAndLargeText(Activity activity, int toolbar, int nightItem, int sizeItem, int text) {
        AppHost.menu(activity, toolbar, nightItem);
        TextView view = activity.findViewById(text);
        // A luminance above 0.5 means a light colour, which night mode uses for text.
        assertTrue(Color.luminance(view.getCurrentTextColor()) > 0.5f);
        // The size is read after night mode, so the Large step is measured against the current
        // size. For example 16 px must become 19.2 px, within 0.01.
        float normal = view.getTextSize();
        AppHost.menu(activity, toolbar, sizeItem);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Large");
        // The view is looked up again because the page is re-inflated and the old view object is
        // stale.
        assertEquals(normal * 1.2f, ((TextView) activity.findViewById(text)).getTextSize(), 0.01f);
    }

    /** The reader's text-to-speech engine, initialised as the engine does when it is ready. */
    static ShadowTextToSpeech ttsReady() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine does not report readiness by itself, so the listener is called with
        // SUCCESS as a real engine would.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /** The text is coloured from its start through the given sentence, and the player shows it. */
    static void assertRead(Activity reader, int contentId, List<String> sentences, int sentence, int playIcon) {
        Spanned content = (Spanned) ((TextView) reader.findViewById(contentId)).getText();
        ForegroundColorSpan[] spans = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        // Exactly one colour span must exist: the highlight grows from offset 0 instead of adding
        // a span per sentence.
        assertEquals(1, spans.length);
        assertEquals(0, content.getSpanStart(spans[0]));
        String read = sentences.get(sentence);
        // The span must end right after the first occurrence of the given sentence in the text.
        assertEquals(content.toString().indexOf(read) + read.length(), content.getSpanEnd(spans[0]));
        // The seek text reads index over last index; with five sentences and sentence 4 it reads
        // 4/4.
        assertEquals(sentence + "/" + (sentences.size() - 1), ((TextView) reader.findViewById(R.id.seekText)).getText().toString());
        assertEquals(playIcon, shadowOf(((ImageView) reader.findViewById(R.id.tts_play)).getDrawable()).getCreatedFromResId());
    }

    /** The stored pins or dones as "part:item" (part 1 lesson, 3 sample). */
    static List<String> stored(List<History> rows) {
        // Each row becomes part:id, for example 3:1 for sample 1, so whole lists can be compared
        // in order with equals.
        return rows.stream().map(h -> h.getItemPart() + ":" + h.getItemId()).collect(Collectors.toList());
    }

    static DataBaseHelper db() {
        // The helper is always fetched with the test's application, so it returns the singleton
        // rebuilt after freshSingletons cleared it.
        return DataBaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

}
