/*
 * Checks the star and completed lists of the writing home: rows marked from other lists appear
 * under their module name, open the matching pager, can be searched and unmarked, and the database
 * rows go with them. One test writes marks for a sample the data does not hold and checks that
 * searching both lists still shows nothing.
 */
package com.WelveRen.app.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.essays.EssayPagerActivity;
import com.WelveRen.app.writing.lessons.LessonPagerActivity;
import com.WelveRen.app.writing.main.FeatureActivity;
import com.WelveRen.app.writing.questions.QuestionPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StarCompletedTest extends Writing {

    @Test
    public void starListShowsOpensSearchesAndRemoves() {
        FeatureActivity home = Writing.home();
        AppHost.drawer(home, R.id.nav_essay);
        // Two essays, a lesson and a question are starred, giving four rows from three modules.
        Writing.row(home, R.id.recyclerViewEssays, 0, R.id.essay_star).performClick();
        Writing.row(home, R.id.recyclerViewEssays, 1, R.id.essay_star).performClick();
        AppHost.drawer(home, R.id.nav_lesson);
        Writing.row(home, R.id.recyclerViewLessons, 0, R.id.lesson_star).performClick();
        AppHost.drawer(home, R.id.nav_question);
        Writing.row(home, R.id.recyclerViewQuestions, 0, R.id.question_star).performClick();

        AppHost.drawer(home, R.id.nav_star);
        assertEquals("Star", home.getSupportActionBar().getTitle());
        List<List<String>> rows = Writing.rows(home, R.id.recyclerViewStars);
        assertEquals(4, rows.size());
        String essay = null;
        for (int i = 0; i < rows.size(); i++) {
            // The first text of a star row is its module name, which decides the pager class; any
            // module other than Questions or Lessons must open the essay pager.
            String module = rows.get(i).get(0);
            Writing.row(home, R.id.recyclerViewStars, i, View.NO_ID).performClick();
            Activity pager = AppHost.follow(home);
            assertEquals(module, module.equals("Questions") ? QuestionPagerActivity.class : module.equals("Lessons")
                    ? LessonPagerActivity.class : EssayPagerActivity.class, pager.getClass());
            pager.finish();
            // The second text of an essay row is kept so that its first 30 characters can narrow
            // the search to that one row.
            essay = module.equals("Essay Samples") ? rows.get(i).get(1) : essay;
        }

        Writing.search(home, essay.substring(0, 30));
        assertEquals(1, Writing.rows(home, R.id.recyclerViewStars).size());
        // Unstarring while a search is active removes the row at once; clearing the search then
        // shows three rows, and the star table agrees.
        Writing.row(home, R.id.recyclerViewStars, 0, R.id.star_star).performClick();
        assertEquals(0, Writing.rows(home, R.id.recyclerViewStars).size());
        Writing.search(home, "");
        assertEquals("a removed star stays removed", 3, Writing.rows(home, R.id.recyclerViewStars).size());
        assertEquals(3, Writing.count("SELECT count(*) FROM star"));

        // With confirm_dialog on, removal asks first; ticking the skip box and confirming must
        // remove the star and also turn the setting off.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("confirm_dialog", true).commit();
        Writing.row(home, R.id.recyclerViewStars, 0, R.id.star_star).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) ask.findViewById(R.id.skip)).setChecked(true);
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        assertEquals(2, Writing.rows(home, R.id.recyclerViewStars).size());
        assertEquals(2, Writing.count("SELECT count(*) FROM star"));
        assertEquals("don't show again", false,
                PreferenceManager.getDefaultSharedPreferences(home).getBoolean("confirm_dialog", true));
    }

    /** Marks kept over an update of the samples whose sample the new data no longer has. */
    @Test
    public void searchPassesMarksOfARemovedSample() throws Exception {
        FeatureActivity home = Writing.home();
        // Flags 0 opens the file read-write; the rows are written straight into the tables and the
        // database is closed before the restart, so the app meets them only on its next start.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath(DataBaseHelper.DB_NAME).getPath(), null, 0);
        // Item type 13 is the essay type from SamplesTest, and id 99 matches no sample.
        db.execSQL("INSERT INTO star (s_itemId, s_itemType) VALUES (99, 13)");
        db.execSQL("INSERT INTO completed (c_itemId, c_itemType) VALUES (99, 13)");
        db.close();
        Writing.restart();
        home = Writing.home();
        int[][] lists = {{R.id.nav_star, R.id.recyclerViewStars}, {R.id.nav_completed, R.id.recyclerViewCompleteds}};
        for (int[] list : lists) {
            AppHost.drawer(home, list[0]);
            // Searching must pass over such marks without failing, and no row may match.
            Writing.search(home, "cycling");
            assertEquals(0, Writing.rows(home, list[1]).size());
        }
    }

    @Test
    public void completedListShowsOpensAndRemoves() {
        FeatureActivity home = Writing.home();
        AppHost.drawer(home, R.id.nav_completed);
        assertEquals(View.VISIBLE, home.findViewById(R.id.completed_empty_view).getVisibility());
        AppHost.drawer(home, R.id.nav_lesson);
        Writing.row(home, R.id.recyclerViewLessons, 0, View.NO_ID).performClick();
        Activity lesson = AppHost.follow(home);
        AppHost.menu(lesson, R.id.toolbarLessonPager, R.id.action_completed_lesson);
        lesson.finish();
        AppHost.drawer(home, R.id.nav_graph);
        Writing.row(home, R.id.recyclerViewGraphs, 0, View.NO_ID).performClick();
        Activity graph = AppHost.follow(home);
        AppHost.menu(graph, R.id.toolbarGraphPager, R.id.action_completed_graph);
        graph.finish();

        AppHost.drawer(home, R.id.nav_completed);
        assertEquals("Completed", home.getSupportActionBar().getTitle());
        List<List<String>> rows = Writing.rows(home, R.id.recyclerViewCompleteds);
        assertEquals(2, rows.size());
        // Rows may come in either order, so the graph row is found by its module name and the
        // lesson row is the other one.
        int graphRow = rows.get(0).contains("Graph Samples") ? 0 : 1;
        assertTrue(rows.toString(), rows.get(1 - graphRow).contains("Lessons"));
        Writing.row(home, R.id.recyclerViewCompleteds, 1 - graphRow, View.NO_ID).performClick();
        assertEquals(LessonPagerActivity.class, AppHost.follow(home).getClass());

        // The first 20 characters of the graph row's text narrow the list to that row; its check
        // icon then removes the completed mark.
        Writing.search(home, rows.get(graphRow).get(1).substring(0, 20));
        assertEquals(1, Writing.rows(home, R.id.recyclerViewCompleteds).size());
        Writing.row(home, R.id.recyclerViewCompleteds, 0, R.id.completed_check).performClick();
        Writing.search(home, "");
        assertEquals(1, Writing.rows(home, R.id.recyclerViewCompleteds).size());
        // Item type 15 is the graph type; the graph list must then hide the completed view of that
        // row as well.
        assertEquals(0, Writing.count("SELECT count(*) FROM completed WHERE c_itemType=15"));
        AppHost.drawer(home, R.id.nav_graph);
        assertEquals(View.GONE, Writing.row(home, R.id.recyclerViewGraphs, 0, R.id.graph_completed).getVisibility());
    }
}
