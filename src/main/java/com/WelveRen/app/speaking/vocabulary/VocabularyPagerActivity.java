/*
 * Shows a swipeable pager with one VocabularyFragment per word, optionally limited to topic ids
 * passed in the launching Intent. onCreate reads that filter, loads the matching words from
 * VocabularyList, builds the pager adapter over them and opens the page of the word whose id the
 * caller put in the Intent. Night mode and text size are changed from the options menu and stored
 * through SharedPreferencesManager. Each change is applied by telling the adapter its data
 * changed.
 */
package com.WelveRen.app.speaking.vocabulary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.model.Vocabulary;
import com.WelveRen.app.speaking.model.VocabularyList;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class VocabularyPagerActivity extends AppCompatActivity {

    private final static String VOCABULARY_FILTER = "com.example.ielts.app.vocabulary_filter";

    /**
     * Never null after onCreate: it is an empty array when no filter was passed.
     */
    private Integer[] mFilterIds;
    ViewPager viewPager;

    /**
     * All words, with no topic filter.
     */
    public static Intent newIntent(Context packageContext) {
        return newIntent(packageContext, null);
    }

    /**
     * A null ids array is stored as a null extra, which onCreate turns into an empty filter.
     */
    public static Intent newIntent(Context packageContext, Integer[] ids) {

        Intent intent = new Intent(packageContext, VocabularyPagerActivity.class);
        intent.putExtra(VOCABULARY_FILTER, ids);

        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back pops a fragment entry first and leaves the activity only when that stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vocabulary_pager_view);
        Toolbar toolbar = findViewById(R.id.toolbarVocabularyPager);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle(getString(R.string.action_vocabularies));
        setSupportActionBar(toolbar);

        Serializable ser = getIntent().getSerializableExtra(VOCABULARY_FILTER);
        if (ser != null) {

            // An Integer[] extra can come back as a plain Object[], so it is copied element by
            // element into a real Integer[] instead of being cast, which could throw
            // ClassCastException.
            Object[] filterIds = (Object[]) getIntent().getSerializableExtra(VOCABULARY_FILTER);
            mFilterIds = Arrays.copyOf(filterIds, filterIds.length, Integer[].class);
        } else {

            mFilterIds = new Integer[]{};
        }

        viewPager = findViewById(R.id.view_pager_vocabulary);
        final TabLayout tabLayout = findViewById(R.id.pager_header_vocabulary);

        tabLayout.setupWithViewPager(viewPager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The list is loaded once and captured by the adapter, so its order fixes which word sits
        // on which page.
        ArrayList<Vocabulary> vocabularies = VocabularyList.get(this).getVocabulariesByTopics(mFilterIds);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {


            @Override
            public int getCount() {
                return vocabularies.size();
            }

            @Override
            public Fragment getItem(int pos) {


                return VocabularyFragment.newInstance(vocabularies.get(pos).getId());
            }

            // POSITION_NONE makes notifyDataSetChanged recreate every page fragment, which is how
            // the night mode and text size changes reach pages already shown.
            @Override
            public int getItemPosition(Object object) {

                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles count from 1: position 0 gives the action_vocabularies text followed by "
                // 1".
                return VocabularyPagerActivity.this.getString(R.string.action_vocabularies) + " " + (position + 1);

            }


        });

        // Linear search for the requested word: with word ids 7, 12 and 30 and a requested id 12,
        // the pager opens on page 1. With no match it stays on page 0.
        int vocabularyId = (Integer) getIntent().getSerializableExtra("vocabularyintent.VOCABULARY_ID");
        for (int i = 0; i < vocabularies.size(); i++) {
            if (vocabularies.get(i).getId() == vocabularyId) {
                viewPager.setCurrentItem(i);
                break;
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_vocabulary, menu);

        MenuItem item = menu.findItem(R.id.action_night_mode_vocabulary);

        // The icon shows the stored mode, not the mode a tap would switch to.
        if (SharedPreferencesManager.getNightModeValue(this)) {
            item.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Flips the stored flag, sets the icon for the new mode, then refreshes the pages.
        if (id == R.id.action_night_mode_vocabulary) {

            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            viewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_vocabulary) {
            // The dialog preselects the stored text size index, and the chosen index is saved
            // before the pages are refreshed.
            new MaterialDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(
                            SharedPreferencesManager.getTextSizeValue(this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);


                                    viewPager.getAdapter().notifyDataSetChanged();

                                    return true;
                                }
                            })
                    .autoDismiss(true)
                    .show();
        } else if (android.R.id.home == id) {
            // Goes straight to the base back handling, so unlike onBackPressed above it does not
            // pop the fragment back stack first.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
