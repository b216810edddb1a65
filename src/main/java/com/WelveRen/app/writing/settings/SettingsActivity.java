/*
 * Hosts a PreferenceFragment that inflates the settings XML and binds six of its preferences, by
 * key, to clear actions. The writing Star and Completed lists are emptied through their Lab
 * singletons, each followed by a short toast. The reading and speaking Pin and Done lists are
 * emptied through each module's database helper, with load() called before every delete.
 */
package com.WelveRen.app.writing.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.completed.CompletedLab;
import com.WelveRen.app.writing.star.StarLab;

/**
 * The settings screen: edits the default preferences that the modules share, and holds the
 * actions that clear the writing Star and Completed lists and the reading and speaking Pin and
 * Done lists.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, because after a recreation the fragment
        // manager restores the existing fragment and replacing it again would rebuild it on top of
        // the restored one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The preferences must be inflated before onClick looks them up by key, since
            // findPreference returns null for a key that is not in the XML.
            addPreferencesFromResource(R.xml.settings);
            onClick("clear_star", () -> {
                StarLab.get(getActivity()).removeAllStar();
                Toast.makeText(getActivity(), R.string.star_cleared, Toast.LENGTH_SHORT).show();
            });
            onClick("clear_completed", () -> {
                CompletedLab.get(getActivity()).removeAllCompleted();
                Toast.makeText(getActivity(), R.string.completed_cleared, Toast.LENGTH_SHORT).show();
            });
            // Each module gets one helper, fetched with the application context, and both of that
            // module's handlers share it.
            final com.WelveRen.app.reading.database.DataBaseHelper reading =
                    com.WelveRen.app.reading.database.DataBaseHelper.getInstance(getActivity().getApplicationContext());
            onClick("reading_clear_pin", () -> {
                // Both modules run load() before each delete, so a new clear action on one of
                // these helpers should follow the same order.
                reading.load();
                reading.deleteAllPin();
            });
            onClick("reading_clear_done", () -> {
                reading.load();
                reading.deleteAllDone();
            });
            final com.WelveRen.app.speaking.database.DataBaseHelper speaking =
                    com.WelveRen.app.speaking.database.DataBaseHelper.getInstance(getActivity().getApplicationContext());
            onClick("speaking_clear_pin", () -> {
                speaking.load();
                speaking.deleteAllPin();
            });
            onClick("speaking_clear_done", () -> {
                speaking.load();
                speaking.deleteAllDone();
            });
        }

        /**
         * Binds the preference with this key to the action, and returns true so the click counts
         * as handled.
         */
        private void onClick(String key, Runnable action) {
            findPreference(key).setOnPreferenceClickListener(preference -> {
                action.run();
                return true;
            });
        }
    }
}
