/*
 * Shows one mock exam at a time in a fragment container, with a toolbar spinner that lists every
 * exam as "Test N". Picking an entry replaces the container with an ExamFragment built from that
 * exam's id. onCreate loads the exam list, fills the spinner and then selects the entry whose id
 * matches the "examintent.EXAM_ID" extra, which is how ExamRecyclerAdapter chooses which exam
 * opens first. The menu's night-mode and text-size actions write to SharedPreferencesManager, then
 * detach and re-attach the shown fragment so it rebuilds with the new setting.
 */
package com.WelveRen.app.speaking.exam;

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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ThemedSpinnerAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.speaking.model.Exam;
import com.WelveRen.app.speaking.model.ExamList;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class ExamPagerActivity extends AppCompatActivity {
    /**
     * Assigned only by the night-mode action; the text-size callback looks up its own local
     * fragment instead.
     */
    private Fragment currentFragment;

    @Override
    public void onBackPressed() {
        // The spinner's replace transactions are not added to the back stack, so after those the
        // back key falls through to super and leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_pager_view);

        RelativeLayout layout = findViewById(R.id.banner);
        AdAdmob adAdmob = new AdAdmob(this);
        adAdmob.BannerAd(layout, this);
        adAdmob.FullscreenAd(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarExamPager);

        toolbar.setNavigationIcon(R.drawable.ic_back);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ArrayList<Exam> exams = ExamList.get(this).getExams();
        // Titles are built by index, so spinner position i always maps to exams.get(i); the third
        // exam reads "Test 3" whatever its id is.
        ArrayList<String> titles = new ArrayList<>(exams.size());
        for (int i = 0; i < exams.size(); i++) {
            titles.add("Test " + (i + 1));
        }

        final Spinner spinner = findViewById(R.id.spinner_exam);
        // Passing the toolbar's context lets the adapter's ThemedSpinnerAdapter.Helper style the
        // drop-down to match the toolbar.
        spinner.setAdapter(new ExamSpinnerAdapter(toolbar.getContext(), titles));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection builds a new fragment and replaces the old one, so only one
                // ExamFragment is in the container at a time.
                Fragment fragment = ExamFragment.newInstance(exams.get(i).getId());
                getSupportFragmentManager().beginTransaction().replace(R.id.container_exam, fragment).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The cast unboxes the extra, so a missing "examintent.EXAM_ID" extra yields null and
        // throws a NullPointerException here.
        int loadExamId = (Integer) getIntent().getSerializableExtra("examintent.EXAM_ID");
        // Takes the first exam with a matching id; setSelection fires onItemSelected, which loads
        // that exam's fragment. If no id matches, nothing is selected here.
        for (int i = 0; i < exams.size(); i++) {
            if (exams.get(i).getId() == loadExamId) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pager_exam, menu);
        MenuItem night_mode = menu.findItem(R.id.action_night_mode_exam);
        // The icon mirrors the stored value: the night icon when night mode is on, the sunny icon
        // when it is off.
        night_mode.setIcon(SharedPreferencesManager.getNightModeValue(this) ? R.drawable.ic_weather_night_white_24dp : R.drawable.ic_white_balance_sunny_white_24dp);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_night_mode_exam) {
            // Flips the stored flag and shows the icon for the new state, for example on becomes
            // off with the sunny icon.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            // Detach and re-attach the fragment so it redraws with the new setting
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_exam);
            // Null when the spinner has not loaded a fragment yet, so there is nothing to redraw.
            if (null != currentFragment) {
                FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
                fragTransaction.detach(currentFragment);
                fragTransaction.attach(currentFragment);
                fragTransaction.commit();
            }
        } else if (id == R.id.action_text_size_exam) {
            // The dialog pre-checks the stored text-size index, and the tapped index is saved as
            // the new value.
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                            // Re-reads the container at callback time, because the shown exam may
                            // have changed while the dialog was open.
                            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_exam);
                            if (null == currentFragment) {
                                // Returning true lets the dialog accept the choice even when no
                                // fragment needs redrawing.
                                return true;
                            }
                            FragmentTransaction fragTransaction =
                                    getSupportFragmentManager().beginTransaction();
                            fragTransaction.detach(currentFragment);
                            fragTransaction.attach(currentFragment);
                            fragTransaction.commit();
                            return true;
                        }
                    })
                    .autoDismiss(true)
                    .show();
        } else if (android.R.id.home == id) {
            // Calls the superclass directly, which skips the back-stack pop in this class's
            // onBackPressed override.
            super.onBackPressed();
        }

        // Every item, handled here or not, returns the superclass's result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Spinner adapter whose drop-down rows are inflated with the theme held by the helper, and not
     * with the activity's own theme.
     */
    private static class ExamSpinnerAdapter extends ArrayAdapter<String> implements ThemedSpinnerAdapter {
        private final ThemedSpinnerAdapter.Helper mDropDownHelper;

        public ExamSpinnerAdapter(Context context, ArrayList<String> items) {
            super(context, android.R.layout.simple_list_item_1, items);
            mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;

            if (convertView == null) {
                // The helper's inflater applies the drop-down theme that was set through
                // setDropDownViewTheme.
                final LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                view = convertView;
            }

            TextView header = view.findViewById(android.R.id.text1);
            // The label is rebuilt from the position, so it matches the "Test N" titles built in
            // onCreate.
            header.setText("Test " + (position + 1));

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
