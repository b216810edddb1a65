/*
 * Checks navigation in the writing home: the five first cards and most drawer items replace the
 * shown fragment and set the title, while the sixth card, the practice test, settings, rate and
 * the developer page start activities. Each started intent is taken from the application shadow by
 * next(), in the order the taps started them. The share, FAQ and link checks compare screen text
 * and intent data with the string arrays.
 */
package com.WelveRen.app.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.completed.CompletedListFragment;
import com.WelveRen.app.writing.essays.EssayListFragment;
import com.WelveRen.app.writing.exam.WritingExamActivity;
import com.WelveRen.app.writing.faq.FAQFragment;
import com.WelveRen.app.writing.graph.GraphListFragment;
import com.WelveRen.app.writing.lessons.LessonListFragment;
import com.WelveRen.app.writing.letter.LetterListFragment;
import com.WelveRen.app.writing.links.LinkFragment;
import com.WelveRen.app.writing.main.FeatureActivity;
import com.WelveRen.app.writing.main.FeatureFragment;
import com.WelveRen.app.writing.questions.QuestionListFragment;
import com.WelveRen.app.writing.score.CalculateFragment;
import com.WelveRen.app.writing.settings.SettingsActivity;
import com.WelveRen.app.writing.star.StarListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Writing {

    @Test
    public void cardsAndDrawerOpenEachSection() {
        FeatureActivity home = Writing.home();
        // Each entry holds the fragment a card opens, the title it sets, and the string its card
        // must show.
        Object[][] cards = {{EssayListFragment.class, "Essays", R.string.feature_essay},
                {LetterListFragment.class, "Letters", R.string.feature_letter},
                {GraphListFragment.class, "Graphs", R.string.feature_graph},
                {LessonListFragment.class, "Lessons", R.string.feature_lesson},
                {QuestionListFragment.class, "Questions", R.string.feature_question}};
        for (int i = 0; i < cards.length; i++) {
            assertTrue("the card tells what it opens", Writing.rows(home, R.id.recyclerViewFeatures).get(i)
                    .contains(home.getString((Integer) cards[i][2])));
            Writing.card(home, i);
            assertEquals(cards[i][0], Writing.shown(home).getClass());
            assertEquals(cards[i][1], home.getSupportActionBar().getTitle());
            // Popping the back stack brings the card list back before the next card is tapped.
            home.getSupportFragmentManager().popBackStackImmediate();
        }
        Writing.card(home, 5);
        // The sixth card starts WritingExamActivity rather than showing a fragment.
        assertEquals(WritingExamActivity.class.getName(), next().getComponent().getClassName());

        Object[][] drawer = {{R.id.nav_essay, EssayListFragment.class}, {R.id.nav_letter, LetterListFragment.class},
                {R.id.nav_graph, GraphListFragment.class}, {R.id.nav_lesson, LessonListFragment.class},
                {R.id.nav_question, QuestionListFragment.class}, {R.id.nav_score, CalculateFragment.class},
                {R.id.nav_star, StarListFragment.class}, {R.id.nav_completed, CompletedListFragment.class},
                {R.id.nav_faq, FAQFragment.class}, {R.id.nav_link, LinkFragment.class},
                {R.id.nav_home, FeatureFragment.class}};
        for (Object[] item : drawer) {
            AppHost.drawer(home, (Integer) item[0]);
            assertEquals(item[1], Writing.shown(home).getClass());
        }
        AppHost.drawer(home, R.id.nav_practice_test);
        assertEquals(WritingExamActivity.class.getName(), next().getComponent().getClassName());
        AppHost.drawer(home, R.id.nav_settings);
        // Settings opens from both the drawer and the toolbar menu; each start is read as its own
        // intent.
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        AppHost.menu(home, R.id.toolbar, R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void drawerSharesRatesAndOpensTheDeveloperPage() {
        FeatureActivity home = Writing.home();
        AppHost.drawer(home, R.id.nav_share);
        assertTrue(Writing.shared().contains("good luck for your IELTS exam"));
        AppHost.drawer(home, R.id.nav_rate);
        // Rate opens the store details page for the app's own package id.
        assertEquals("market://details?id=com.WelveRen.app", next().getDataString());
        AppHost.drawer(home, R.id.nav_fr_solutions);
        Intent developer = next();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        // The developer page is a view intent whose data is the store's developer address.
        assertEquals("http://play.google.com/store/apps/dev?id=1234567890123456789", developer.getDataString());
    }

    @Test
    public void faqAndUsefulLinksShowTheirArraysAndALinkOpensItsPage() {
        FeatureActivity home = Writing.home();
        AppHost.drawer(home, R.id.nav_faq);
        assertEquals("FAQ", home.getSupportActionBar().getTitle());
        List<String> faq = AppHost.texts(Writing.shown(home).getView());
        String[] questions = home.getResources().getStringArray(R.array.faq_questions);
        String[] answers = home.getResources().getStringArray(R.array.faq_answers);
        // Index 1 is the Writing question in the shared FAQ array.
        assertEquals("How long is the Writing test?", questions[1]);
        assertTrue(faq.toString(), faq.contains(questions[1]) && faq.contains(answers[1]));

        AppHost.drawer(home, R.id.nav_link);
        assertEquals("Useful links", home.getSupportActionBar().getTitle());
        Fragment links = Writing.shown(home);
        String[] urls = home.getResources().getStringArray(R.array.link_titles);
        RecyclerView list = (RecyclerView) links.getView();
        // The link list has one row per title, and a click opens the title string itself as the
        // page address.
        assertEquals(urls.length, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.link_adress);
        first.performClick();
        Intent page = next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(urls[0], page.getDataString());
    }

    private static Intent next() {
        // Intents are read from the application, so each call takes the next one started,
        // whichever activity started it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
