/*
 * Pages through all letters, one per tab, opening at the letter whose id arrived in the intent,
 * and offers night mode and text size actions in the menu. Each page is a LetterFragment built
 * from a letter id. The adapter reports every page as POSITION_NONE, so calling
 * notifyDataSetChanged after a preference change rebuilds the pages that are already created. The
 * premium flag is read from SharedPreferencesManager during onCreate.
 */
package com.WelveRen.app.writing.letter;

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

public class LetterPagerActivity extends AppCompatActivity {
    ViewPager viewPager;

    public void loadData() {
        // Reads the stored flag once; a later change to the preference is seen only when this is
        // called again.
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }

    private volatile boolean mIsPremium;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.letter_pager_view_w);
        loadData();
        AdAdmob myAdmod = new AdAdmob(this);
        RelativeLayout adLinearLayout = (RelativeLayout) findViewById(R.id.banner);
        myAdmod.BannerAd(adLinearLayout, this);
        final Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbarLetterPager);
        myToolbar.setNavigationIcon(R.drawable.ic_back);
        myToolbar.setTitle("Letters");
        setSupportActionBar(myToolbar);
        viewPager = (ViewPager) findViewById(R.id.view_pager_letter);
        TabLayout pagerTabs = (TabLayout) findViewById(R.id.pager_header_letter);
        pagerTabs.setupWithViewPager(viewPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This single list backs the page count, the page contents and the search for the starting
        // page below.
        final ArrayList<Sample> letters = LetterLab.get(this).getLetters();

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return letters.size();
            }

            @Override
            public Fragment getItem(int position) {
                // A page receives only the letter id, not the Sample object.
                return LetterFragment.newInstance(letters.get(position).getId());
            }

            @Override
            public int getItemPosition(Object object) {
                // refresh elements in pager
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are one-based: position 0 reads "Letter 1".
                return "Letter " + (position + 1);
            }
        });
        // The id extra is required, since a null value cannot be unboxed to int. If no letter has
        // this id, the pager stays on the first page.
        int letterId = (Integer) getIntent().getSerializableExtra("letterintent.LETTER_ID");

        // A linear scan that stops at the first letter whose id matches.
        for (int i = 0; i < letters.size(); i++) {
            if (letters.get(i).getId() == letterId) {
                viewPager.setCurrentItem(i);
                break;
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_letter, menu);
        MenuItem premiumMode = menu.findItem(R.id.action_night_mode_letter);
        // The icon shows the current mode: night when night mode is on, sun when it is off.
        if (SharedPreferencesManager.getNightModeValue(this))
            premiumMode.setIcon(R.drawable.ic_weather_night_white_24dp);
        else
            premiumMode.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_night_mode_letter) {
            // Flips the stored preference and switches the icon to match the new state, then
            // rebuilds the pages.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            viewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_letter) {
            // Opens a single-choice list preselected at the stored index. The chosen index, not
            // its label, is stored, and then the pages are rebuilt.
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(
                            SharedPreferencesManager.getTextSizeValue(this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    SharedPreferencesManager.setTextSizeValue(LetterPagerActivity.this.getBaseContext(), which);
                                    ((LetterPagerActivity) LetterPagerActivity.this).viewPager.getAdapter().notifyDataSetChanged();
                                    return true;
                                }
                            })
                    .autoDismiss(true)
                    .show();


        }

        // Every item, including the ones handled above, still goes to the superclass.
        return super.onOptionsItemSelected(item);
    }


}
