/*
 * Shows one sample at a time in a container, with a toolbar spinner listing every sample as
 * "Sample n" in list order. Choosing a spinner entry replaces the container's fragment with a
 * SampleFragment for that sample's ID. On start, the spinner is set to the entry whose ID matches
 * the intent extra. The night mode and font size menu items save a setting, then detach and
 * reattach the current fragment so its view is built again with the new theme or size.
 */
package com.WelveRen.app.reading.sample;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ThemedSpinnerAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.model.Sample;
import com.WelveRen.app.reading.model.SampleList;
import com.WelveRen.app.reading.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * An activity representing a single Sample detail screen, with a
 * drop down menu to switch between samples.
 */
public class SamplePagerActivity extends AppCompatActivity {

    /**
     * Fragment found in the container when night mode is toggled.
     */
    private Fragment currentFragment;

    @Override
    public void onBackPressed() {
        // Pops a back stack entry first when there is one; otherwise the activity closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_pager_view);

        // Shows a full screen ad each time the activity is created.
        new AdAdmob(this).FullscreenAd(this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarSamplePager);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Get Data
        final ArrayList<Sample> samples = SampleList.get(this).getSamples();
        // Spinner labels come from positions, not from sample data, so the third sample reads
        // "Sample 3".
        ArrayList<String> sampleName = new ArrayList(samples.size());
        for (int i = 0; i < samples.size(); i++) {
            sampleName.add("Sample " + (i + 1));
        }

        // Drop down menu
        Spinner spinner = (Spinner) findViewById(R.id.spinner_sample);
        // Uses the toolbar's context so the spinner matches the toolbar theme.
        spinner.setAdapter(new SampleSpinnerAdapter(toolbar.getContext(), sampleName));

        // On select spinner, change data
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes samples directly, so spinner order and list order must match.
                getSupportFragmentManager().beginTransaction().replace(R.id.container_sample,
                        SampleFragment.newInstance(samples.get(i).getId())).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Set selected value in spinner
        int selectedItem = (int) getIntent().getSerializableExtra(SampleFragment.EXTRA_SAMPLE_ID);
        // The extra must be present, since it is unboxed to an int; if no sample has that ID,
        // setSelection is not called and the spinner keeps its current entry.
        for (int i = 0; i < samples.size(); i++)
            if (samples.get(i).getId() == selectedItem) {
                spinner.setSelection(i);
                break;
            }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_sample, menu);
        MenuItem item = menu.findItem(R.id.action_night_mode_sample);


        // The icon shows the current mode: the night icon when night mode is on.
        int icon = (SharedPreferencesManager.getNightModeValue(this)) ?
                R.drawable.ic_weather_night_white_24dp : R.drawable.ic_white_balance_sunny_white_24dp;
        item.setIcon(icon);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_night_mode_sample) {

            // Flips the saved mode and shows the icon for the new mode.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }

            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_sample);
            if (currentFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Detaching and reattaching in one transaction destroys and rebuilds the
                // fragment's view, so onCreateView reads the new theme; the fragment's own
                // onDestroyView shuts down its speech engine first.
                fragmentTransaction.detach(currentFragment);
                fragmentTransaction.attach(currentFragment);
                fragmentTransaction.commit();
            }
        }
        else if (id == R.id.action_text_size_sample) {
            new MaterialDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                            SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);

                            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_sample);
                            // Without a fragment in the container there is nothing to rebuild, so
                            // only the setting is saved.
                            if (currentFragment == null)
                                return true;

                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.detach(currentFragment);
                            fragmentTransaction.attach(currentFragment);
                            fragmentTransaction.commit();

                            return true;
                        }
                    })
                    .autoDismiss(true)
                    .show();
        }
        else if (android.R.id.home == id) {
            // Calls the framework's back handling directly, skipping the back stack check in
            // onBackPressed above.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Spinner adapter whose drop-down rows are inflated through ThemedSpinnerAdapter.Helper, so
     * they follow the toolbar's theme or whatever theme the spinner sets.
     */
    private static class SampleSpinnerAdapter extends ArrayAdapter<String> implements ThemedSpinnerAdapter {
        private final ThemedSpinnerAdapter.Helper mDropDownHelper;

        public SampleSpinnerAdapter(Context context, ArrayList<String> listSample) {
            super(context, android.R.layout.simple_list_item_1, listSample);
            mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;

            // Reuses a recycled row when one is given and inflates only otherwise; each row is
            // labelled from its position.
            if (convertView == null) {
                // Inflate the drop down using the helper's LayoutInflater
                LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                view = convertView;
            }

            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText("Sample " + (position + 1));
            return view;
        }

        @Override
        public Resources.Theme getDropDownViewTheme() {
            return mDropDownHelper.getDropDownViewTheme();
        }

        @Override
        public void setDropDownViewTheme(Resources.Theme theme) {
            mDropDownHelper.setDropDownViewTheme(theme);
        }
    }
}
