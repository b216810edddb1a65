/*
 * Drives the practice flow end to end. It reads the home list of question sets grouped under type
 * headings, opens one set in QuizPagerActivity and answers it. It then checks the Solutions counts
 * and per-row marks, Reset, night mode, large text and recreation. The second test rebinds a shown
 * row by hand to another question, as RecyclerView does with a recycled row. It checks that no
 * choice, mark or typed text from the earlier question stays on the row. Both tests read rows by
 * child index, so they need those rows to be laid out.
 */
package com.WelveRen.app.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.main.HomeActivity;
import com.WelveRen.app.reading.part.quiz.QuizPagerActivity;
import com.WelveRen.app.reading.part.quiz.QuizRecyclerAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The tall screen lets every set row and every quiz row the test reads by child index be laid out
 * at once.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class PracticeTest extends ReadingTest {

    @Test
    public void setsGroupedByTypeOpenAQuizThatMarksCountsResetsAndRestyles() {
        HomeActivity home = home();
        List<String> rows = AppHost.texts(home.findViewById(R.id.recyclerViewSections));
        // The ten rows mix type headings with set rows: index 0, 2, 5 and 7 are headings and index
        // 6 is a set under the True / False / Not Given heading.
        assertEquals(10, rows.size());
        assertEquals("Yes / No / Not Given", rows.get(0));
        assertEquals("Sentence completion", rows.get(2));
        assertEquals("True / False / Not Given", rows.get(5));
        assertTrue(rows.get(6).startsWith("Rooftop Gardens, Questions 1-4"));
        assertEquals("Multiple choice", rows.get(7));

        AppHost.tap(home.findViewById(R.id.recyclerViewSections), rows.get(6));
        // The activity is built through a controller from the intent the tap started, rather than
        // followed, so the test can recreate it at the end.
        ActivityController<QuizPagerActivity> controller = Robolectric.buildActivity(QuizPagerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        QuizPagerActivity quiz = controller.get();
        AppHost.idle(0);
        ((TabLayout) quiz.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.idle(0);
        assertTrue(AppHost.texts(root(quiz)).contains("Academic Passage 1: Rooftop Gardens in Crowded Cities"));
        ((TabLayout) quiz.findViewById(R.id.tabs)).getTabAt(0).select();

        RecyclerView questions = quiz.findViewById(R.id.recyclerViewQuiz);
        option(questions, 0, R.id.option1).performClick(); // True: right
        option(questions, 1, R.id.option1).performClick(); // True: wrong, the answer is False
        AppHost.tap(root(quiz), "Solutions");
        AppHost.idle(0);
        // The set has four questions: one right, one wrong and two untouched, giving 2 not
        // attempted, 1 correct and 1 incorrect.
        assertEquals("Not attempted: 2\nCorrect: 1\nIncorrect: 1",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Expected marks by row after Solutions: a check for the right answer, a cross for the
        // wrong one and a help mark for the first unanswered row.
        int[] marks = {R.drawable.check_circle_outline, R.drawable.close_circle_outline, R.drawable.help_circle_outline};
        for (int i = 0; i < marks.length; i++) {
            ImageView mark = questions.getChildAt(i).findViewById(R.id.radio_done);
            assertEquals(marks[i], shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
        // The wrongly answered row now shows its correct answer.
        assertEquals("False", ((TextView) questions.getChildAt(1).findViewById(R.id.quiz__answer)).getText().toString());

        // Reset must clear both the chosen option and the mark shown by Solutions.
        AppHost.tap(root(quiz), "Reset");
        AppHost.idle(0);
        assertFalse(option(questions, 0, R.id.option1).isChecked());
        assertEquals(View.GONE, questions.getChildAt(0).findViewById(R.id.radio_done).getVisibility());

        assertNightModeAndLargeText(quiz, R.id.toolbar, R.id.action_night_mode_section,
                R.id.action_text_size_section, R.id.section_label);

        // After recreation the new activity must still show the same set's label, taken again from
        // its intent.
        controller.recreate();
        AppHost.idle(0);
        assertTrue(((TextView) controller.get().findViewById(R.id.section_label)).getText().toString()
                .startsWith("Rooftop Gardens, Questions 1-4"));
    }

    /** A row that RecyclerView binds again to another question shows that question alone. */
    @Test
    public void aRowBoundAgainShowsOnlyItsNewQuestion() {
        HomeActivity home = home();
        AppHost.tap(home.findViewById(R.id.recyclerViewSections),
                "Rooftop Gardens, Questions 5-7: Choose the correct answer.");
        QuizPagerActivity quiz = AppHost.follow(home);
        AppHost.idle(0);
        RecyclerView questions = quiz.findViewById(R.id.recyclerViewQuiz);
        // The first question of this set has a fourth option, so choosing it leaves option4
        // checked on the row before the rebind.
        option(questions, 0, R.id.option4).performClick();
        AppHost.tap(root(quiz), "Solutions");
        ShadowDialog.getLatestDialog().dismiss();
        View row = questions.getChildAt(0);
        rebind(questions, row, 1, false); // the second question has three options and no answer
        assertEquals(View.GONE, row.findViewById(R.id.option4).getVisibility());
        // -1 means no button in the group is checked, so the choice made for the first question
        // did not carry over.
        assertEquals(-1, ((RadioGroup) row.findViewById(R.id.quiz_radio_text)).getCheckedRadioButtonId());
        // In reset mode the row must hide the mark, the answer and the detail that Solutions
        // showed before.
        rebind(questions, row, 2, true);
        for (int id : new int[]{R.id.radio_done, R.id.quiz__answer, R.id.quiz__detail}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }

        // The same check for a set answered by typing: typed text must not outlive a rebind.
        quiz.finish();
        AppHost.tap(home.findViewById(R.id.recyclerViewSections),
                "Rooftop Gardens, Questions 8-10: Complete the sentences with ONE WORD from the passage.");
        quiz = AppHost.follow(home);
        AppHost.idle(0);
        questions = quiz.findViewById(R.id.recyclerViewQuiz);
        EditText field = questions.getChildAt(0).findViewById(R.id.quiz_edit_text);
        field.requestFocus();
        field.setText("insulation");
        AppHost.tap(root(quiz), "Solutions");
        ShadowDialog.getLatestDialog().dismiss();
        row = questions.getChildAt(0);
        rebind(questions, row, 1, true);
        // The rebound row shows an empty field, not the insulation typed for the first question.
        assertEquals("", ((EditText) row.findViewById(R.id.quiz_edit_text)).getText().toString());
        for (int id : new int[]{R.id.edit_done, R.id.quiz_question_answer, R.id.quiz_question_detail}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
    }

    /** Binds a shown row to another question as RecyclerView does with a recycled row, in Reset's or Solutions' mode. */
    private static void rebind(RecyclerView questions, View row, int question, boolean reset) {
        // Both flags are set before onBindViewHolder, and always to opposite values, so the bind
        // runs entirely in one mode: reset true means answers hidden, reset false means answers
        // shown.
        QuizRecyclerAdapter adapter = (QuizRecyclerAdapter) questions.getAdapter();
        adapter.setReset(reset);
        adapter.setShowAnswers(!reset);
        adapter.onBindViewHolder(questions.getChildViewHolder(row), question);
    }

    /**
     * Looks the option up inside one laid-out child row, so row must be an index of a row
     * currently on screen.
     */
    private static RadioButton option(RecyclerView questions, int row, int option) {
        return questions.getChildAt(row).findViewById(option);
    }
}
