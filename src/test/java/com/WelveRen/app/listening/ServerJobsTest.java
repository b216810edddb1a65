/*
 * Runs the listening jobs that reach the network against a ListeningServer that serves a temporary
 * folder. AppHost points the module's audio and dictionary server settings at it before each test,
 * and it is stopped after each test. The tests download, replay offline and delete a lesson's
 * audio, prepare a download that finished while paused, look up tapped words in the dictionary
 * dialog, play word sounds, save and unsave words, and build meaning rows from a reply. Every wait
 * goes through AppHost.await, which spins the main looper until its condition holds or 500 rounds
 * pass, so an assertion after it still has to check the result.
 */
package com.WelveRen.app.listening;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.listening.dictionarylibrary.DicApp;
import com.WelveRen.app.listening.dictionarylibrary.DictionaryDialogGlobe;
import com.WelveRen.app.listening.dictionarylibrary.TrungstormsixHelper;
import com.WelveRen.app.listening.dictionarylibrary.entities.Vocabulary;
import com.WelveRen.app.listening.views.PhoneticView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Ion;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The jobs that go through listening's servers, run against their replacement. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ListeningServer server;
    byte[] lessonAudio = new byte[30000];

    @Before
    public void startServer() throws Exception {
        // Stops Robolectric's choreographer from running frame callbacks on its own for the whole
        // test.
        ShadowChoreographer.setPaused(true);
        new File(folder.getRoot(), "listening_v24").mkdirs();
        // One nonzero byte among the 30000 lets the byte comparison after the download tell a
        // copied file from an untouched empty buffer.
        lessonAudio[7] = 42;
        // The file sits under listening_v24 so that the server can return audio for the first
        // Basic lesson, lesson_basic_03.
        Files.write(new File(folder.getRoot(), "listening_v24/lesson_basic_03.mp3").toPath(), lessonAudio);
        server = AppHost.listeningServer(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each call goes through the launcher again, so a test can reopen the lesson after changing
     * the network state or deleting the file.
     */
    static LessonDetailActivity lesson() {
        ListLessonsActivity list = LessonsTest.open(LessonsTest.home(), "Basic");
        ListView rows = list.findViewById(R.id.lvLessons);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        LessonDetailActivity lesson = AppHost.follow(list);
        AppHost.idle(100);
        return lesson;
    }

    static void offline(Context context) {
        // Clearing the active network info makes the app's connectivity check report that there is
        // no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static String toast() {
        // Reads the message from the R.id.text view inside the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Taps a word of the lesson's first sentence and waits for the dictionary's answer. */
    static Dialog tapWord(LessonDetailActivity lesson, String word) throws Exception {
        // Clicks every ClickableSpan in the first sentence whose covered text equals the word
        // exactly, case included, which is why a capitalised word such as Excuse is passed as
        // written.
        TextView sentence = ((PhoneticView) ((LinearLayout) lesson.findViewById(R.id.sentences)).getChildAt(0)).getWordView();
        Spannable text = (Spannable) sentence.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word)) {
                span.onClick(sentence);
            }
        }
        AppHost.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns once either meanings are shown or the not-found view is visible, so it serves
        // found and missing words alike.
        awaitAnswer(dialog, () -> !shown(dialog, R.id.meaning).isEmpty()
                || dialog.findViewById(R.id.cannotfound).getVisibility() == View.VISIBLE);
        return dialog;
    }

    /** Waits until the dialog shows the answer and none of its host's requests is still running. */
    static void awaitAnswer(Dialog dialog, BooleanSupplier shows) throws Exception {
        Context host = dialog.getContext();
        // Unwraps the dialog's context down to the Activity, because Ion counts pending requests
        // per context.
        while (!(host instanceof Activity)) {
            host = ((ContextWrapper) host).getBaseContext();
        }
        Context activity = host;
        // All three conditions must hold together: no Ion request is pending, the caller's
        // condition is met, and the loading view is gone.
        AppHost.await(() -> Ion.getDefault(activity).getPendingRequestCount(activity) == 0
                && shows.getAsBoolean() && dialog.findViewById(R.id.loadingDic).getVisibility() == View.GONE);
    }

    static List<String> shown(Dialog dialog, int id) {
        return AppHost.texts(dialog.findViewById(id));
    }

    @Test
    public void theLessonAudioIsDownloadedPlaysOfflineAndCanBeDeleted() throws Exception {
        LessonDetailActivity lesson = lesson();
        ImageView download = lesson.findViewById(R.id.btnDownload);
        File file = new File(TrungstormsixHelper.getFileDir(lesson), "lesson_basic_03.mp3");
        // Registers the local copy's path with the media shadow so that later playback of the
        // downloaded file has a 12000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        LessonsTest.touch(download);
        // The progress view must appear right after the touch, before the download finishes.
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.download_progress).getVisibility());
        AppHost.await(() -> lesson.findViewById(R.id.download_progress).getVisibility() == View.GONE);
        // After the download, the player has switched to the local file.
        assertEquals(file.getPath(), lesson.player.filename);
        assertArrayEquals(lessonAudio, Files.readAllBytes(file.toPath()));
        assertEquals(R.drawable.ic_download_complete, LessonsTest.image(download));

        // With the connection marked offline, a freshly opened lesson screen still plays, from the
        // local copy.
        offline(lesson);
        LessonDetailActivity again = lesson();
        LessonsTest.touch(again.findViewById(R.id.btnPlay));
        AppHost.idle(500);
        assertTrue(again.player.isPlaying());

        LessonsTest.touch(again.findViewById(R.id.btnDownload));
        // When the file exists, the download button offers a dialog. Its neutral button deletes
        // the file and puts the plain download icon back.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Re-download", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppHost.idle(100);
        assertFalse(file.exists());
        assertEquals(R.drawable.ic_download, LessonsTest.image(again.findViewById(R.id.btnDownload)));

        // With no file and no network, opening the lesson toasts connect_internet, and the
        // download button does not start a progress.
        LessonDetailActivity noFile = lesson();
        assertEquals(noFile.getString(R.string.connect_internet), toast());
        LessonsTest.touch(noFile.findViewById(R.id.btnDownload));
        assertEquals(View.GONE, noFile.findViewById(R.id.download_progress).getVisibility());
    }

    @Test
    public void aDownloadFinishedWhilePausedIsPreparedBeforePlayStartsIt() throws Exception {
        // players() must run before the lesson screen creates its player, so that players.get(0)
        // is the lesson's player.
        List<MediaPlayer> players = LessonsTest.players();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.address() + "/audios/listening_v24/lesson_basic_03.mp3"),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        LessonDetailActivity lesson = lesson();
        File file = new File(TrungstormsixHelper.getFileDir(lesson), "lesson_basic_03.mp3");
        // The local copy has a 60000 ms preparation delay, so after the download the player stays
        // PREPARING until idle(61000) has passed it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 60000));
        View play = lesson.findViewById(R.id.btnPlay);
        LessonsTest.touch(play);
        AppHost.idle(500);
        // The second touch pauses playback, so the download completes while the player is paused.
        LessonsTest.touch(play);
        LessonsTest.touch(lesson.findViewById(R.id.btnDownload));
        AppHost.await(() -> lesson.findViewById(R.id.download_progress).getVisibility() == View.GONE);
        // Play while the file is still preparing leaves the player PREPARING; only a touch after
        // the preparation ends starts it.
        LessonsTest.touch(play);
        AppHost.idle(100);
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(players.get(0)).getState());
        AppHost.idle(61000);
        LessonsTest.touch(play);
        AppHost.idle(100);
        assertTrue(lesson.player.isPlaying());
    }

    @Test
    public void aTappedWordShowsItsMeaningsExamplesAndPronunciationInTheChosenLanguage() throws Exception {
        LessonDetailActivity lesson = lesson();
        Dialog dialog = tapWord(lesson, "time");
        assertEquals("time", ((com.rey.material.widget.EditText) dialog.findViewById(R.id.word)).getText().toString());
        assertEquals(List.of("noun the part of existence measured in minutes, hours and days"), shown(dialog, R.id.meaning));
        assertEquals(List.of("Excuse me, what time is it?", "-> the part of existence measured in minutes, hours and days"),
                shown(dialog, R.id.examples));
        // The grandparent of pronUk holds the UK and US labels with their transcriptions, read in
        // layout order.
        assertEquals(List.of("UK ", "/taɪm/", "US ", "/taɪm/"), AppHost.texts((View) dialog.findViewById(R.id.pronUk).getParent().getParent()));
        // tab2 hides the meanings, and tab1 shows them again.
        LessonsTest.touch(dialog.findViewById(R.id.tab2));
        assertEquals(View.GONE, dialog.findViewById(R.id.meaningWrapper).getVisibility());
        LessonsTest.touch(dialog.findViewById(R.id.tab1));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.meaningWrapper).getVisibility());

        Spinner language = dialog.findViewById(R.id.chooseLanguage);
        // Position 6 makes the dialog look the word up again in French, and the wait targets that
        // new meaning rather than the one already shown.
        language.setSelection(6);
        awaitAnswer(dialog, () -> shown(dialog, R.id.meaning).contains("temps"));
        assertEquals("French", language.getSelectedItem());
        assertEquals("temps", shown(dialog, R.id.meaning).get(0));
        assertEquals("-> time: temps", shown(dialog, R.id.examples).get(1));

        // An unknown word and an empty field both end with the not-found view and no meaning rows.
        for (String word : new String[]{"zebra", ""}) {
            ((com.rey.material.widget.EditText) dialog.findViewById(R.id.word)).setText(word);
            dialog.findViewById(R.id.translate).performClick();
            awaitAnswer(dialog, () -> dialog.findViewById(R.id.cannotfound).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.cannotfound).getVisibility());
            assertTrue(shown(dialog, R.id.meaning).isEmpty());
        }
    }

    @Test
    public void theSoundButtonsPlayTheWordFromTheServer() throws Exception {
        // Each sound is registered as 800 ms long, so after 1000 ms of idle the icon must have
        // returned from ic_sound_active to ic_sound.
        String[] sounds = {"/audios/uk/time.mp3", "/audios/us/time.mp3", "/audios/get_audios.php?q=time"};
        for (String sound : sounds) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.address() + sound),
                    new ShadowMediaPlayer.MediaInfo(800, 0));
        }
        Dialog dialog = tapWord(lesson(), "time");
        int[] buttons = {R.id.pronUkAudio, R.id.pronUsAudio, R.id.playAudio};
        for (int button : buttons) {
            ImageView sound = dialog.findViewById(button);
            // The general play button reacts to a touch, while the UK and US buttons react to a
            // click.
            if (button == R.id.playAudio) {
                LessonsTest.touch(sound);
            } else {
                sound.performClick();
            }
            AppHost.idle(100);
            assertEquals(R.drawable.ic_sound_active, LessonsTest.image(sound));
            AppHost.idle(1000);
            assertEquals(R.drawable.ic_sound, LessonsTest.image(sound));
        }
    }

    @Test
    public void theStarSavesTheWordAndASecondTapUnsavesIt() throws Exception {
        LessonDetailActivity lesson = lesson();
        Dialog dialog = tapWord(lesson, "time");
        ImageView star = dialog.findViewById(R.id.save);
        assertEquals(R.drawable.ic_action_favorite_outline, LessonsTest.image(star));
        // Taps 1 and 3 leave one saved word and the filled icon, and tap 2 leaves none and the
        // outline, so tap % 2 gives the expected count.
        for (int tap = 1; tap <= 3; tap++) {
            star.performClick();
            List<Vocabulary> saved = new DicApp(lesson).getDaoSession().getVocabularyDao().loadAll();
            assertEquals(tap % 2, saved.size());
            assertEquals(tap % 2 == 1 ? R.drawable.ic_action_favorite : R.drawable.ic_action_favorite_outline,
                    LessonsTest.image(star));
        }
        // The stored word keeps its US transcription and is marked as a favourite.
        Vocabulary time = new DicApp(lesson).getDaoSession().getVocabularyDao().loadAll().get(0);
        assertEquals("/taɪm/", time.getEn_us_pron());
        assertTrue(time.getFavorite());

        dialog.dismiss();
        tapWord(lesson, "what");
        // The later checks read views of the first dialog, so they hold only if the dictionary
        // shows that same dialog again for each new word.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imgWordList).getVisibility());
        dialog.dismiss();
        offline(lesson);
        tapWord(lesson, "time");
        // With the connection marked offline, the saved word still shows its meaning and a filled
        // star.
        assertEquals(List.of("noun the part of existence measured in minutes, hours and days"), shown(dialog, R.id.meaning));
        assertEquals(R.drawable.ic_action_favorite, LessonsTest.image(star));

        // with a token, a save that cannot reach the server still unsaves the word here
        lesson.getSharedPreferences(lesson.getPackageName(), 0).edit().putString("api_token", "token").apply();
        // Port 1 on the loopback address gives a save server that cannot be reached.
        PreferenceManager.getDefaultSharedPreferences(lesson).edit().putString("word_save_server", "http://127.0.0.1:1").apply();
        star.performClick();
        // Even though the server save fails, the word is still removed from the local vocabulary
        // table.
        AppHost.await(() -> new DicApp(lesson).getDaoSession().getVocabularyDao().count() == 0);
        assertEquals(0, new DicApp(lesson).getDaoSession().getVocabularyDao().count());
    }

    @Test
    public void aCapitalisedWordIsLookedUpAgainInLowerCase() throws Exception {
        LessonDetailActivity lesson = lesson();
        Dialog dialog = tapWord(lesson, "Excuse");
        // The reply for Excuse ends in the not-found view, while Time below is answered under its
        // lower-case form.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cannotfound).getVisibility());
        dialog.dismiss();
        DictionaryDialogGlobe dictionary = new DictionaryDialogGlobe(lesson);
        dictionary.translate("Time");
        AppHost.idle(10);
        awaitAnswer(ShadowDialog.getLatestDialog(), () -> !dictionary.mean.isEmpty());
        assertEquals("time", dictionary.currentWord);
        assertTrue(dictionary.mean.contains("the part of existence"));
    }

    @Test
    public void aReplyGivesPhraseRowsOfAtMostFourMeaningsAndExamplePairs() {
        DictionaryDialogGlobe dictionary = new DictionaryDialogGlobe(lesson());
        // The first entry has a phrase and six meanings, one of them a repeat. The second entry
        // has only a bold meaning, and the third is empty.
        JsonArray tuc = JsonParser.parseString("[{\"phrase\":{\"text\":\"livre\"},\"meanings\":[{\"text\":\"a\"},"
                + "{\"text\":\"b\"},{\"text\":\"a\"},{\"text\":\"c\"},{\"text\":\"d\"},{\"text\":\"e\"}]},"
                + "{\"meanings\":[{\"text\":\"<b>f</b>\"}]},{}]").getAsJsonArray();
        JsonArray examples = JsonParser.parseString("[{\"first\":\"one <b>book</b>\",\"second\":\"un livre\"}]")
                .getAsJsonArray();
        // translate("") opens the dialog, and idle lets it show before the reply is fed in
        // directly.
        dictionary.translate("");
        AppHost.idle(100);
        dictionary.setMeaningAndExamples(tuc, examples);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first entry gives a row of livre plus a, b, c, d: the repeated a is skipped and e
        // falls beyond four. The second entry gives f with its tags removed, and the empty third
        // entry adds no row.
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.meaning)).getChildCount());
        assertEquals(List.of("livre", "a", "b", "c", "d", "f"), shown(dialog, R.id.meaning));
        // The example's tags are removed, and the translation is shown prefixed with "-> ".
        assertEquals(List.of("one book", "-> un livre"), shown(dialog, R.id.examples));
        // mean and str_examples keep the raw JSON text of the reply.
        assertEquals(tuc.toString(), dictionary.mean);
        assertEquals(examples.toString(), dictionary.str_examples);
    }
}
