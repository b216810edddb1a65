/*
 * Checks four rules of the writing section under Robolectric: how calculateScore turns four marks
 * into a band, how search and the type filter pick rows in the letter, essay and question lists,
 * that star and completed marks on graph rows outlive a restart, and that random exam tasks always
 * come from existing samples.
 */
package com.WelveRen.app.writing;

import static com.WelveRen.app.writing.score.CalculateFragment.calculateScore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.exam.Exam;
import com.WelveRen.app.writing.main.FeatureActivity;
import com.WelveRen.app.writing.model.Sample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Writing {

    @Test
    public void bandIsTheMeanRoundedToTheNearestHalfWithTheDescriptionOfItsWholeBand() {
        // The four marks are averaged, the mean is rounded to a half, and the description is that
        // of the whole band below it: 6, 6, 6 and 7 give 6.25, which rounds up to 6.5 and is still
        // described as band 6, Competent user.
        assertTrue(calculateScore(6, 6, 6, 7).startsWith("Band Score : 6.5\n\nDescription: Competent user"));
        assertTrue(calculateScore(6, 7, 7, 7).startsWith("Band Score : 7\n\nDescription: Good user"));
        // Means off the quarter points go to the nearer half: 6.125 here gives 6, and 8.875 below
        // gives 9.
        assertTrue(calculateScore(6, 6, 6, 6.5).startsWith("Band Score : 6\n\nDescription: Competent user"));
        assertTrue(calculateScore(5, 5, 5, 6).startsWith("Band Score : 5.5\n\nDescription: Modest user"));
        assertTrue(calculateScore(0, 0, 0, 0).startsWith("Band Score : 0\n\nDescription: Did not attempt the test"));
        assertTrue(calculateScore(9, 9, 9, 8.5).startsWith("Band Score : 9\n\nDescription: Expert user"));
        assertTrue(calculateScore(1, 1, 1, 1).startsWith("Band Score : 1\n\nDescription: Non user"));
    }

    @Test
    public void searchMatchesTextTypeOrCategoryWhileTheFilterMatchesTheWholeType() {
        FeatureActivity home = Writing.home();
        AppHost.drawer(home, R.id.nav_letter);
        // Search matches "formal" inside the type regardless of case, so Semi-formal and Informal
        // also count, while the filter below needs the type to equal Formal.
        Writing.search(home, "formal");
        assertEquals("Formal, Semi-formal and Informal contain it", 3, Writing.rows(home, R.id.recyclerViewLetters).size());
        Writing.search(home, "");
        Writing.filter(home, "Formal");
        assertEquals(1, Writing.rows(home, R.id.recyclerViewLetters).size());

        AppHost.drawer(home, R.id.nav_essay);
        // Surrounding spaces and upper case are ignored, so "  CRIME " still finds the Crime
        // category.
        Writing.search(home, "  CRIME ");
        assertEquals("the category Crime", 1, Writing.rows(home, R.id.recyclerViewEssays).size());
        Writing.search(home, "opinion");
        assertEquals("two of type Opinion, one saying it in the text", 3, Writing.rows(home, R.id.recyclerViewEssays).size());

        AppHost.drawer(home, R.id.nav_question);
        // A search equal to a question type name selects the whole type, three rows; the fragment
        // "graph" only matches inside one question text.
        Writing.search(home, "graph writing");
        assertEquals("a type name matches whole", 3, Writing.rows(home, R.id.recyclerViewQuestions).size());
        Writing.search(home, "graph");
        assertEquals("else only the text counts", 1, Writing.rows(home, R.id.recyclerViewQuestions).size());
    }

    @Test
    public void starsAndCompletedSurviveARestart() throws Exception {
        FeatureActivity home = Writing.home();
        AppHost.drawer(home, R.id.nav_graph);
        // Row 1 is starred from its icon and row 2 is opened and marked completed in its pager, so
        // each mark can be told apart from the unmarked row 0.
        Writing.row(home, R.id.recyclerViewGraphs, 1, R.id.graph_star).performClick();
        Writing.row(home, R.id.recyclerViewGraphs, 2, View.NO_ID).performClick();
        Activity pager = AppHost.follow(home);
        AppHost.menu(pager, R.id.toolbarGraphPager, R.id.action_completed_graph);
        pager.finish();

        Writing.restart();
        home = Writing.home();
        AppHost.drawer(home, R.id.nav_graph);
        for (int i = 0; i < 3; i++) {
            // Only the starred row shows its star at full alpha; the others show 0.4.
            assertEquals(i == 1 ? 1f : 0.4f, Writing.row(home, R.id.recyclerViewGraphs, i, R.id.graph_star).getAlpha(), 0f);
            assertEquals(i == 2 ? View.VISIBLE : View.GONE,
                    Writing.row(home, R.id.recyclerViewGraphs, i, R.id.graph_completed).getVisibility());
        }
        AppHost.drawer(home, R.id.nav_star);
        assertEquals(1, Writing.rows(home, R.id.recyclerViewStars).size());
        AppHost.drawer(home, R.id.nav_completed);
        assertEquals(1, Writing.rows(home, R.id.recyclerViewCompleteds).size());
    }

    @Test
    public void theRandomExamTaskIsAlwaysAnExistingSampleOfItsType() {
        Writing.home();
        int[][] types = {{11, 3}, {10, 3}};
        for (int[] type : types) {
            Set<Integer> drawn = new HashSet<>();
            // If the three samples are drawn evenly, sixty draws miss one of them with a chance of
            // about 3 × (2/3)^60, roughly 1 in 10^10, so the count check is stable.
            for (int i = 0; i < 60; i++) {
                // Exam.finish runs before every Exam.get; the final assertion needs each get to
                // give a new draw, or the set of ids could not reach three.
                Exam.finish();
                Exam exam = Exam.get(RuntimeEnvironment.getApplication(), type[0]);
                Sample task1 = exam.getTask1().getSample();
                assertNotNull(task1);
                assertNotNull(exam.getTask2().getSample());
                drawn.add(task1.getId());
            }
            assertEquals("each of the samples comes up", type[1], drawn.size());
        }
    }
}
