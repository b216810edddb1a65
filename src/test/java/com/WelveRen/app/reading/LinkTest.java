/*
 * Opens the useful-links page from the home drawer and taps each title in the link_titles array in
 * turn. Each tap must start a view intent whose data string is that same title.
 */
package com.WelveRen.app.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.main.HomeActivity;

import org.junit.Test;

public class LinkTest extends ReadingTest {

    @Test
    public void usefulLinksOpenTheirPages() {
        HomeActivity home = home();
        AppHost.drawer(home, R.id.nav_links);
        String[] titles = home.getResources().getStringArray(R.array.link_titles);
        for (String title : titles) {
            AppHost.tap(home.findViewById(R.id.fragmentContainer), title);
            // getNextStartedActivity removes the intent it returns from the queue, so each pass of
            // the loop checks only the intent its own tap started.
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(title, page.getDataString());
        }
    }
}
