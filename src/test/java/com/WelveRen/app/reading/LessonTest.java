package com.WelveRen.app.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;

public class LessonTest extends ReadingTest {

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
        assertEquals(Arrays.asList("1:1"), stored(db().getPins()));
        assertEquals(Arrays.asList("1:2"), stored(db().getDones()));

        click(lessons, "Skimming for the main idea");
        LessonPagerActivity reader = AppHost.follow(home);
        AppHost.idle(0);
        assertEquals("Reading practice notes", ((TextView) reader.findViewById(R.id.lesson_author)).getText());
        menu(reader, R.id.toolbarLessonPager, R.id.action_pin_lesson);
        menu(reader, R.id.toolbarLessonPager, R.id.action_done_lesson);
        assertEquals(Arrays.asList(), stored(db().getPins()));
        assertEquals(Arrays.asList("1:2", "1:1"), stored(db().getDones()));

        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ImageView play = reader.findViewById(R.id.tts_play);
        play.performClick();
        assertEquals(SENTENCES.get(0), tts.getLastSpokenText());
        assertRead(reader, 0, R.drawable.ic_pause);
        play.performClick();
        AppHost.idle(0);
        assertEquals(1, tts.getSpokenTextList().size());
        assertRead(reader, 0, R.drawable.ic_play);

        SeekBar seek = reader.findViewById(R.id.seekBarLesson);
        float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, seek.getHeight() / 2f, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, seek.getHeight() / 2f, 0));
        assertEquals(SENTENCES.get(3), tts.getLastSpokenText());
        assertRead(reader, 3, R.drawable.ic_pause);
        AppHost.idle(0);
        assertEquals(SENTENCES.subList(3, 7), tts.getSpokenTextList().subList(1, 5));
        assertRead(reader, 6, R.drawable.ic_play);

        menu(reader, R.id.toolbarLessonPager, R.id.action_night_mode_lesson);
        TextView content = reader.findViewById(R.id.lesson_content);
        assertTrue(Color.luminance(content.getCurrentTextColor()) > 0.5f);
        float normal = content.getTextSize();
        menu(reader, R.id.toolbarLessonPager, R.id.action_text_size_lesson);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Large");
        assertEquals(normal * 1.2f, ((TextView) reader.findViewById(R.id.lesson_content)).getTextSize(), 0.01f);
    }

    /** The text is coloured from its start through the given sentence, and the player shows it. */
    static void assertRead(android.app.Activity reader, int sentence, int playIcon) {
        Spanned content = (Spanned) ((TextView) reader.findViewById(R.id.lesson_content)).getText();
        ForegroundColorSpan[] spans = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, content.getSpanStart(spans[0]));
        String text = content.toString();
        assertEquals(text.indexOf(SENTENCES.get(sentence)) + SENTENCES.get(sentence).length(), content.getSpanEnd(spans[0]));
        assertEquals(sentence + "/6", ((TextView) reader.findViewById(R.id.seekText)).getText().toString());
        assertEquals(playIcon, shadowOf(((ImageView) reader.findViewById(R.id.tts_play)).getDrawable()).getCreatedFromResId());
    }
}
