/*
 * Switching the reading setting to General Training changes which practice sets and samples the
 * home lists show.
 */
package com.WelveRen.app.reading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.main.HomeActivity;

import org.junit.Test;

import java.util.List;

public class AcademicGeneralTest extends ReadingTest {

    @Test
    public void generalTrainingInSettingsSwitchesPracticeSetsAndSamples() {
        HomeActivity home = home();
        String academic = "Rethinking Homework, Questions 1-4: Do the statements agree with the views of the writer?";
        String general = "Community Centre Notice, Questions 4-6: Complete the sentences with ONE WORD from the notice.";
        assertTrue(AppHost.texts(home.findViewById(R.id.recyclerViewSections)).contains(academic));

        // After the setting changes, the home item in the drawer rebuilds the sets list, which
        // then holds the general set and not the academic one.
        setting(home, "General Training (reading)");
        AppHost.drawer(home, R.id.nav_home);
        List<String> sets = AppHost.texts(home.findViewById(R.id.recyclerViewSections));
        assertTrue(sets.toString(), sets.contains(general));
        assertFalse(sets.contains(academic));
        AppHost.drawer(home, R.id.nav_samples);
        // The samples list follows the same setting; the entries at positions 2 and 5 are
        // general-training samples.
        List<String> samples = AppHost.texts(home.findViewById(R.id.recyclerViewSamples));
        assertTrue(samples.get(2).startsWith("Staff who wish to take annual leave"));
        assertTrue(samples.get(5).startsWith("From the first of March"));
    }
}
