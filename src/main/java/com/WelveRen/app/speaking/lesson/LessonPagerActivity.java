package com.WelveRen.app.speaking.lesson;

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
import com.WelveRen.app.speaking.model.Lesson;
import com.WelveRen.app.speaking.model.LessonList;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * Hosts one LessonFragment at a time. A toolbar spinner picks the lesson, and the menu offers
 * night mode and text size.
 */
public class LessonPagerActivity extends AppCompatActivity {

    private Fragment currentFragment = null;

    @Override
    public void onBackPressed() {
        // Pops fragment back-stack entries first. Spinner changes are not added to the back stack,
        // so back usually finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.lesson_pager_view);

        //Load ads
        AdAdmob adAdmob = new AdAdmob(this);
        RelativeLayout adContainer = (RelativeLayout) this.findViewById(R.id.banner);
        adAdmob.BannerAd(adContainer, this);
        adAdmob.FullscreenAd(this);

        //Add toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLessonPager);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        //add up-navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //hide toolbar title
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Get all lessons from LessonList class
        final ArrayList<Lesson> lessonArrayList = LessonList.get(this).getLessons();

        // Add a numbered label for each lesson
        final ArrayList<String> values = new ArrayList<String>(lessonArrayList.size());
        for(int i=0; i<lessonArrayList.size(); i++){
            values.add("Lesson " + (i+1));
        }

        //set up the lesson spinner
        final Spinner spinner = (Spinner) findViewById(R.id.spinner_lesson);
        LessonSpinnerAdapter adapter = new LessonSpinnerAdapter(toolbar.getContext(), values);
        spinner.setAdapter(adapter);
        // The spinner also reports its initial selection, so no fragment is added here directly.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Replaces rather than adds, so only one lesson fragment is in the container.
                LessonPagerActivity.this.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_lesson, LessonFragment.newInstance(lessonArrayList.get(i).getId()))
                        .commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        // Select the lesson that was opened from the Lesson List view
        int lessonId = (int) getIntent().getSerializableExtra(LessonFragment.EXTRA_LESSON_ID);
        for (int i = 0; i < lessonArrayList.size(); i++) {
            if (lessonArrayList.get(i).getId() == lessonId) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_lesson, menu);

        //change the Night Mode icon
        MenuItem nightMode = menu.findItem(R.id.action_night_mode_lesson);
        // The icon shows the current mode: moon for night, sun for light.
        int iconId = (SharedPreferencesManager.getNightModeValue(this))?R.drawable.ic_weather_night_white_24dp:R.drawable.ic_white_balance_sunny_white_24dp;
        nightMode.setIcon(iconId);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_night_mode_lesson) {
            //If Night Mode is already on, then change the current style to Light mode
            //and change the icon to Sun shining icon when user clicks on it.
            if(SharedPreferencesManager.getNightModeValue(this)){
                //change the Night Mode icon to Sun shining icon
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);

                //Light mode is default mode
                SharedPreferencesManager.setNightModeValue(this, false);
            }
            //If Night Mode is off, then change the current style to Night mode
            //and change the icon to Moon shining icon when user clicks on it.
            else{
                //change the Night Mode icon to Moon shining icon
                item.setIcon(R.drawable.ic_weather_night_white_24dp);

                //Save the night mode value into the shared preferences
                SharedPreferencesManager.setNightModeValue(this, true);
            }

            //Get the fragment of this current activity and update it
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_lesson);
            if (currentFragment != null) {
                FragmentTransaction fragTransaction = (this.getSupportFragmentManager()).beginTransaction();
                fragTransaction.detach(currentFragment);
                fragTransaction.attach(currentFragment);
                fragTransaction.commit();
            }
        }

        if(id == R.id.action_text_size_lesson){
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(
                            //set selected value
                            SharedPreferencesManager.getTextSizeValue(this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                                    Fragment currentFragment = LessonPagerActivity.this.getSupportFragmentManager().findFragmentById(R.id.container_lesson);
                                    // With no fragment shown, the choice is still saved and used
                                    // by the next fragment created.
                                    if (currentFragment == null) {
                                        return true;
                                    }
                                    FragmentTransaction fragTransaction = (LessonPagerActivity.this.getSupportFragmentManager()).beginTransaction();
                                    // Rebuilds the view so onCreateView applies the new text size.
                                    fragTransaction.detach(currentFragment);
                                    fragTransaction.attach(currentFragment);
                                    fragTransaction.commit();
                                    return true;
                                }
                            }
                    )
                    .autoDismiss(true)
                    .show();
        }

        else if (android.R.id.home == id) {
            // Uses the superclass directly, so up-navigation skips the back-stack pop done in
            // onBackPressed.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Spinner adapter whose drop-down rows are inflated with the theme set through
     * ThemedSpinnerAdapter, here the toolbar's.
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
                // Inflate the drop down using the helper's LayoutInflater
                LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                view = convertView;
            }

            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            // The label is rebuilt from the position, giving the same one-based text as the items
            // list.
            textView.setText("Lesson " + (position+1));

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
