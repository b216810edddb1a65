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
 * actions that clear the writing Star and Completed lists.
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
            findPreference("clear_star").setOnPreferenceClickListener(preference -> {
                StarLab.get(getActivity()).removeAllStar();
                Toast.makeText(getActivity(), R.string.star_cleared, Toast.LENGTH_SHORT).show();
                return true;
            });
            findPreference("clear_completed").setOnPreferenceClickListener(preference -> {
                CompletedLab.get(getActivity()).removeAllCompleted();
                Toast.makeText(getActivity(), R.string.completed_cleared, Toast.LENGTH_SHORT).show();
                return true;
            });
        }
    }
}
