/*
 * Checks reading lessons: pin and done toggles on the lessons tab and in the lesson reader, and
 * the reader speaking the lesson piece by piece. Play and pause act on a shadowed text-to-speech
 * engine, and a touch on the seek bar jumps to a piece. The test ends with night mode and large
 * text.
 */
package com.WelveRen.app.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.lesson.LessonPagerActivity;
import com.WelveRen.app.reading.main.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;

public class LessonTest extends ReadingTest {

    /**
     * The seven pieces the reader speaks, in order. Every piece after the first keeps its leading
     * space and is compared exactly.
     */
    private static final List<String> SENTENCES = Arrays.asList(
            "Skimming means reading a text quickly to understand its general message",
            " Look first at the title and any headings",
            " Then read the first and last sentence of each paragraph",
            " because these often carry the main point",
            " Do not stop at unknown words at this stage",
            " Give yourself about two minutes for a passage of average length",
            " and then move on to the questions");

    @Test
    public void lessonsPinAndDoneAndTheReaderSpeaksSentenceBySentence() {
        HomeActivity home = home();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.idle(0);
        RecyclerView lessons = home.findViewById(R.id.recyclerViewLessons);
        lessons.getChildAt(0).findViewById(R.id.lesson_pin).performClick();
        lessons.getChildAt(1).findViewById(R.id.lesson_done).performClick();
        assertEquals(1f, lessons.getChildAt(0).findViewById(R.id.lesson_pin).getAlpha(), 0f);
        // Lesson 1 is pinned and lesson 2 is done; they are stored as "1:1" and "1:2".
        assertEquals(Arrays.asList("1:1"), stored(db().getPins()));
        assertEquals(Arrays.asList("1:2"), stored(db().getDones()));

        AppHost.tap(lessons, "Skimming for the main idea");
        LessonPagerActivity reader = AppHost.follow(home);
        AppHost.idle(0);
        assertEquals("Reading practice notes", ((TextView) reader.findViewById(R.id.lesson_author)).getText());
        // In the reader of lesson 1, the pin item removes its existing pin, and the done item adds
        // it after the earlier done entry.
        AppHost.menu(reader, R.id.toolbarLessonPager, R.id.action_pin_lesson);
        AppHost.menu(reader, R.id.toolbarLessonPager, R.id.action_done_lesson);
        assertEquals(Arrays.asList(), stored(db().getPins()));
        assertEquals(Arrays.asList("1:2", "1:1"), stored(db().getDones()));

        ShadowTextToSpeech tts = ttsReady();
        ImageView play = reader.findViewById(R.id.tts_play);
        play.performClick();
        assertEquals(SENTENCES.get(0), tts.getLastSpokenText());
        assertRead(reader, R.id.lesson_content, SENTENCES, 0, R.drawable.ic_pause);
        // A second tap pauses: even after the queue is run only the first piece has been spoken,
        // and the icon is back to play.
        play.performClick();
        AppHost.idle(0);
        assertEquals(1, tts.getSpokenTextList().size());
        assertRead(reader, R.id.lesson_content, SENTENCES, 0, R.drawable.ic_play);

        SeekBar seek = reader.findViewById(R.id.seekBarLesson);
        // The x coordinate is the middle of the track between the paddings. Half of the seven
        // pieces lands on piece 3, which is spoken at once.
        float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, seek.getHeight() / 2f, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, seek.getHeight() / 2f, 0));
        assertEquals(SENTENCES.get(3), tts.getLastSpokenText());
        assertRead(reader, R.id.lesson_content, SENTENCES, 3, R.drawable.ic_pause);
        AppHost.idle(0);
        // Running the queue then speaks pieces 3 to 6 as spoken entries 1 to 4. The reader stops
        // on the last piece with the play icon.
        assertEquals(SENTENCES.subList(3, 7), tts.getSpokenTextList().subList(1, 5));
        assertRead(reader, R.id.lesson_content, SENTENCES, 6, R.drawable.ic_play);

        assertNightModeAndLargeText(reader, R.id.toolbarLessonPager, R.id.action_night_mode_lesson,
                R.id.action_text_size_lesson, R.id.lesson_content);
        assertTrue(tts.isShutdown()); // the page's new view has its own engine
    }
}
