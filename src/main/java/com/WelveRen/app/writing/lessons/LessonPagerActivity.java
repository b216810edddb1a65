/*
 * Pages through every lesson in the shared LessonLab list, one LessonFragment per page, with a
 * TabLayout showing page titles and banner and fullscreen ads set up at start. It opens on the
 * lesson whose id the intent carries. Night mode and text size live in SharedPreferencesManager;
 * after either changes, the adapter is notified and, because every page reports POSITION_NONE,
 * each fragment is rebuilt and rereads the settings in onCreateView.
 */
package com.WelveRen.app.writing.lessons;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class LessonPagerActivity extends AppCompatActivity {
    private volatile boolean mIsPremium; //Holds the Premium Status value which is retrieved from the shared preference
    /**
     * Kept as a field so the menu handlers can reach its adapter.
     */
    ViewPager viewPager;
// Reads the premium status from the shared preferences
    public void loadData() {
        this.mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_pager_view_w);
/*************************ADMOB IMPLEMENTATION*************************************************/
        AdAdmob adAdmob=new AdAdmob(this);
        RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.banner);
        adAdmob.BannerAd(relativeLayout,this);
        adAdmob.FullscreenAd(this);
/*************************GET PREMIUM STATUS**************************************************/
        this.loadData();
/*************************TOOLBAR******************************************************************/
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbarLessonPager);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle("Lessons");
        setSupportActionBar(toolbar);
 /*************************Viewpage Tablayout ****************************************************/
        viewPager = (ViewPager) findViewById(R.id.view_pager_lesson);
        TabLayout pagerHeader = (TabLayout) findViewById(R.id.pager_header_lesson);
        pagerHeader.setupWithViewPager(viewPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Page order follows the list order; the same list backs the fragments' lookups by id.
        final ArrayList<Lesson> lessons = LessonLab.get(this).getLessons(); // Getting the lesson objects retrieved from the database
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            public int getCount() {
                return lessons.size();
            }
            public Fragment getItem(int position) {
                Lesson lesson = lessons.get(position);
                // Only the id is passed; the fragment looks the lesson up again in LessonLab.
                return LessonFragment.newInstance(lesson.getId());
            }
            public int getItemPosition(Object object) {
// Invalidates all the pages so that notifyDataSetChanged() recreates them with the latest settings
                                return POSITION_NONE;
            }
            public CharSequence getPageTitle(int position) {
                // Titles use the 1-based position, not the lesson id: page 0 reads "Lesson 1".
                return "Lesson " +(position+1);
            }
        });
            // The intent must carry an Integer id; with no matching lesson the loop finds nothing
            // and the pager stays on page 0.
            int argument_int = (Integer) getIntent().getSerializableExtra(LessonFragment.EXTRA_LESSON_ID); // Select the page of the lesson whose id came with the intent
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getId() == argument_int) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }
// ***********************MENUs FOR USER****************************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_pager_lesson_w, menu);
        MenuItem nightMode=menu.findItem(R.id.action_night_mode_lesson);
        // The icon shows the stored mode when the menu is first built.
        nightMode.setIcon(SharedPreferencesManager.getNightModeValue(this)?R.drawable.ic_weather_night_white_24dp: R.drawable.ic_white_balance_sunny_white_24dp);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id == R.id.action_night_mode_lesson){
            // The preference is written before notifyDataSetChanged, because the rebuilt fragments
            // read it when they inflate.
            if(SharedPreferencesManager.getNightModeValue(this)){
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this,false);
            }else{
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this,true);
            }
            viewPager.getAdapter().notifyDataSetChanged();
        } else if(id == R.id.action_text_size_lesson){
            new MaterialDialog.Builder(new ContextThemeWrapper(this,R.style.AlertDialogTheme))
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            SharedPreferencesManager.setTextSizeValue(getBaseContext(),which);
                            viewPager.getAdapter().notifyDataSetChanged();
                            return true;
                        }
                    })
                    .autoDismiss(true)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
