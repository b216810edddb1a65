/*
 * Runs each content list of the writing home screen (essays, letters, graphs, lessons and
 * questions) through one shared script and then through its pager. A Kind holds the view ids,
 * expected counts and database item type of one list. walk uses them to check counting, filtering,
 * searching, rotation and starring in the list, then opens the second row and checks paging, night
 * mode, text size, completed, star and share in the pager. The page, sizes and id helpers read the
 * fragment the pager currently shows. Another test starts each pager straight from an intent after
 * a restart.
 */
package com.WelveRen.app.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.essays.EssayPagerActivity;
import com.WelveRen.app.writing.graph.GraphPagerActivity;
import com.WelveRen.app.writing.lessons.LessonPagerActivity;
import com.WelveRen.app.writing.letter.LetterPagerActivity;
import com.WelveRen.app.writing.questions.QuestionPagerActivity;
import com.WelveRen.app.writing.main.FeatureActivity;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SamplesTest extends Writing {

    /** One list of the home grid and its pager: views, menu items, DB module code and sample data. */
    private static final class Kind {
        /**
         * card is the index given to Writing.card, count the rows the full list must show, and
         * module the item type that the star and completed tables store for this list.
         */
        int card, list, rowText, rowStar, count, module;
        String search, filter;
        int found, filtered;
        /**
         * done is 0 for a pager without a completed action, and walk then skips that step; sized
         * lists the text views whose size must scale.
         */
        int toolbar, pager, night, size, done, star, share;
        int[] sized;

        Kind(int card, int list, int rowText, int rowStar, int count, int module, String search, int found,
             String filter, int filtered) {
            this.card = card;
            this.list = list;
            this.rowText = rowText;
            this.rowStar = rowStar;
            this.count = count;
            this.module = module;
            this.search = search;
            this.found = found;
            this.filter = filter;
            this.filtered = filtered;
        }

        /**
         * Returns the same Kind so that one array entry reads as a single chained expression; walk
         * needs both parts set.
         */
        Kind pager(int toolbar, int pager, int night, int size, int done, int star, int share, int... sized) {
            this.toolbar = toolbar;
            this.pager = pager;
            this.night = night;
            this.size = size;
            this.done = done;
            this.star = star;
            this.share = share;
            this.sized = sized;
            return this;
        }
    }

    @Test
    public void essayLetterAndGraphSamples() {
        // Every star and completed query in walk filters by item type, so marks left by an earlier
        // kind do not change the counts of a later one.
        Kind[] kinds = {
                new Kind(0, R.id.recyclerViewEssays, R.id.essay_content, R.id.essay_star, 4, 13, "crime", 1, "Opinion", 2)
                        .pager(R.id.toolbarEssayPager, R.id.view_pager_essay, R.id.action_night_mode_essay,
                                R.id.action_text_size_essay, R.id.action_completed_essay, R.id.action_star_essay,
                                R.id.action_share_essay, R.id.essay_type2, R.id.essay_category_text2, R.id.essay_comment_label),
                new Kind(1, R.id.recyclerViewLetters, R.id.letter_content, R.id.letter_star, 3, 14, "garage", 1, "Formal", 1)
                        .pager(R.id.toolbarLetterPager, R.id.view_pager_letter, R.id.action_night_mode_letter,
                                R.id.action_text_size_letter, R.id.action_completed_letter, R.id.action_star_letter,
                                R.id.action_share_letter, R.id.letter_type2, R.id.letter_comment_label),
                new Kind(2, R.id.recyclerViewGraphs, R.id.graph_content, R.id.graph_star, 3, 15, "recycled", 1, "Pie Chart", 1)
                        .pager(R.id.toolbarGraphPager, R.id.view_pager_graph, R.id.action_night_mode_graph,
                                R.id.action_text_size_graph, R.id.action_completed_graph, R.id.action_star_graph,
                                R.id.action_share_graph, R.id.graph_type2, R.id.graph_comment_label)};
        for (Kind kind : kinds) {
            Activity pager = walk(Writing.home(), kind);
            if (pager instanceof GraphPagerActivity) {
                ImageView chart = page(pager, kind.pager).getView().findViewById(R.id.graph_questionImage);
                assertNotNull("the chart of the graph question shows", chart.getDrawable());
            }
            pager.finish();
            // Default preferences, which hold night_mode as SettingsTest shows, are cleared so
            // that the next kind's night-mode toggle again turns its page dark.
            PreferenceManager.getDefaultSharedPreferences(pager).edit().clear().commit();
        }
    }

    @Test
    public void lessons() {
        walk(Writing.home(), new Kind(3, R.id.recyclerViewLessons, R.id.lesson_content, R.id.lesson_star, 4, 16,
                "trends", 1, "Essay Writing", 2)
                .pager(R.id.toolbarLessonPager, R.id.view_pager_lesson, R.id.action_night_mode_lesson,
                        R.id.action_text_size_lesson, R.id.action_completed_lesson, R.id.action_star_lesson,
                        R.id.action_share_lesson, R.id.lesson_title, R.id.lesson_content));
    }

    @Test
    public void questionsWithImageAndModelLink() {
        FeatureActivity home = Writing.home();
        // Questions pass 0 as done because their pager has no completed action; the list has
        // twelve rows, four of type Letter Writing.
        Activity pager = walk(home, new Kind(4, R.id.recyclerViewQuestions, R.id.question_text, R.id.question_star, 12,
                17, "garage", 1, "Letter Writing", 4)
                .pager(R.id.toolbarQuestionPager, R.id.view_pager_question, R.id.action_night_mode_question,
                        R.id.action_text_size_question, 0, R.id.action_star_question, R.id.action_share_question,
                        R.id.question_type2, R.id.question_contentText));
        ViewPager pages = pager.findViewById(R.id.view_pager_question);
        // Pages are visited in order until the first Graph Writing question, which must carry a
        // chart image and a link to a model answer.
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            AppHost.idle(0);
            View page = page(pager, R.id.view_pager_question).getView();
            if ("Graph Writing".equals(((TextView) page.findViewById(R.id.question_type2)).getText().toString())) {
                assertNotNull(((ImageView) page.findViewById(R.id.question_contentImage)).getDrawable());
                page.findViewById(R.id.question_model).performClick();
                // The model link opens a graph pager whose shown page must contain the same
                // question text.
                GraphPagerActivity model = AppHost.follow(pager);
                AppHost.idle(0);
                String question = ((TextView) page.findViewById(R.id.question_contentText)).getText().toString();
                List<String> modelPage = AppHost.texts(page(model, R.id.view_pager_graph).getView());
                assertTrue(modelPage + " answers " + question, modelPage.contains(question));
                return;
            }
        }
        throw new AssertionError("no graph question");
    }

    /** The list of a kind with search, filter and star, then its pager from the second row. */
    private static Activity walk(FeatureActivity home, Kind kind) {
        // Each filter and search is undone before the next check, and the full count must reappear
        // each time, showing neither one sticks once cleared.
        Writing.card(home, kind.card);
        assertEquals(kind.count, Writing.rows(home, kind.list).size());
        Writing.filter(home, kind.filter);
        List<List<String>> filtered = Writing.rows(home, kind.list);
        assertEquals(filtered.toString(), kind.filtered, filtered.size());
        Writing.filter(home, "All");
        assertEquals(kind.count, Writing.rows(home, kind.list).size());
        Writing.search(home, kind.search);
        assertEquals(kind.found, Writing.rows(home, kind.list).size());
        Writing.search(home, "");
        Writing.filter(home, kind.filter);
        Writing.filter(home, "All");
        assertEquals("All after a cleared search", kind.count, Writing.rows(home, kind.list).size());
        // rotate returns the recreated activity; the old home reference is no longer the one on
        // screen.
        home = rotate(home);
        assertEquals("All stays after a rotation", kind.count, Writing.rows(home, kind.list).size());
        Writing.search(home, kind.search);
        home = rotate(home);
        assertEquals("the search stays after a rotation", kind.found, Writing.rows(home, kind.list).size());
        Writing.search(home, "");

        // Starring row 0 from the list must light its icon and write exactly one star row of this
        // item type.
        Writing.row(home, kind.list, 0, kind.rowStar).performClick();
        assertEquals(1f, Writing.row(home, kind.list, 0, kind.rowStar).getAlpha(), 0f);
        assertEquals(1, Writing.count("SELECT count(*) FROM star WHERE s_itemType=?", kind.module));

        // The texts of rows 1 and 2 are read before the pager opens so that its pages can be
        // matched to them.
        String second = text(Writing.row(home, kind.list, 1, kind.rowText));
        String third = text(Writing.row(home, kind.list, 2, kind.rowText));
        Writing.row(home, kind.list, 1, View.NO_ID).performClick();
        Activity pager = AppHost.follow(home);
        AppHost.idle(0);
        ViewPager pages = pager.findViewById(kind.pager);
        // The pager holds as many pages as the list has rows and opens at the tapped index 1.
        assertEquals(kind.count, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertTrue(AppHost.texts(page(pager, kind.pager).getView()).contains(second));
        pages.setCurrentItem(2);
        AppHost.idle(0);
        assertTrue(AppHost.texts(page(pager, kind.pager).getView()).contains(third));

        // Sizes before and after are read from the same page, index 2, so their ratio reflects
        // only the size choice.
        float[] before = sizes(pager, kind);
        AppHost.menu(pager, kind.toolbar, kind.night);
        int background = ((ColorDrawable) page(pager, kind.pager).getView().getBackground()).getColor();
        // A red channel under 100 out of 255 counts as a dark page.
        assertTrue("night mode darkens the page", Color.red(background) < 100);
        AppHost.menu(pager, kind.toolbar, kind.size);
        MaterialDialog sizes = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView choices = sizes.getRecyclerView();
        // Choice 2 of the size dialog must scale every sized view by 1.4 within 0.01, for example
        // 16 px to 22.4 px.
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppHost.idle(0);
        float[] after = sizes(pager, kind);
        for (int i = 0; i < before.length; i++) {
            assertEquals("Large scales text by 1.4", 1.4f, after[i] / before[i], 0.01f);
        }

        // The star query below filters by this page's id, so the list star on row 0 does not count
        // and the result is exactly 1.
        int id = id(page(pager, kind.pager));
        if (kind.done != 0) {
            AppHost.menu(pager, kind.toolbar, kind.done);
            assertEquals(1, Writing.count("SELECT count(*) FROM completed WHERE c_itemId=? AND c_itemType=?", id, kind.module));
        }
        AppHost.menu(pager, kind.toolbar, kind.star);
        assertEquals(1, Writing.count("SELECT count(*) FROM star WHERE s_itemId=? AND s_itemType=?", id, kind.module));
        // The text Writing.shared reports must be among the texts the current page shows.
        AppHost.menu(pager, kind.toolbar, kind.share);
        String shared = Writing.shared();
        assertTrue(shared, AppHost.texts(page(pager, kind.pager).getView()).contains(shared));
        return pager;
    }

    /** Turns the screen; the retained list fragment is then in the new activity. */
    private static FeatureActivity rotate(FeatureActivity home) {
        // The old activity gives no way to its successor after recreate, so the fragment is kept
        // and asked for its activity afterwards.
        Fragment list = Writing.shown(home);
        home.recreate();
        AppHost.idle(0);
        return (FeatureActivity) list.getActivity();
    }

    /** After the process was ended, the system starts a pager again from its intent, with no home before it. */
    @Test
    @SuppressWarnings("unchecked")
    public void pagersInANewProcess() throws Exception {
        Writing.home();
        Object[][] pagers = {{EssayPagerActivity.class, "essayintent.ESSAY_ID", R.id.view_pager_essay, 4},
                {LetterPagerActivity.class, "letterintent.LETTER_ID", R.id.view_pager_letter, 3},
                {GraphPagerActivity.class, "graphintent.GRAPH_ID", R.id.view_pager_graph, 3},
                {LessonPagerActivity.class, "lessonintent.LESSON_ID", R.id.view_pager_lesson, 4},
                {QuestionPagerActivity.class, "questionintent.QUESTION_ID", R.id.view_pager_question, 12}};
        for (Object[] pager : pagers) {
            Writing.restart();
            Class<Activity> type = (Class<Activity>) pager[0];
            // Each pager is built from an intent carrying id 1, with no home activity started in
            // that round; its page count must equal the row count of the matching list in walk.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra((String) pager[1], 1);
            // setup drives the activity through create, start and resume, so the pager and its
            // adapter exist before the count is read.
            ViewPager pages = Robolectric.buildActivity(type, intent).setup().get().findViewById((Integer) pager[2]);
            assertEquals(type.getName(), pager[3], pages.getAdapter().getCount());
        }
    }

    /** The fragment of the page the pager shows. */
    private static Fragment page(Activity pager, int id) {
        // Asks the adapter for the item at the current position; callers idle after changing pages
        // so that this fragment's view is the one on screen.
        ViewPager pages = pager.findViewById(id);
        return (Fragment) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem());
    }

    private static float[] sizes(Activity pager, Kind kind) {
        // One text size per id in kind.sized, in the same order, all read from the current page.
        float[] out = new float[kind.sized.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((TextView) page(pager, kind.pager).getView().findViewById(kind.sized[i])).getTextSize();
        }
        return out;
    }

    /** The sample id a page shows, from the arguments the pager gave it. */
    private static int id(Fragment page) {
        // Takes the value of the first key of the arguments, so the page's arguments are expected
        // to hold one entry, an Integer.
        return (Integer) page.getArguments().getSerializable(page.getArguments().keySet().iterator().next());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
