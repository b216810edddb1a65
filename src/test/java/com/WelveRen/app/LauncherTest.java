/*
 * Checks that Writing.home() reaches the writing FeatureActivity. Its RecyclerView must hold six
 * cards, each showing its name and the matching description string, and the action bar must be
 * titled IELTS Writing.
 */
package com.WelveRen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.writing.Writing;
import com.WelveRen.app.writing.main.FeatureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void writingEntryOpensTheWritingHomeThroughItsSplash() {
        FeatureActivity home = Writing.home();

        RecyclerView cards = home.findViewById(R.id.recyclerViewFeatures);
        // The adapter count is checked first, so a missing card fails here rather than as a null
        // view in the loop.
        assertEquals(6, cards.getAdapter().getItemCount());
        List<String> texts = AppHost.texts(cards);
        String[] names = {"Essay Samples", "Letter Samples", "Graph Samples", "Lessons", "Questions", "Practice Test"};
        int[] descriptions = {R.string.feature_essay, R.string.feature_letter, R.string.feature_graph,
                R.string.feature_lesson, R.string.feature_question, R.string.feature_exam};
        for (int i = 0; i < names.length; i++) {
            // findViewByPosition returns null for a card that is not laid out, so this loop needs
            // all six cards to fit on the Robolectric screen.
            View card = cards.getLayoutManager().findViewByPosition(i);
            List<String> cardTexts = AppHost.texts(card);
            assertTrue(cardTexts.toString(), cardTexts.contains(names[i]));
            assertTrue(cardTexts.toString(), cardTexts.contains(home.getString(descriptions[i])));
        }
        assertEquals("IELTS Writing", home.getSupportActionBar().getTitle());
    }
}
