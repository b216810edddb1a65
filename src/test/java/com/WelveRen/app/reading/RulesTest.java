/*
 * Checks the reading rules below the screens. It counts Solutions results for each question type
 * by answering the first two rows of a set right and wrong. Utils.generateQuestion is checked on
 * question strings, and both fragments' initListTTS on splitting text into spoken pieces with
 * offsets. A pin stored through DataBaseHelper must read the same from a single part and from the
 * grouped list.
 */
package com.WelveRen.app.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.lesson.LessonFragment;
import com.WelveRen.app.reading.main.HomeActivity;
import com.WelveRen.app.reading.model.ApplicationModules;
import com.WelveRen.app.reading.model.Part;
import com.WelveRen.app.reading.model.Question;
import com.WelveRen.app.reading.model.Utils;
import com.WelveRen.app.reading.sample.SampleFragment;
import com.WelveRen.app.speaking.app.TTSSpanableContent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A tall screen keeps the first two quiz rows of each set laid out, so getChildAt can reach them.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class RulesTest extends ReadingTest {

    /** Per type: right, wrong, then blank answers give the counts not attempted, correct, incorrect. */
    @Test
    public void quizCountsNotAttemptedCorrectAndIncorrectForEachQuestionType() {
        HomeActivity home = home();
        // A single digit is a 1-based option number mapped to option1 to option3; other text is
        // typed. A set of four questions gives 2 not attempted, a set of three gives 1. The
        // INSULATION answer, with its spaces and capitals, is expected to count as correct.
        String[][] sets = { // set, right and wrong answer (option number or typed text), counts
                {"Rethinking Homework, Questions 1-4", "2", "3", "Not attempted: 2\nCorrect: 1\nIncorrect: 1"},
                {"Rooftop Gardens, Questions 1-4", "1", "3", "Not attempted: 2\nCorrect: 1\nIncorrect: 1"},
                {"Rooftop Gardens, Questions 5-7", "2", "1", "Not attempted: 1\nCorrect: 1\nIncorrect: 1"},
                {"Rooftop Gardens, Questions 8-10", " INSULATION ", "rain", "Not attempted: 1\nCorrect: 1\nIncorrect: 1"}};
        List<String> rows = AppHost.texts(home.findViewById(R.id.recyclerViewSections));
        for (String[] set : sets) {
            // Rows are matched by prefix because set rows carry more text after the set name.
            AppHost.tap(home.findViewById(R.id.recyclerViewSections),
                    rows.stream().filter(row -> row.startsWith(set[0])).findFirst().get());
            Activity quiz = AppHost.follow(home);
            AppHost.idle(0);
            RecyclerView questions = quiz.findViewById(R.id.recyclerViewQuiz);
            // Only the first two rows are answered: row 0 with the right answer and row 1 with the
            // wrong one.
            for (int row = 0; row < 2; row++) {
                String answer = set[row + 1];
                if (answer.matches("\\d")) {
                    ((RadioButton) questions.getChildAt(row).findViewById(new int[]{R.id.option1, R.id.option2,
                            R.id.option3}[Integer.parseInt(answer) - 1])).performClick();
                } else {
                    EditText field = questions.getChildAt(row).findViewById(R.id.quiz_edit_text);
                    field.requestFocus();
                    field.setText(answer);
                }
            }
            AppHost.tap(root(quiz), "Solutions");
            // The set name is the failure message, so a failing assertion names the set that
            // broke.
            assertEquals(set[0], set[3], ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(android.R.id.message)).getText().toString());
        }
    }

    @Test
    public void generateQuestionMakesOneQuestionPerAnswerWithTheOptionsOfItsType() {
        // Question texts split on |, answers on _, each question's options on ; and then _, and
        // details on @. The first question's options a_b_b must come out as a, b with the repeated
        // b dropped.
        List<Question> choice = Utils.generateQuestion(1, "First?|Second?", "2_1", "a_b_b;c_d", "why a@why c");
        assertEquals(2, choice.size());
        assertEquals("Second?", choice.get(1).getText());
        assertEquals("1", choice.get(1).getAnswer());
        assertEquals(Arrays.asList("a", "b"), choice.get(0).getOptions());
        assertEquals(Arrays.asList("c", "d"), choice.get(1).getOptions());
        assertEquals("why c", choice.get(1).getDetails());
        // Types 2 and 9 get fixed three-way options whatever the options string is, here null.
        assertEquals(Arrays.asList("True", "False", "Not Given"), Utils.generateQuestion(2, "S", "1", null, null).get(0).getOptions());
        assertEquals(Arrays.asList("Yes", "No", "Not Given"), Utils.generateQuestion(9, "S", "3", null, null).get(0).getOptions());
        // Text and answer are trimmed, a type-5 question gets no options, and details that are
        // only spaces become null.
        Question text = Utils.generateQuestion(5, " The ___ ", " word ", null, "  ").get(0);
        assertEquals(Arrays.asList("The ___", "word"), Arrays.asList(text.getText(), text.getAnswer()));
        assertEquals(0, text.getOptions().size());
        assertNull(text.getDetails());
    }

    @Test
    public void textIsSpokenInPiecesSplitAtPunctuationWithTheirOffsets() {
        String text = "Hi, there. Is it (really) done?";
        // Pieces split at , . ( ) ? with end offsets that exclude the mark. For example " there"
        // runs from 3, after the comma at 2, to 9, where the full stop is. " Is it " ends at 17,
        // where the bracket opens.
        String expected = "[Hi 0-2,  there 3-9,  Is it  10-17, really 18-24,  done 25-30]";
        assertEquals(expected, pieces(new LessonFragment().initListTTS(text)));
        assertEquals(expected, pieces(new SampleFragment().initListTTS(text)));
    }

    /** A set stored as pinned reads as pinned and not done, alone and in the list of sets. */
    @Test
    public void aPinnedSetReadsPinnedAndNotDone() {
        // load fills the database before a pin can refer to part 2.
        db().load();
        db().insertPin(2, ApplicationModules.QUESTIONS.getValue());
        // The grouped list also holds type headings, so only Part items with id 2 are kept.
        Part listed = (Part) db().getPartListByType().stream()
                .filter(item -> item instanceof Part && ((Part) item).getId() == 2).findFirst().get();
        for (Part part : new Part[]{db().getPart(2), listed}) {
            // Both flags go into one string, so a failure shows pin and done together for
            // whichever of the two parts failed.
            assertEquals("pin true, done false", "pin " + part.isPin() + ", done " + part.isDone());
        }
    }

    /**
     * Formats each piece as sentence start-end, so a whole split compares as one string.
     */
    private static String pieces(List<TTSSpanableContent> list) {
        return list.stream().map(p -> p.getSentence() + " " + p.getStart() + "-" + p.getEnd())
                .collect(Collectors.toList()).toString();
    }
}
