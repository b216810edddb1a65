/*
 * Robolectric tests of the saved-word list, the word card, the guess score, the picture-word
 * stores and the search suggestions. Before each test a temporary folder gets a small sound file
 * and a listening server over that folder; after each test the server is stopped. The helper
 * wordList drives a lesson's dictionary dialog to save words and then follows the dialog's list
 * icon, and most list tests start from it. Sounds reach the shadowed MediaPlayer only for sources
 * the test registers first, as media info or as an exception.
 */
package com.WelveRen.app.listening;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.listening.dictionarylibrary.AccessDatabaseHelper;
import com.WelveRen.app.listening.dictionarylibrary.DicApp;
import com.WelveRen.app.listening.dictionarylibrary.ListVocDicActivity;
import com.WelveRen.app.listening.dictionarylibrary.TrungstormsixHelper;
import com.WelveRen.app.listening.dictionarylibrary.fragments.VocFragment;
import com.rey.material.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ListeningServer server;
    /**
     * Written to us/time.mp3 in the served folder; the first test compares the downloaded copy
     * with these five bytes, so its length is also the point at which the download counts as
     * finished.
     */
    byte[] sound = {1, 2, 3, 4, 5};

    @Before
    public void startServer() throws Exception {
        // Pausing the shadow choreographer means frame callbacks run only when the test advances
        // the clock, so each wait in the tests decides when the views update.
        ShadowChoreographer.setPaused(true);
        new File(folder.getRoot(), "us").mkdirs();
        // The tests request this file as server.address() + "/audios/us/time.mp3", so the us
        // folder must exist before the server is built over the folder root.
        Files.write(new File(folder.getRoot(), "us/time.mp3").toPath(), sound);
        server = AppHost.listeningServer(folder.getRoot());
    }

    @After
    public void stopServer() {
        // Stopping here lets the next test start its own server over its own temporary folder.
        server.stop();
    }

    /** Saves the words in the dictionary dialog of a lesson, then opens the list from its icon. */
    static ListVocDicActivity wordList(String... words) throws Exception {
        LessonDetailActivity lesson = ServerJobsTest.lesson();
        Dialog dialog = ServerJobsTest.tapWord(lesson, "what");
        for (String word : words) {
            lookUp(dialog, word);
            dialog.findViewById(R.id.save).performClick();
        }
        // This last lookup is not followed by save, so the list holds only the words passed in;
        // with wordList("time") the long-press test ends with one row.
        lookUp(dialog, "half");
        dialog.findViewById(R.id.imgWordList).performClick();
        // follow returns the list activity that the tap on the icon started, and the wait lets its
        // rows load before they are read.
        ListVocDicActivity list = AppHost.follow(lesson);
        AppHost.idle(100);
        return list;
    }

    static void lookUp(Dialog dialog, String word) throws Exception {
        ((EditText) dialog.findViewById(R.id.word)).setText(word);
        dialog.findViewById(R.id.translate).performClick();
        // Waits until the meaning view shows text, which means the server has answered. A later
        // tap on save then acts on a word that was actually looked up.
        ServerJobsTest.awaitAnswer(dialog, () -> !ServerJobsTest.shown(dialog, R.id.meaning).isEmpty());
    }

    @Test
    public void theSavedWordsAreListedPlayedLookedUpAndDeleted() throws Exception {
        ListVocDicActivity list = wordList("time", "half");
        ListView rows = list.findViewById(R.id.listVocs);
        // Each row shows the word with its phonetic spelling. Only the first two texts are
        // compared, because texts may return more than the rows.
        assertEquals(Arrays.asList("time /taɪm/", "half /hæf/"), AppHost.texts(rows).subList(0, 2));

        // Duration 500 ms and no preparation delay, so the player prepares and starts at once when
        // the row's play icon is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.address() + "/audios/us/time.mp3"),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ImageView play = rows.getChildAt(0).findViewById(R.id.imgPlay);
        play.performClick();
        // While the sound plays, the icon shows its active image.
        assertEquals(R.drawable.ic_sound_active, LessonsTest.image(play));
        File kept = new File(TrungstormsixHelper.getFileDir(list), "audios/us/time.mp3");
        // Playing also keeps a copy under the app's file folder. The test waits first for the file
        // to exist and then for its full five bytes, because the file can appear before it is
        // completely written.
        AppHost.await(kept::exists);
        AppHost.await(() -> kept.length() == sound.length);
        assertArrayEquals(sound, Files.readAllBytes(kept.toPath()));

        // A tap on the "half" row opens the dictionary dialog on that word, with the list icon
        // hidden. Save then acts as a toggle and removes the saved word, which leaves one row once
        // the dialog is dismissed.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        AppHost.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("half", ((EditText) dialog.findViewById(R.id.word)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.imgWordList).getVisibility());
        dialog.findViewById(R.id.save).performClick();
        dialog.dismiss();
        AppHost.idle(100);
        assertEquals(List.of("time /taɪm/"), AppHost.texts(rows).subList(0, 1));
        assertEquals(1, rows.getAdapter().getCount());

        // The delete menu item clears every row and shows the noData view; a freshly built list
        // activity with no saved words shows the message text.
        shadowOf(list).clickMenuItem(R.id.delete);
        AppHost.idle(100);
        assertEquals(0, rows.getAdapter().getCount());
        TextView noData = list.findViewById(R.id.noData);
        assertEquals(View.VISIBLE, noData.getVisibility());
        ListVocDicActivity empty = Robolectric.buildActivity(ListVocDicActivity.class).setup().get();
        assertEquals("No word is added in the list, please look up and add word to list first!",
                ((TextView) empty.findViewById(R.id.noData)).getText().toString());
    }

    @Test
    public void aSoundThatCannotBePreparedIsNotStartedAndEachPlayerIsReleasedAtItsOwnEnd() throws Exception {
        // The tests read players from its end, with the last entry being the newest player.
        List<MediaPlayer> players = LessonsTest.players();
        ListVocDicActivity list = wordList("time", "half");
        ListView rows = list.findViewById(R.id.listVocs);
        // The server URL for half.mp3 is made to fail preparation, so the icon must stay the idle
        // one and the player must already be released, which is its END state.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.address() + "/audios/us/half.mp3"), new IOException("404"));
        ImageView half = rows.getChildAt(1).findViewById(R.id.imgPlay);
        half.performClick();
        assertEquals(R.drawable.ic_sound, LessonsTest.image(half));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());

        String sound = server.address() + "/audios/us/time.mp3";
        // The second tap on "time" can play the copy kept in the file folder, so both the server
        // URL and the local path, built with the same doubled slash, are registered.
        for (String source : new String[]{sound, TrungstormsixHelper.getFileDir(list) + "/" + "/audios/us/time.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        ImageView time = rows.getChildAt(0).findViewById(R.id.imgPlay);
        time.performClick();
        // Worked timing: the first player starts at 0 and the second at 300 ms. After 600 ms the
        // first has passed its 500 ms end and is released, while the second is at 300 ms and still
        // playing.
        AppHost.idle(300);
        time.performClick();
        AppHost.idle(300);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 2)).getState());
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void theProgressOfASyncClosesOnAFailedOrMalformedReply() throws Exception {
        ListVocDicActivity list = Robolectric.buildActivity(ListVocDicActivity.class).setup().get();
        // The sync needs a token in the preferences named after the package.
        list.getSharedPreferences(list.getPackageName(), 0).edit().putString("api_token", "token").apply();
        // no such page (404), then a reply that is no list of words
        for (String path : new String[]{"", "/apiv1"}) {
            // An empty path gives a 404 and "/apiv1" gives a reply that is not a list. In both
            // cases the progress dialog must open and then close. The path is passed as the
            // failure message so that a failure shows which case it was.
            PreferenceManager.getDefaultSharedPreferences(list).edit().putString("word_sync_server", server.address() + path).apply();
            shadowOf(list).clickMenuItem(R.id.sync);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            AppHost.await(() -> !progress.isShowing());
            assertFalse(path, progress.isShowing());
        }
    }

    @Test
    public void aLongPressOpensTheWordCardWithSpeakingPractice() throws Exception {
        ListVocDicActivity list = wordList("time");
        ListView rows = list.findViewById(R.id.listVocs);
        // A long press replaces the list view with a word card fragment, which is read as the
        // first fragment.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        AppHost.idle(100);
        View card = list.getSupportFragmentManager().getFragments().get(0).getView();
        TextView word = card.findViewById(R.id.tvWord);
        assertEquals("time", word.getText().toString());
        assertEquals("/taɪm/", ((TextView) card.findViewById(R.id.tvPhone)).getText().toString());
        ImageView star = card.findViewById(R.id.imgFav);
        // A saved word starts as a favourite. Tapping the star clears it both on the card and in
        // the stored vocabulary row.
        assertEquals(R.drawable.ic_action_favorite, LessonsTest.image(star));
        star.performClick();
        assertEquals(R.drawable.ic_action_favorite_outline, LessonsTest.image(star));
        assertFalse(new DicApp(list).getDaoSession().getVocabularyDao().loadAll().get(0).getFavorite());

        card.findViewById(R.id.speak).performClick();
        Intent recogniser = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recogniser.getAction());
        assertEquals("Try to say: time!", recogniser.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // The recogniser returns "tame" and "Tim". The card turns this into 4 stars, stores them
        // under the row id plus "_stars" and shows the same rating.
        shadowOf(list).receiveResult(recogniser, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("tame", "Tim"))));
        long id = new DicApp(list).getDaoSession().getVocabularyDao().loadAll().get(0).getId();
        assertEquals(4, list.getSharedPreferences(list.getPackageName(), 0).getInt(id + "_stars", -1));
        assertEquals(4f, ((RatingBar) card.findViewById(R.id.stars)).getRating(), 0f);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.address() + "/audios/uk/time.mp3"),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        List<MediaPlayer> players = LessonsTest.players();
        ((VocFragment) list.getSupportFragmentManager().getFragments().get(0)).playAudio(star);
        assertTrue(players.get(0).isPlaying());

        Spannable text = (Spannable) word.getText();
        // The word text carries a clickable span that opens the dictionary dialog on that word.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(word);
        AppHost.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("time", ((EditText) dialog.findViewById(R.id.word)).getText().toString());
        dialog.dismiss();

        // Going back removes the card, and the list still has its one row.
        list.onBackPressed();
        AppHost.idle(100);
        assertNull(list.findViewById(R.id.tvWord));
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void aGuessScoresByTheLettersItSharesAndWhereTheyStand() {
        VocFragment card = new VocFragment();
        assertEquals(100, card.compareString("time", "time"), 0.01);
        assertEquals(100, card.compareString("time", " time "), 0.01);
        assertEquals(75, card.compareString("time", "Time"), 0.01);
        assertEquals(75, card.compareString("time", "tame"), 0.01);
        assertEquals(87.5, card.compareString("time", "times"), 0.01);
        assertEquals(0, card.compareString("time", ""), 0.01);
    }

    @Test
    public void theWordStoreGivesAllAndTheNewestWordsAndAnEmptyCategory() {
        // createDatabase returns the store itself, which must then be opened before it is queried.
        PicVocDataSource words = new PicVocDataSource(RuntimeEnvironment.getApplication()).createDatabase();
        words.open();
        List<Voc> all = words.getAllVocsByCat(0L);
        // Category 0 gives all 44 words, starting with apple and pineapple. Category -1 gives 21
        // newest words, and category 1 is empty.
        assertEquals(44, all.size());
        assertEquals(List.of("apple", "pineapple"), List.of(all.get(0).getEn(), all.get(1).getEn()));
        assertEquals(21, words.getAllVocsByCat(-1L).size());
        assertTrue(words.getAllVocsByCat(1L).isEmpty());
        // Deleting every row with id above 15 straight in the picdic database leaves 15 rows, and
        // category -1 then returns all 15.
        SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("picdic").getPath(), null, 0)
                .delete("vocabularies", "id > 15", null);
        assertEquals(15, words.getAllVocsByCat(-1L).size());
        // a note that cannot be written on a closed store is dropped, not retried without end
        words.close();
        words.updateNote(1, "a fruit");
    }

    @Test
    public void aWordDatabaseThatCannotBeCopiedIsAnErrorAndLeavesNoFile() {
        // When the copy fails, createDataBase throws an Error with this message and the target
        // database file must not exist afterwards.
        Error error = assertThrows(Error.class, () -> new AccessDatabaseHelper(RuntimeEnvironment.getApplication()).createDataBase());
        assertEquals("Unable to copy database", error.getMessage());
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("ieltsVocsv21.sqlite").exists());
    }

    static List<String> suggestions(String path, String... args) {
        List<String> words = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://" + PicVocSearchProvider.AUTHORITY + "/" + path), null, " ?", args, null)) {
            for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
                words.add(cursor.getString(1));
            }
        }
        return words;
    }

    @Test
    public void searchSuggestionsComeExactThenPrefixThenContainingVisibleWords() {
        // Order is exact match, then words starting with the query, then words containing it.
        assertEquals(List.of("book", "bookcase", "cookbook", "notebook"), suggestions("search_suggest_query", "book"));
        assertEquals(List.of("bed", "bedroom", "flowerbed"), suggestions("search_suggest_query", "bed"));
        assertEquals(List.of("sun", "sunflower", "sunglasses"), suggestions("search_suggest_query", "sun"));
        // A one-letter query returns ten words, all starting with b.
        assertEquals(List.of("ball", "banana", "bed", "bedroom", "bee", "bell", "bicycle", "bird", "boat", "book"),
                suggestions("search_suggest_query", "b"));
        // The countries path also returns "bookmark", which the search_suggest_query path leaves
        // out. "countries/13" returns the single row "book".
        assertEquals(List.of("book", "bookcase", "bookmark", "cookbook", "notebook"), suggestions("countries", "book"));
        assertEquals(List.of("book"), suggestions("countries/13"));
    }

}
