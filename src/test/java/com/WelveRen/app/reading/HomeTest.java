package com.WelveRen.app.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.main.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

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
        assertTrue(practice.toString(), practice.contains("True / False / Not Given"));
        tabs.getTabAt(1).select();
        AppHost.idle(0);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppHost.texts(pager).contains("Skimming for the main idea"));
    }
}
