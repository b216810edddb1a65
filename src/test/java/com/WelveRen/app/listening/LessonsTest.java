/*
 * Drives the listening module from the launcher's Listening entry. The tests cover category lists
 * and their order, the lesson tables on an empty database, the stored translation language, the
 * lesson screen's player, time formatting, and sentence lookup by position. The static helpers
 * home, open, touch, image and players are shared with ServerJobsTest. open() must follow home(),
 * because it taps a button on that home and starts whatever activity the tap asked for.
 */
package com.WelveRen.app.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.MainActivity;
import com.WelveRen.app.R;
import com.WelveRen.app.listening.entities.DaoMaster;
import com.WelveRen.app.listening.entities.DaoSession;
import com.WelveRen.app.listening.entities.Lesson;
import com.WelveRen.app.listening.entities.LessonDao;
import com.WelveRen.app.listening.entities.Sentence;
import com.WelveRen.app.listening.entities.SentenceDao;
import com.WelveRen.app.listening.helper.Utilities;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /** The listening home, opened from the launcher's entry. */
    public static com.WelveRen.app.listening.MainActivity home() {
        // Each call starts the launcher anew and follows the intent sent by the Listening entry,
        // so every test gets its own home activity.
        MainActivity launcher = AppHost.launch();
        AppHost.withText(launcher.getWindow().getDecorView(), "Listening").performClick();
        return AppHost.follow(launcher);
    }

    public static ListLessonsActivity open(Activity home, String button) {
        // Taps the category button, builds the list activity from the intent the home sent, and
        // runs pending main-thread tasks before the caller reads the list.
        AppHost.withText(home.getWindow().getDecorView(), button).performClick();
        ListLessonsActivity list = AppHost.follow(home);
        AppHost.idle(0);
        return list;
    }

    public static void touch(View view) {
        // Dispatches a single ACTION_DOWN at 0,0 with no matching UP, so only handlers that act on
        // the down event fire; a click listener would not.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    public static int image(ImageView view) {
        // Compares icons by the resource id that Robolectric's shadow records for the drawable,
        // not by their pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The players made from now on, each going wrong as a device's does when used in a wrong state. */
    public static List<MediaPlayer> players() {
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener is static on ShadowMediaPlayer, so it applies to every player made
        // later in the test, and EMULATE makes calls in a wrong state behave as they would on a
        // device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        return players;
    }

    @Test
    public void eachCategoryOpensItsListWithItsTitleAndBackReturns() {
        Activity home = home();
        // Each row holds a button's text, the title the opened list must show, and the first text
        // of its first lesson row.
        String[][] expected = {{"All Lessons", "All Lessons", "01. Asking the time"},
                {"Basic", "Basic Conversation", "01. Asking the time"},
                {"Elementary", "Elementary Conversation", "01. Weekend plans"},
                {"Intermediate", "Intermediate Conversation", "01. Reporting a lost bag"},
                {"Advanced", "Advanced Conversation", "01. Working from home"},
                {"Useful Phrases", "Useful Phrases", "01. Talking about the weather"},
                {"Stories", "Learn via Stories", "01. A garden in the city"},
                {"Favorite", "Favorite Lessons", "01. Ordering a coffee"}};
        for (String[] category : expected) {
            ListLessonsActivity list = open(home, category[0]);
            assertEquals(category[1], ((TextView) list.findViewById(R.id.title)).getText().toString());
            List<String> rows = AppHost.texts(list.findViewById(R.id.lvLessons));
            assertEquals(category[2], rows.get(0));
            // The list's third text is the first row's duration, which must fall between 00:10 and
            // 00:19; the second text is the row's translated title.
            assertTrue(rows.get(2).matches("00:1[0-9]"));
            // The back view finishes only the list, so the same home is reused for the next
            // category.
            list.findViewById(R.id.ll_back).performClick();
            assertTrue(list.isFinishing());
        }
        home.findViewById(R.id.ll_back).performClick();
        // After the loop the home's own back view must finish the home as well.
        assertTrue(home.isFinishing());
    }

    @Test
    public void theCategoryQueriesTakeTheirLevelsInTheLessonsOrder() {
        Activity home = home();
        String[] buttons = {"All Lessons", "Basic", "Advanced", "Useful Phrases", "Stories", "Favorite"};
        // Within a level, lessons come in descending id order, for example 3,2,1 for Basic, while
        // levels come in ascending order. Favorite lists 2,5,9,13,17, one per level in the same
        // level order. All Lessons covers only ids 1 to 12.
        Long[][] ids = {{3L, 2L, 1L, 6L, 5L, 4L, 9L, 8L, 7L, 12L, 11L, 10L}, {3L, 2L, 1L}, {12L, 11L, 10L},
                {15L, 14L, 13L}, {18L, 17L, 16L}, {2L, 5L, 9L, 13L, 17L}};
        for (int i = 0; i < buttons.length; i++) {
            List<Long> shown = new ArrayList<>();
            for (Lesson lesson : open(home, buttons[i]).lessons) {
                shown.add(lesson.getId());
            }
            assertEquals(buttons[i], Arrays.asList(ids[i]), shown);
        }
    }

    @Test
    public void theLessonTablesCanBeMadeOnAFreshDatabaseAndKeepTheEnglishText() {
        // SQLiteDatabase.create(null) gives an in-memory database, so createTable runs where no
        // table exists yet; the false argument leaves out the IF NOT EXISTS clause.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        LessonDao.createTable(db, false);
        SentenceDao.createTable(db, false);
        DaoSession session = new DaoMaster(db).newSession();
        Lesson lesson = new Lesson();
        lesson.setTitle("Asking the time");
        session.getLessonDao().insert(lesson);
        Sentence sentence = new Sentence();
        sentence.setLesson(lesson.getId());
        sentence.setSentence("What time is it?");
        session.getSentenceDao().insert(sentence);
        // clear() empties the session's identity scope, so loadAll builds new entities from the
        // rows, and getEn_ then proves that the title and sentence were stored as the English
        // text.
        session.clear();
        Lesson stored = session.getLessonDao().loadAll().get(0);
        assertEquals("Asking the time", stored.getEn_());
        assertEquals("What time is it?", stored.getSentences().get(0).getEn_());
    }

    @Test
    public void theChosenLanguageIsStoredAndItsFlagAndTranslationsShow() {
        ListLessonsActivity list = open(home(), "Basic");
        ListView rows = list.findViewById(R.id.lvLessons);
        ImageView config = list.findViewById(R.id.config);
        // With no language stored, the list shows the ic_vi flag and that language's title as each
        // row's second text.
        assertEquals(R.drawable.ic_vi, image(config));
        assertEquals("Hỏi giờ", AppHost.texts(rows.getChildAt(0)).get(1));
        config.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.getListView();
        AppHost.idle(0);
        assertTrue(AppHost.texts(languages).contains("Japanese"));
        // Position 6 picks French. The flag changes at once, but the row texts only change after
        // idle lets the rows rebind.
        languages.performItemClick(null, 6, 0);
        assertEquals(R.drawable.ic_fr, image(config));
        AppHost.idle(0);
        assertEquals("Demander l'heure", AppHost.texts(rows.getChildAt(0)).get(1));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        LessonDetailActivity lesson = AppHost.follow(list);
        assertEquals(Arrays.asList("Excuse me, what time is it?", "ɪkˈskjuːz miː wɒt taɪm ɪz ɪt",
                "Excusez-moi, quelle heure est-il ?"), AppHost.texts(((LinearLayout) lesson.findViewById(R.id.sentences)).getChildAt(0)));
        // The choice is kept under "language" in the shared preferences named after the package,
        // and a newly opened list reads it back for its flag.
        assertEquals("French", list.getSharedPreferences(list.getPackageName(), 0).getString("language", ""));
        assertEquals(R.drawable.ic_fr, image(open(home(), "Basic").findViewById(R.id.config)));
    }

    @Test
    public void theLessonScreenPlaysSeeksHighlightsAndTogglesTheFavourite() {
        // Pauses Robolectric's choreographer so that frame callbacks are not run on their own.
        ShadowChoreographer.setPaused(true);
        // Registers the first Basic lesson's remote audio as 12000 ms long with no preparation
        // delay, which makes the total label read 00:12.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "http://audio-files.example/audios/listening_v24/lesson_basic_03.mp3"),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        Activity home = home();
        ListLessonsActivity list = open(home, "Basic");
        ListView rows = list.findViewById(R.id.lvLessons);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        LessonDetailActivity lesson = AppHost.follow(list);
        AppHost.idle(100);
        assertEquals("Asking the time", ((TextView) lesson.findViewById(R.id.title)).getText().toString());
        LinearLayout sentences = lesson.findViewById(R.id.sentences);
        assertEquals(4, sentences.getChildCount());
        assertEquals(Arrays.asList("Excuse me, what time is it?", "ɪkˈskjuːz miː wɒt taɪm ɪz ɪt",
                "Xin lỗi, bây giờ là mấy giờ?"), AppHost.texts(sentences.getChildAt(0)));

        ImageView play = lesson.findViewById(R.id.btnPlay);
        // One second after play the current label reads 00:01, the icon turns to pause, and the
        // window keeps the screen on.
        touch(play);
        AppHost.idle(1000);
        assertEquals(R.drawable.ic_pause, image(play));
        int keepScreenOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(keepScreenOn, lesson.getWindow().getAttributes().flags & keepScreenOn);
        assertEquals("00:01", ((TextView) lesson.findViewById(R.id.songCurrentDurationLabel)).getText().toString());
        assertEquals("00:12", ((TextView) lesson.findViewById(R.id.songTotalDurationLabel)).getText().toString());
        SeekBar bar = lesson.findViewById(R.id.songProgressBar);
        assertTrue(bar.getProgress() > 70 && bar.getProgress() < 100);
        // While the first sentence plays, it carries the highlight colour as its background.
        assertEquals(0xFFFFF59D, ((ColorDrawable) sentences.getChildAt(0).getBackground()).getColor());

        Spinner speed = lesson.findViewById(R.id.speedOptions);
        assertEquals("1.0", speed.getSelectedItem());
        // Spinner position 5 shows 1.4, against the default of 1.0 at its initial selection.
        speed.setSelection(5);
        assertEquals("1.4", speed.getSelectedItem());

        // Clicking the third sentence seeks to it, so the highlight moves from the first sentence
        // to the third and progress passes 400.
        sentences.getChildAt(2).performClick();
        AppHost.idle(100);
        assertEquals(0xFFFFF59D, ((ColorDrawable) sentences.getChildAt(2).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) sentences.getChildAt(0).getBackground()).getColor());
        assertTrue(bar.getProgress() > 400);

        // A second touch pauses playback, which restores the play icon and clears
        // FLAG_KEEP_SCREEN_ON.
        touch(play);
        AppHost.idle(1000);
        assertEquals(R.drawable.ic_play, image(play));
        assertEquals(0, lesson.getWindow().getAttributes().flags & keepScreenOn);

        ImageView heart = lesson.findViewById(R.id.imgFav);
        assertEquals(R.drawable.ic_heartnormal, image(heart));
        heart.performClick();
        assertEquals(R.drawable.ic_hearthover, image(heart));
        lesson.findViewById(R.id.ll_back).performClick();
        List<Long> favourites = new ArrayList<>();
        for (Lesson each : open(home, "Favorite").lessons) {
            favourites.add(each.getId());
        }
        // Lesson 3 joins the earlier favourite 2 and is listed before it, matching the descending
        // id order within Basic.
        assertEquals(Arrays.asList(3L, 2L, 5L, 9L, 13L, 17L), favourites);
        // Leaving through back must have stopped the player.
        assertFalse(lesson.player.isPlaying());
    }

    @Test
    public void timesAreMinutesAndSecondsWithHoursWhenThereAreAny() {
        Utilities utilities = new Utilities();
        // Anything under a second shows as 00:00. Hours appear only from 3600000 ms: 3725000 ms is
        // 1 h 2 min 5 s, giving 1:02:05 with no leading zero on the hour.
        assertEquals("00:00", utilities.milliSecondsToTimer(999));
        assertEquals("01:35", utilities.milliSecondsToTimer(95000));
        assertEquals("59:59", utilities.milliSecondsToTimer(3599000));
        assertEquals("1:02:05", utilities.milliSecondsToTimer(3725000));
    }

    @Test
    public void thePlayedSentenceIsTheLastOneStartedByThePosition() {
        List<Sentence> sentences = new ArrayList<>();
        for (int start : new int[]{500, 2500, 4000}) {
            Sentence sentence = new Sentence();
            sentence.setStart(start);
            sentences.add(sentence);
        }
        // sentenceAt returns the last index whose start is at or before the position. With starts
        // 500, 2500 and 4000, position 499 gives -1, 2499 still gives 0, 3999 gives 1, and 60000,
        // past the last start, gives 2.
        assertEquals(-1, LessonDetailActivity.sentenceAt(sentences, 499));
        assertEquals(0, LessonDetailActivity.sentenceAt(sentences, 500));
        assertEquals(0, LessonDetailActivity.sentenceAt(sentences, 2499));
        assertEquals(1, LessonDetailActivity.sentenceAt(sentences, 3999));
        assertEquals(2, LessonDetailActivity.sentenceAt(sentences, 60000));
    }
}
