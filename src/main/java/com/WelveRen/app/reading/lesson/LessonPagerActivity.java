package com.WelveRen.app.reading.lesson;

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
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ThemedSpinnerAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.model.Lesson;
import com.WelveRen.app.reading.model.LessonList;
import com.WelveRen.app.reading.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * Hosts one LessonFragment at a time; a toolbar spinner picks which lesson.
 */
public class LessonPagerActivity extends AppCompatActivity {

    private Fragment currentFragment;

    /**
     * Spinner adapter whose drop-down is inflated with the toolbar's theme through
     * ThemedSpinnerAdapter.Helper.
     */
    private static class LessonSpinnerAdapter
            extends ArrayAdapter<String>
            implements ThemedSpinnerAdapter {
        private final ThemedSpinnerAdapter.Helper mDropDownHelper;

        public LessonSpinnerAdapter(Context context, ArrayList<String> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
            mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;

            if (convertView == null) {
                LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                view = convertView;
            }

            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            // The label comes from the position, not the item, and must match the list built in
            // onCreate; position 0 shows "Lesson 1".
            textView.setText("Lesson " + (position + 1));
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

    @Override
    public void onBackPressed() {
        // Pops fragment transactions first; the lesson switches below are not added to the back
        // stack, so these alone leave the activity.
        int count = getSupportFragmentManager().getBackStackEntryCount();

        if (count > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_pager_view);

        AdAdmob adAdmob = new AdAdmob(this);
        adAdmob.BannerAd((RelativeLayout) findViewById(R.id.banner), this);
        adAdmob.FullscreenAd(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLessonPager);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final ArrayList<Lesson> lessons = LessonList.get(this).getLessons();
        ArrayList<String> list = new ArrayList<String>(lessons.size());
        for (int i = 0; i < lessons.size(); i++) {
            list.add("Lesson " + (i + 1));
        }
        // Uses the toolbar's context so the spinner rows take the toolbar's theme.
        LessonSpinnerAdapter spinnerDataAdapter = new LessonSpinnerAdapter(toolbar.getContext(), list);
        Spinner navigationSpinner = (Spinner) findViewById(R.id.spinner_lesson);
        navigationSpinner.setAdapter(spinnerDataAdapter);
        // Every selection replaces the shown fragment; the first lesson fragment also comes from
        // this listener, fired for the initial selection.
        navigationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getSupportFragmentManager().
                        beginTransaction().
                        replace(R.id.container_lesson, LessonFragment.newInstance(lessons.get(position).getId())).
                        commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The intent must carry a lesson id. If no lesson matches it, the spinner keeps position
        // 0.
        int lessonId = (Integer) getIntent().getSerializableExtra(LessonFragment.EXTRA_LESSON_ID);
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getId() == lessonId) {
                navigationSpinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_pager_lesson, menu);

        // Changes the night mode icon
        MenuItem item = menu.findItem(R.id.action_night_mode_lesson);
        boolean isNightMode = SharedPreferencesManager.getNightModeValue(this);

        // The icon shows the stored mode, not the next one.
        item.setIcon(isNightMode ? R.drawable.ic_weather_night_white_24dp :
                R.drawable.ic_white_balance_sunny_white_24dp);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_night_mode_lesson) {
            // Obtains current mode (Light/Dark) and changes it
            boolean isNightMode = SharedPreferencesManager.getNightModeValue(this);

            if (isNightMode) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }

            // Refreshes the fragment layout
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_lesson);
            // Detach and attach, in two transactions (in one the fragment keeps its view), re-run
            // the fragment's onCreateView, so it re-inflates with the new theme.
            if (currentFragment != null) {
                FragmentTransaction currentFragmentTransaction = getSupportFragmentManager().beginTransaction();
                currentFragmentTransaction.detach(currentFragment).commitNow();
                currentFragmentTransaction = getSupportFragmentManager().beginTransaction().attach(currentFragment);
                currentFragmentTransaction.commit();
            }
        } else if (id == R.id.action_text_size_lesson) {

            // which is an index into pref_title_list_text_size; the dialog preselects the stored
            // index.
            new MaterialDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(LessonPagerActivity.this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                                    // Refreshes the fragment layout

                                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_lesson);

                                    // The new size is already saved even if no fragment is shown.
                                    if (fragment == null) {
                                        return true;
                                    }
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.detach(fragment).commitNow();
                                    fragmentTransaction = getSupportFragmentManager().beginTransaction().attach(fragment);
                                    fragmentTransaction.commit();
                                    return true;
                                }
                            })
                    .autoDismiss(true)
                    .show();
        } else if (android.R.id.home == id) {
            // super.onBackPressed() skips this class's back-stack check and leaves the activity
            // directly.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
