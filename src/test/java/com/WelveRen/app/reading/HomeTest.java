/*
 * Checks the reading home screen: its title and two tabs, the tab switch moving the pager, and
 * that after activity recreation each list adapter points at the new activity instance.
 */
package com.WelveRen.app.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.history.HistoryRecyclerAdapter;
import com.WelveRen.app.reading.lesson.LessonRecyclerAdapter;
import com.WelveRen.app.reading.main.HomeActivity;
import com.WelveRen.app.reading.part.SectionRecyclerAdapter;
import com.WelveRen.app.reading.sample.SampleRecyclerAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class HomeTest extends ReadingTest {

    @Test
    public void launcherOpensTheHomeWithPracticeAndLessonsTabs() {
        HomeActivity home = home();
        assertEquals("IELTS Reading", home.getSupportActionBar().getTitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Practice", tabs.getTabAt(0).getText());
        assertEquals("Lessons", tabs.getTabAt(1).getText());
        ViewPager pager = home.findViewById(R.id.container);
        List<String> practice = AppHost.texts(pager.getChildAt(0));
        // The practice page holds the True / False / Not Given set; selecting the second tab moves
        // the pager to page 1, which lists the lessons.
        assertTrue(practice.toString(), practice.contains("True / False / Not Given"));
        tabs.getTabAt(1).select();
        AppHost.idle(0);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppHost.texts(pager).contains("Skimming for the main idea"));
    }

    /** After a rotation the kept lists open sets, lessons, samples and pins through the new activity. */
    @Test
    public void afterRotationTheListsActThroughTheNewActivity() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.idle(0);
        // recreate replaces the activity. The assertions require each adapter's mContext to be
        // exactly the new instance, so taps on the lists act through a live activity.
        controller.recreate();
        AppHost.idle(0);
        HomeActivity home = controller.get();
        assertSame(home, ((SectionRecyclerAdapter) ((RecyclerView) home.findViewById(R.id.recyclerViewSections)).getAdapter()).mContext);
        assertSame(home, ((LessonRecyclerAdapter) ((RecyclerView) home.findViewById(R.id.recyclerViewLessons)).getAdapter()).mContext);
        // Each list is shown through the drawer before its own recreation, so the samples and pins
        // lists are each checked after a rotation.
        AppHost.drawer(home, R.id.nav_samples);
        controller.recreate();
        AppHost.idle(0);
        home = controller.get();
        assertSame(home, ((SampleRecyclerAdapter) ((RecyclerView) home.findViewById(R.id.recyclerViewSamples)).getAdapter()).mContext);
        AppHost.drawer(home, R.id.nav_pin);
        controller.recreate();
        AppHost.idle(0);
        home = controller.get();
        assertSame(home, ((HistoryRecyclerAdapter) ((RecyclerView) home.findViewById(R.id.recyclerViewHistories)).getAdapter()).mContext);
    }
}
