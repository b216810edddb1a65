/*
 * Checks the rules under the speaking jobs directly on the application context, with no launcher
 * and no screens apart from the pagers and settings it builds itself. start() clears the
 * singletons and loads the helper again, so calling it twice acts as an app restart over the same
 * database file. edit() changes that file through a separate connection to set up edge cases:
 * empty texts, a missing question, an older schema version. Expected ids and counts come from the
 * sample DB.
 */
package com.WelveRen.app.speaking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import android.widget.ListView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.TTSSpanableContent;
import com.WelveRen.app.speaking.database.DataBaseHelper;
import com.WelveRen.app.speaking.exam.ExamFragment;
import com.WelveRen.app.speaking.lesson.LessonFragment;
import com.WelveRen.app.speaking.lesson.LessonPagerActivity;
import com.WelveRen.app.speaking.model.Lesson;
import com.WelveRen.app.speaking.model.LessonList;
import com.WelveRen.app.speaking.model.QuestionAnswer;
import com.WelveRen.app.speaking.model.QuestionList;
import com.WelveRen.app.speaking.model.TopicList;
import com.WelveRen.app.speaking.part.PartFragment;
import com.WelveRen.app.speaking.part.PartPagerActivity;
import com.WelveRen.app.writing.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The rules the speaking jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SpeakingRulesTest {

    /**
     * One application context serves every call, so DataBaseHelper.getInstance and the lists all
     * resolve the same database path.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private DataBaseHelper start() throws Exception {
        Speaking.reset();
        DataBaseHelper db = DataBaseHelper.getInstance(app);
        // load runs after getInstance on the freshly reset singleton, so each start works from the
        // file as it now stands.
        db.load();
        return db;
    }

    @Test
    public void topicFilterKeepsThePartAndTheChosenTopics() throws Exception {
        start();
        QuestionList questions = QuestionList.get(app);
        // An empty topic array means no filter, so all 12 Part 1 questions come back, the same 12
        // the jobs test counts.
        assertEquals(12, questions.getQuestionByTopics(1, new Integer[0]).size());
        // the filter dialog gives positions in the topic list; the query takes their ids
        Integer[] ids = TopicList.get(app).getIds(new Integer[]{1, 4});
        // Positions 1 and 4 map to ids 2 and 5 here, each id being its position plus one in the
        // sample topic order.
        assertArrayEquals(new Integer[]{2, 5}, ids);
        List<QuestionAnswer> chosen = questions.getQuestionByTopics(2, ids);
        // Four Part 2 questions fall under topics 2 and 5 together; each is then checked for both
        // the part and a chosen topic.
        assertEquals(4, chosen.size());
        for (QuestionAnswer question : chosen) {
            assertEquals(2, question.getPart());
            assertTrue(question.getTopicId() == 2 || question.getTopicId() == 5);
        }
        QuestionAnswer random = questions.getRandomQuestion(3, new Integer[]{6});
        assertEquals(3, random.getPart());
        assertEquals(6, random.getTopicId());
        // a part and topic with one question give that question
        edit("DELETE FROM question_answer WHERE qa_id = " + random.getId());
        // Part 3 of topic 6 held two questions, so after one is deleted the random pick has one
        // choice and must return it.
        assertEquals(1, questions.getQuestionByTopics(3, new Integer[]{6}).size());
        assertEquals(questions.getQuestionByTopics(3, new Integer[]{6}).get(0).getId(),
                questions.getRandomQuestion(3, new Integer[]{6}).getId());
    }

    private void edit(String sql) {
        // The connection opens the file by path and closes after each statement, so the helper's
        // next read sees the change.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath(DataBaseHelper.DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        file.execSQL(sql);
        file.close();
    }

    @Test
    public void playOnAnEmptyLessonOrAnswerSpeaksNothing() throws Exception {
        start();
        edit("UPDATE lesson SET l_content = '' WHERE l_id = 2");
        edit("UPDATE question_answer SET qa_answer = '' WHERE qa_id = 3");
        // Lesson 2 and answer 3 were blanked just above, so each pager opens on empty text.
        Intent lesson = new Intent(app, LessonPagerActivity.class).putExtra(LessonFragment.EXTRA_LESSON_ID, 2);
        Intent part = PartPagerActivity.newIntent(app, 1).putExtra("questionintent.QUESTION_ID", 3);
        for (Activity page : List.of(Robolectric.buildActivity(LessonPagerActivity.class, lesson).setup().get(),
                Robolectric.buildActivity(PartPagerActivity.class, part).setup().get())) {
            // With nothing to speak, the engine gets no utterance and the button keeps the play
            // icon rather than changing state.
            assertTrue(Speaking.play(page).getSpokenTextList().isEmpty());
            ImageView play = page.findViewById(R.id.tts_play);
            assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void spokenSentencesKeepTheirOwnPositionsInTheText() {
        String text = "Yes, I do. Yes, I do. (Really!)";
        // The three fragments each split text their own way and must agree on every piece and
        // offset.
        List<Function<String, ArrayList<TTSSpanableContent>>> splitters = List.of(
                new PartFragment()::initListTTS, new ExamFragment()::initListTTS, new LessonFragment()::initListTTS);
        for (Function<String, ArrayList<TTSSpanableContent>> splitter : splitters) {
            List<String> found = new ArrayList<>();
            for (TTSSpanableContent sentence : splitter.apply(text)) {
                found.add(sentence.getSentence() + "@" + sentence.getStart() + "-" + sentence.getEnd());
            }
            assertEquals(List.of("Yes@0-3", " I do@4-9", " Yes@10-14", " I do@15-20", " @21-22", "Really@23-29"), found);
        }
    }

    @Test
    public void doneAndPinOutliveARestartAndAnUpgradeUntilSettingsClearThem() throws Exception {
        DataBaseHelper db = start();
        Lesson lesson = LessonList.get(app).getLesson(2);
        lesson.setDone(true);
        // Done and pin are stored through separate update calls, each taking the lesson after its
        // flag is set.
        LessonList.get(app).updateLessonDone(lesson);
        lesson.setPin(true);
        LessonList.get(app).updateLessonPin(lesson);

        // This second start acts as a restart; both flags must be read back from the file.
        start();
        assertTrue(LessonList.get(app).getLesson(2).isDone() && LessonList.get(app).getLesson(2).isPin());

        String path = app.getDatabasePath(DataBaseHelper.DB_NAME).getPath();
        SQLiteDatabase file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // Setting the stored version to 37 makes the next open see an older schema than
        // DB_VERSION. The flags must survive that upgrade, and the version is then back at
        // DB_VERSION.
        file.execSQL("PRAGMA user_version = 37");
        file.close();
        db = start();
        assertTrue(LessonList.get(app).getLesson(2).isDone() && LessonList.get(app).getLesson(2).isPin());
        file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(DataBaseHelper.DB_VERSION, file.getVersion());
        file.close();

        // The clear actions live in the writing module's settings screen; each one clears only its
        // own list.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ListView preferences = settings.findViewById(android.R.id.list);
        shadowOf(preferences).clickFirstItemContainingText("Clear the speaking Pin list");
        // Clearing pins leaves the single done row in place.
        assertEquals(List.of(0, 1), List.of(db.getPins().size(), db.getDones().size()));
        shadowOf(preferences).clickFirstItemContainingText("Clear the speaking Done list");
        assertEquals(0, db.getDones().size());
    }
}
