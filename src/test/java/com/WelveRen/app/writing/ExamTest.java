/*
 * Exercises the writing module's practice test and band score calculator. Both tests use the
 * Writing base helpers to open the home and follow a card or drawer item. The practice test reads
 * each task page through task(). The shown question must match exactly one row in the question
 * table, and the word counter, the check and model dialogs and the shared text are all checked
 * against it. The calculator test checks its digit filter, the rounded band it shows, and the
 * error for an empty field.
 */
package com.WelveRen.app.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.exam.WritingExamActivity;
import com.WelveRen.app.writing.main.FeatureActivity;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExamTest extends Writing {

    @Test
    public void practiceTestAcademicAndGeneral() {
        FeatureActivity home = Writing.home();
        Writing.card(home, 5);
        WritingExamActivity exam = AppHost.follow(home);
        TextView about = exam.findViewById(R.id.starter_text_exam2);
        // The intro text is compared with the HTML string resource as it renders, without tags.
        String academic = Html.fromHtml(exam.getString(R.string.exam_academic)).toString();
        assertEquals(academic, about.getText().toString());
        exam.findViewById(R.id.general).performClick();
        assertEquals(Html.fromHtml(exam.getString(R.string.exam_general)).toString(), about.getText().toString());
        // Academic is chosen again before starting so task 1 is the chart task and not the letter.
        exam.findViewById(R.id.academic).performClick();
        exam.findViewById(R.id.start_quiz).performClick();
        AppHost.idle(0);

        View task1 = task(exam, 0);
        String question = ((TextView) task1.findViewById(R.id.expandable_text)).getText().toString();
        // The question on screen must be exactly one stored type 11 question, matched by its full
        // text.
        assertEquals(1, Writing.count("SELECT count(*) FROM question WHERE q_type=11 AND q_contentText=?", question));
        assertNotNull("the chart shows", ((ImageView) task1.findViewById(R.id.task_question_image)).getDrawable());
        EditText answer = task1.findViewById(R.id.taskAnswer);
        TextView words = task1.findViewById(R.id.wordCount);
        answer.setText("Cycling  tripled\nwhile car use fell");
        // "Cycling  tripled\nwhile car use fell" counts 6 words: runs of spaces and newlines each
        // count as one gap.
        assertEquals("Word Count: 6", words.getText().toString());
        answer.setText("");
        // An empty answer counts 0, not 1.
        assertEquals("Word Count: 0", words.getText().toString());
        // A blank line and angle brackets are kept so the shared text can be checked for the
        // answer exactly as typed.
        answer.setText("Car use fell.\n\nBuses <and> trams rose.");

        task1.findViewById(R.id.checkAnswer).performClick();
        AppHost.idle(0);
        assertEquals(Html.fromHtml(exam.getString(R.string.task1_check)).toString(), message(ShadowDialog.getLatestDialog()));
        task1.findViewById(R.id.showModel).performClick();
        AppHost.idle(0);
        // Task 1 may be a bar chart, a line graph or a pie chart, so the model may start with any
        // of the three.
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("The bar chart")
                || message(ShadowDialog.getLatestDialog()).startsWith("The line graph")
                || message(ShadowDialog.getLatestDialog()).startsWith("The pie chart"));
        task1.findViewById(R.id.sendFriend).performClick();
        String sent = Writing.shared();
        // The shared text starts with the question and ends with "Answer :", a blank line and the
        // typed answer.
        assertTrue(sent, sent.startsWith(question) && sent.endsWith("Answer :\n\nCar use fell.\n\nBuses <and> trams rose."));

        View task2 = task(exam, 1);
        String essay = ((TextView) task2.findViewById(R.id.expandable_text)).getText().toString();
        // Task 2 is a type 12 question, matched the same way as task 1.
        assertEquals(1, Writing.count("SELECT count(*) FROM question WHERE q_type=12 AND q_contentText=?", essay));
        ((EditText) task2.findViewById(R.id.taskAnswer)).setText("I agree.\n\nFirst, <b> is a tag.");
        task2.findViewById(R.id.sendFriend).performClick();
        sent = Writing.shared();
        assertTrue(sent, sent.startsWith(essay) && sent.endsWith("Answer :\n\nI agree.\n\nFirst, <b> is a tag."));

        exam.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back asks for confirmation first; only the positive button finishes the activity.
        assertEquals("Are you sure you want to close this Test?", message(ask));
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        assertTrue(exam.isFinishing());

        Writing.card(home, 5);
        exam = AppHost.follow(home);
        exam.findViewById(R.id.general).performClick();
        exam.findViewById(R.id.start_quiz).performClick();
        AppHost.idle(0);
        task1 = task(exam, 0);
        assertTrue(((TextView) task1.findViewById(R.id.expandable_text)).getText().toString().contains("Write a letter"));
        // The general task 1 is a letter and hides the image view.
        assertEquals(View.GONE, task1.findViewById(R.id.task_question_image).getVisibility());
    }

    @Test
    public void bandScoreCalculator() {
        FeatureActivity home = Writing.home();
        AppHost.drawer(home, R.id.nav_score);
        assertEquals("Band Score", home.getSupportActionBar().getTitle());
        View screen = Writing.shown(home).getView();
        EditText reading = screen.findViewById(R.id.reading);
        EditText writing = screen.findViewById(R.id.writing);
        reading.setText("8");
        // Replacing the one digit gives "6"; the filter accepts a single value from 0 to 9.
        reading.getText().replace(0, 1, "6");
        assertEquals("replacing the selected digit", "6", reading.getText().toString());
        reading.getText().append("1");
        // Appending "1" would make 61, which is out of range, so the text stays "6".
        assertEquals("61 is out of 0-9", "6", reading.getText().toString());
        writing.setText("7");
        ((EditText) screen.findViewById(R.id.speaking)).setText("6.5");
        ((EditText) screen.findViewById(R.id.listening)).setText("7");
        screen.findViewById(R.id.calculate).performClick();
        MaterialDialog result = (MaterialDialog) ShadowDialog.getLatestDialog();
        String content = result.getContentView().getText().toString();
        // 6, 7, 6.5 and 7 average to 6.625, which is shown as 6.5.
        assertTrue(content, content.startsWith("Band Score : 6.5\n\nDescription: Competent user"));
        result.dismiss();

        EditText listening = screen.findViewById(R.id.listening);
        listening.setText("");
        screen.findViewById(R.id.calculate).performClick();
        assertEquals("(0-9)", listening.getError().toString());
        // An empty field gets the "(0-9)" error and opens no new dialog, so the latest dialog is
        // still the earlier result; a valid field gets no error.
        assertSame("no result for an empty field", result, ShadowDialog.getLatestDialog());
        assertNull(reading.getError());
    }

    /** The view of a task page of the running test. */
    private static View task(WritingExamActivity exam, int page) {
        ViewPager pages = exam.findViewById(R.id.view_pager_exam);
        // The page is made current and the loop idled so its fragment has a view before it is
        // read.
        pages.setCurrentItem(page);
        AppHost.idle(0);
        return ((Fragment) pages.getAdapter().instantiateItem(pages, page)).getView();
    }

    private static String message(Dialog dialog) {
        // Both AlertDialog and the test's other dialogs are read through the platform message id.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
