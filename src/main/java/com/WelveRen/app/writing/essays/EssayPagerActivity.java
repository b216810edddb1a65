/*
 * Pages through every essay sample, one EssayFragment per page, starting at the essay whose id
 * came in the launching intent. Banner and fullscreen ads are set up on creation. The toolbar menu
 * toggles night mode or picks a text size in SharedPreferencesManager, then asks the pager adapter
 * to rebuild its pages. Each fragment reads those preferences when it builds its view, so the
 * rebuild is what applies them.
 */
package com.WelveRen.app.writing.essays;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.model.Sample;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The Essay Pager ViewPager Activity
 */
public class EssayPagerActivity extends AppCompatActivity {

    ViewPager essayPager;

    /**
     * Filled from preferences by loadData during onCreate.
     */
    private volatile boolean mIsPremium;

    public void loadData() {
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.essay_pager_view_w);

        AdAdmob admob = new AdAdmob(this);
        admob.BannerAd((RelativeLayout) findViewById(R.id.banner), this);
        admob.FullscreenAd(this);

        loadData();

        Toolbar tb = (Toolbar) findViewById(R.id.toolbarEssayPager);
        tb.setNavigationIcon(R.drawable.ic_back);
        tb.setTitle("Essays");
        setSupportActionBar(tb);
        //Sets the ViewPagers and the TabsLayouts
        essayPager = (ViewPager) findViewById(R.id.view_pager_essay);
        TabLayout tabStrip = (TabLayout) findViewById(R.id.pager_header_essay);
        tabStrip.setupWithViewPager(essayPager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same list object EssayLab holds, so page positions follow its order.
        final ArrayList<Sample> essays = EssayLab.get(this)
                .getEssays();

        essayPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are built from the id alone, and each fragment looks up its own sample.
                return EssayFragment.newInstance(
                        essays.get(position).getId());
            }

            @Override
            public int getCount() {
                return essays.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every existing page as gone on
                // notifyDataSetChanged. All fragments are then recreated and pick up the new night
                // mode or text size.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are 1-based: position 0 reads "Essay 1".
                return "Essay " + (position + 1);
            }
        });
        // The id is matched against the list to find its page, and the pager stays on the first
        // page if none matches. For example, with ids 4, 7, 9, an id of 9 opens position 2, titled
        // "Essay 3".
        int id = (Integer) getIntent().getSerializableExtra(EssayFragment.EXTRA_ESSAY_ID);
        for (int i = 0; i < essays.size(); i++) {
            if (essays.get(i).getId() == id) {
                essayPager.setCurrentItem(i);
                break;
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_essay_w, menu);
        MenuItem nightMode = menu.findItem(R.id.action_night_mode_essay);
        int icon = R.drawable.ic_white_balance_sunny_white_24dp;

        // The icon shows the current mode: night icon when night mode is on, sunny icon otherwise.
        if (SharedPreferencesManager.getNightModeValue(this)) {
            icon = R.drawable.ic_weather_night_white_24dp;
        }

        nightMode.setIcon(icon);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_night_mode_essay) {


            // Stores the opposite of the saved mode and sets the icon for the new mode, then
            // refreshes the pages.
            if (SharedPreferencesManager.getNightModeValue(this)) {

                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {

                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            essayPager.getAdapter()
                    .notifyDataSetChanged();

        } else if (id == R.id.action_text_size_essay) {
            // The dialog preselects the stored text size index. Choosing an entry stores its index
            // and rebuilds the pages, and returning true from onSelection accepts the choice.
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)

                    .itemsCallbackSingleChoice(
                            SharedPreferencesManager.getTextSizeValue(this), new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);

                                    essayPager.getAdapter()
                                            .notifyDataSetChanged();

                                    return true;
                                }
                            }
                    )
                    .autoDismiss(true)
                    .show();


        }


        // Both handled items still fall through to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {


        super.onDestroy();


    }

    @Override
    public void onPause() {


        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
