/*
 * Drives the speaking module's screens through Robolectric, starting each test from
 * Speaking.home(), which clears the module singletons, opens the launcher and follows its Speaking
 * entry to HomeActivity. Tests tap card, row, drawer and toolbar entries, then check three kinds
 * of result: the texts now on screen, the intents started, and the done and pin rows in
 * DataBaseHelper. Speech is checked through the ShadowTextToSpeech that Speaking.play hands back
 * after it forces the engine's init to succeed. Every expected count and string matches the sample
 * DB, so changing that data means changing these numbers. Two private helpers are shared: one
 * filters a card's list to Music, the other recreates the home to check that list adapters follow
 * the new activity.
 */
package com.WelveRen.app.speaking;

import static com.WelveRen.app.AppHost.drawer;
import static com.WelveRen.app.AppHost.menu;
import static com.WelveRen.app.speaking.Speaking.tap;
import static com.WelveRen.app.speaking.Speaking.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.speaking.database.DataBaseHelper;
import com.WelveRen.app.speaking.exam.ExamPagerActivity;
import com.WelveRen.app.speaking.lesson.LessonPagerActivity;
import com.WelveRen.app.speaking.main.HomeActivity;
import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.part.PartPagerActivity;
import com.WelveRen.app.speaking.vocabulary.VocabularyPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.function.Consumer;

/** The speaking module's jobs, each from the launcher on the sample DB (a tall screen shows whole lists). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SpeakingJobsTest {

    @Test
    public void homeShowsTheEightFeatureCards() throws Exception {
        HomeActivity home = Speaking.home();
        RecyclerView cards = home.findViewById(R.id.recyclerViewFeatures);
        List<ApplicationModules> features = ApplicationModules.features();
        // Eight is checked against the adapter itself; the loop after it walks the features()
        // list, so both counts must agree.
        assertEquals(8, cards.getAdapter().getItemCount());
        for (int i = 0; i < features.size(); i++) {
            // findViewByPosition returns null for a row that is not laid out, so every card has to
            // be on screen for this loop.
            View card = cards.getLayoutManager().findViewByPosition(i);
            // Each card carries exactly two texts, the feature name and then its description, in
            // the order AppHost.texts gathers them.
            assertEquals(List.of(features.get(i).getName(), features.get(i).getDesc()), AppHost.texts(card));
            assertNotNull(((ImageView) card.findViewById(R.id.feature_item_image)).getDrawable());
        }
        assertEquals("IELTS Speaking", home.getSupportActionBar().getTitle());
    }

    @Test
    public void topicsGridOpensATopicsItemsAndTheirPagers() throws Exception {
        HomeActivity home = Speaking.home();
        tap(home, "Topics");
        RecyclerView grid = home.findViewById(R.id.list2);
        // The grid's order is the sample DB's topic order, which makes child 1 the Music tile.
        assertEquals(List.of("Weather", "Music", "Travel and Holidays", "Technology", "Health and Food",
                "Hometown and Accommodation"), AppHost.texts(grid));
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.topic_image)).getDrawable());

        // A topic opens inside HomeActivity instead of starting an activity, so the title and
        // texts are read from the home again.
        tap(home, "Music");
        assertEquals("Music", home.getSupportActionBar().getTitle());
        List<String> items = texts(home);
        assertTrue(items.containsAll(List.of("Part 1 Questions and Answers", "What kind of music do you listen to?",
                "Part 2 Questions and Answers", "Part 3 Questions and Answers", "Vocabulary", "lyrics")));

        tap(home, "What kind of music do you listen to?");
        // Question rows and word rows start their own pagers; follow hands the test the activity
        // that the last tap on home started.
        PartPagerActivity question = AppHost.follow(home);
        assertEquals("What kind of music do you listen to?",
                ((TextView) question.findViewById(R.id.part_question)).getText().toString());

        tap(home, "lyrics");
        VocabularyPagerActivity word = AppHost.follow(home);
        // Music has three words, the same count the vocabulary filter gives for Music in
        // vocabularyFilterOpensTheWordPager.
        assertEquals(3, ((ViewPager) word.findViewById(R.id.view_pager_vocabulary)).getAdapter().getCount());
        assertTrue(texts(word).containsAll(List.of("lyrics", "the words of a song")));
    }

    /** Opens a home card's list of all items, then filters it to the topic Music. */
    private static RecyclerView filteredToMusic(HomeActivity home, String card, int id, int all, int music) {
        // Worked case: Part 1 shows 12 rows before the filter and 2 after Music is chosen. Both
        // taps go to ShadowDialog.getLatestDialog(), so picking Music must not open a second
        // dialog before Choose is tapped.
        tap(home, card);
        RecyclerView list = home.findViewById(id);
        assertEquals(all, list.getAdapter().getItemCount());
        // The filter sits in the toolbar menu, and the dialog it opens lists topics by name.
        menu(home, R.id.toolbar, R.id.action_filter);
        tap(ShadowDialog.getLatestDialog(), "Music");
        tap(ShadowDialog.getLatestDialog(), "Choose");
        assertEquals(music, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void partListFilterDonePinThenQuestionPagerWithSpeechNightModeAndFontSize() throws Exception {
        HomeActivity home = Speaking.home();
        RecyclerView list = filteredToMusic(home, "Part 1 Questions and Answers", R.id.recyclerViewParts, 12, 2);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertNotNull(((ImageView) row.findViewById(R.id.part_topic_image)).getDrawable());
        // Marking done and then pin on the same row leaves a single done row, and the done icon
        // goes to full opacity.
        row.findViewById(R.id.part_done).performClick();
        row.findViewById(R.id.part_pin).performClick();
        assertEquals(1f, row.findViewById(R.id.part_done).getAlpha(), 0);
        assertEquals(1, DataBaseHelper.getInstance(home).getDones().size());

        tap(home, "Q1: What kind of music do you listen to?");
        PartPagerActivity pager = AppHost.follow(home);
        // The spinner holds one entry per question in the filtered part, two for Music.
        assertEquals(2, ((Spinner) pager.findViewById(R.id.spinner_question)).getAdapter().getCount());
        assertTrue(texts(pager).containsAll(List.of("Mention a style, when you listen to it and why.", "Music",
                "catchy", "(of a tune) pleasant and easy to remember")));
        // The pager's done action toggles the row set from the list, so the done count goes from 1
        // back to 0.
        menu(pager, R.id.toolbarPartPager, R.id.action_done_part);
        assertEquals(0, DataBaseHelper.getInstance(home).getDones().size());

        // play returns the shadow of the newest engine, which belongs to this pager's current
        // view.
        ShadowTextToSpeech tts = Speaking.play(pager);
        assertEquals("Mostly acoustic pop and a bit of jazz", tts.getLastSpokenText());
        TextView answer = pager.findViewById(R.id.part_answer);
        Spanned spoken = (Spanned) answer.getText();
        ForegroundColorSpan highlight = spoken.getSpans(0, spoken.length(), ForegroundColorSpan.class)[0];
        // The first colour span marks the sentence being spoken; it ends at 37, the length of
        // "Mostly acoustic pop and a bit of jazz", so the highlight covers exactly the first
        // sentence.
        assertEquals(37, spoken.getSpanEnd(highlight));
        // Idling lets each later utterance run. Each period-separated piece is spoken in turn and
        // keeps its leading space.
        AppHost.idle(0);
        assertEquals(List.of("Mostly acoustic pop and a bit of jazz", " I usually put it on while I cook or ride the bus to work",
                " It helps me unwind after a busy day"), tts.getSpokenTextList());
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.seekTextPart)).getText().toString());

        // The size is taken before night mode so the later Large choice can be compared with the
        // untouched size.
        float size = answer.getTextSize();
        menu(pager, R.id.toolbarPartPager, R.id.action_night_mode_part);
        assertTrue(tts.isShutdown()); // the redrawn view has an engine of its own
        // Night mode redraws the view, so the answer is looked up again rather than reused.
        answer = pager.findViewById(R.id.part_answer);
        // A luminance above 0.5 means light text, as expected on a dark background.
        assertTrue(Color.luminance(answer.getCurrentTextColor()) > 0.5);
        menu(pager, R.id.toolbarPartPager, R.id.action_text_size_part);
        tap(ShadowDialog.getLatestDialog(), "Large");
        // Large is 1.2 times the earlier size, e.g. 16px becomes 19.2px, within 0.01.
        assertEquals(size * 1.2f, ((TextView) pager.findViewById(R.id.part_answer)).getTextSize(), 0.01);
    }

    @Test
    public void testSamplesOpenWithTheirTopicsAndSpeech() throws Exception {
        HomeActivity home = Speaking.home();
        tap(home, "Test Samples");
        // Each sample's topics are shown comma-joined under its title.
        assertTrue(texts(home).containsAll(List.of("Mock Test 1, band score 6.5",
                "Hometown and Accommodation, Travel and Holidays, Technology", "Mock Test 3, band score 5.5")));
        tap(home, "Mock Test 2, band score 7.0");
        ExamPagerActivity pager = AppHost.follow(home);
        assertTrue(texts(pager).containsAll(List.of("Test 2", "band score 7.0", "Weather, Music")));
        // A sample with two topics shows one image per topic.
        assertNotNull(((ImageView) pager.findViewById(R.id.exam_topic_image1)).getDrawable());
        assertNotNull(((ImageView) pager.findViewById(R.id.exam_topic_image2)).getDrawable());
        // Speech on a sample starts with its first heading, "Part 1".
        assertEquals("Part 1", Speaking.play(pager).getLastSpokenText());
    }

    @Test
    public void lessonsOpenWithSpeech() throws Exception {
        HomeActivity home = Speaking.home();
        tap(home, "Lesson, Tips");
        // The sample DB has three lessons.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recyclerViewLessons)).getAdapter().getItemCount());
        tap(home, "Using the preparation minute in Part 2");
        LessonPagerActivity pager = AppHost.follow(home);
        assertTrue(texts(pager).containsAll(List.of("Using the preparation minute in Part 2",
                "Sample lesson written for this app")));
        // Only the first sentence, without its period, is the last spoken text straight after
        // play, before any idle.
        assertEquals("In Part 2 you receive a card with a topic and four prompts",
                Speaking.play(pager).getLastSpokenText());
    }

    @Test
    public void vocabularyFilterOpensTheWordPager() throws Exception {
        HomeActivity home = Speaking.home();
        filteredToMusic(home, "Vocabulary", R.id.recyclerViewVocabularies, 18, 3);
        tap(home, "lyrics");
        VocabularyPagerActivity pager = AppHost.follow(home);
        ViewPager words = pager.findViewById(R.id.view_pager_vocabulary);
        assertEquals(3, words.getAdapter().getCount());
        // The word pager opens on the tapped word: lyrics is page 1 of the three Music words.
        assertEquals(1, words.getCurrentItem());
        assertTrue(texts(pager).containsAll(List.of("lyrics", "the words of a song",
                "I love the melody, but the lyrics are a bit sad.", "Music")));
    }

    @Test
    public void doneAndPinListsShowOpenAndDelete() throws Exception {
        HomeActivity home = Speaking.home();
        DataBaseHelper db = DataBaseHelper.getInstance(home);
        // Rows go straight into the DB, keyed by item id and by the module's value, so the lists
        // show them without any tapping.
        db.insertDone(2, ApplicationModules.LESSON.getValue());
        db.insertDone(3, ApplicationModules.INTRODUCTION.getValue());
        db.insertPin(5, ApplicationModules.VOCABULARY.getValue());

        drawer(home, R.id.nav_done);
        assertEquals("Done", home.getSupportActionBar().getTitle());
        // Each row shows its module name together with the item's own title.
        assertTrue(texts(home).containsAll(List.of("Lesson, Tips", "Using the preparation minute in Part 2",
                "Part 1 Questions and Answers", "What kind of music do you listen to?")));
        tap(home, "Using the preparation minute in Part 2");
        // A history row starts the module's pager rather than opening it inline; the lesson id
        // travels as a serializable Integer under the lesson key.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LessonPagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getSerializableExtra("lessonintent.LESSON_ID"));

        // With confirm_dialog on, delete asks first and only Ok removes the row, so dones go from
        // 2 to 1 and the adapter from 2 rows to 1.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("confirm_dialog", true).commit();
        RecyclerView list = home.findViewById(R.id.recyclerViewHistories);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.history_delete).performClick();
        tap(ShadowDialog.getLatestDialog(), "Ok");
        assertEquals(1, db.getDones().size());
        assertEquals(1, list.getAdapter().getItemCount());

        drawer(home, R.id.nav_pin);
        // With confirm_dialog off, delete acts at once; the idle lets the list update so the empty
        // view shows once the single pin is gone.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("confirm_dialog", false).commit();
        list = home.findViewById(R.id.recyclerViewHistories);
        assertTrue(texts(home).containsAll(List.of("Vocabulary", "lyrics")));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.history_delete).performClick();
        AppHost.idle(0);
        assertEquals(0, db.getPins().size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.history_empty_view).getVisibility());
    }

    /** Opens a list from the home, then turns the screen: whether its rows open items from the new activity. */
    private static boolean rowsOpenFromTheTurnedScreen(Consumer<HomeActivity> open, int list) throws Exception {
        // The home is built directly, with no launcher, so singletons are reset here rather than
        // through Speaking.home().
        Speaking.reset();
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        open.accept(screen.get());
        // recreate destroys the shown HomeActivity and builds a new one, as a screen turn does.
        screen.recreate();
        AppHost.idle(0);
        RecyclerView.Adapter<?> rows = ((RecyclerView) screen.get().findViewById(list)).getAdapter();
        // The adapter must hold the new activity in its public mContext; if it still held the
        // destroyed one, rows would start items from a dead context. getField throws when the
        // adapter has no such public field.
        return rows.getClass().getField("mContext").get(rows) == screen.get();
    }

    @Test
    public void listsAndPagersKeepWorkingAfterARotation() throws Exception {
        // Comparing a list of five results shows which of the five lists failed, rather than
        // stopping at the first failure.
        assertEquals(List.of(true, true, true, true, true), List.of(
                rowsOpenFromTheTurnedScreen(home -> tap(home, "Test Samples"), R.id.recyclerViewExams),
                rowsOpenFromTheTurnedScreen(home -> tap(home, "Lesson, Tips"), R.id.recyclerViewLessons),
                rowsOpenFromTheTurnedScreen(home -> tap(home, "Part 1 Questions and Answers"), R.id.recyclerViewParts),
                rowsOpenFromTheTurnedScreen(home -> tap(home, "Vocabulary"), R.id.recyclerViewVocabularies),
                rowsOpenFromTheTurnedScreen(home -> drawer(home, R.id.nav_done), R.id.recyclerViewHistories)));

        // a turned pager releases the speech engine of the view it had
        for (Class<? extends Activity> type : List.of(LessonPagerActivity.class, ExamPagerActivity.class)) {
            // One intent carries both ids, so the same intent serves both pagers, each reading its
            // own key.
            Intent page = new Intent().putExtra("lessonintent.LESSON_ID", 2).putExtra("examintent.EXAM_ID", 2);
            ActivityController<? extends Activity> pager = Robolectric.buildActivity(type, page).setup();
            // This is the engine from the first setup; after recreate it must be shut down, while
            // the new view gets its own.
            TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
            pager.recreate();
            AppHost.idle(0);
            assertTrue(type.getName(), shadowOf(first).isShutdown());
        }
    }

    @Test
    public void faqAndUsefulLinks() throws Exception {
        HomeActivity home = Speaking.home();
        String[] questions = home.getResources().getStringArray(R.array.faq_questions);
        drawer(home, R.id.nav_faq);
        // The speaking FAQ must lead with the Speaking question, not the writing module's array
        // order.
        assertEquals("How long is the Speaking test?", questions[0]);
        assertTrue(texts(home).containsAll(List.of(questions[0], home.getResources().getStringArray(R.array.faq_answers)[0])));

        drawer(home, R.id.nav_links);
        String link = home.getResources().getStringArray(R.array.link_titles)[0];
        tap(home, link);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link list uses its titles as addresses: the view intent's data is the title string
        // itself.
        assertEquals(link, view.getDataString());
    }
}
