package com.WelveRen.app.writing.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.WelveRen.app.R;

/**
 * The settings screen: edits the default preferences that the modules share.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            addPreferencesFromResource(R.xml.settings);
            final com.WelveRen.app.speaking.database.DataBaseHelper speaking =
                    com.WelveRen.app.speaking.database.DataBaseHelper.getInstance(getActivity().getApplicationContext());
            findPreference("speaking_clear_pin").setOnPreferenceClickListener(p -> {
                speaking.load();
                speaking.deleteAllPin();
                return true;
            });
            findPreference("speaking_clear_done").setOnPreferenceClickListener(p -> {
                speaking.load();
                speaking.deleteAllDone();
                return true;
            });
        }
    }
}
