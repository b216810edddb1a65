/*
 * Shows every question from QuestionLab as a swipeable page with numbered tabs, opening at the
 * question whose id arrives in the intent extra "questionintent.QUESTION_ID". The action bar menu
 * toggles night mode and picks a text size, both stored through SharedPreferencesManager. After
 * each change the pager adapter is notified, and because getItemPosition returns POSITION_NONE
 * every page is rebuilt through QuestionFragment.newInstance. onCreate also requests banner and
 * fullscreen ads and reads the premium flag once.
 */
package com.WelveRen.app.writing.questions;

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
import com.WelveRen.app.writing.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class QuestionPagerActivity extends AppCompatActivity {

    /**
     * Kept as a field so the menu handler and the text size dialog callback can reach the adapter
     * and notify it.
     */
    public ViewPager mViewPager;

    /**
     * Filled only by loadData, from the stored premium value.
     */
    private volatile boolean mIsPremium;

    public void loadData(){
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_pager_view_w);

        AdAdmob ad = new AdAdmob(this);
        RelativeLayout bannerLayout = this.findViewById(R.id.banner);
        ad.BannerAd(bannerLayout, this);
        ad.FullscreenAd(this);
        loadData();

        Toolbar toolbar = findViewById(R.id.toolbarQuestionPager);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle("Questions");
        this.setSupportActionBar(toolbar);

        mViewPager = (ViewPager) findViewById(R.id.view_pager_question);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.pager_header_question);
        // The tabs are linked before the adapter exists; the TabLayout picks up the adapter set
        // below and takes its tab labels from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        // getSupportActionBar is non-null here only because setSupportActionBar ran above; this
        // shows the back icon set on the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter reads its count and pages from this one list, which is why it is final and
        // captured by the anonymous class.
        final ArrayList<Question> questions = QuestionLab.get(QuestionPagerActivity.this).getQuestions();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return questions.size();
            }

            @Override
            public Fragment getItem(int position) {
                Question question = questions.get(position);
                // Each page is built from the question's id alone.
                return QuestionFragment.newInstance(question.getId());
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every
                // existing page instead of keeping it, so a night mode or text size change reaches
                // the pages already on screen.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are 1-based: position 0 gives "Question 1".
                return "Question " + (position+1);
            }
        });
        // The extra must be present, because the value is cast and unboxed to int. It is matched
        // by id, not used as an index.
        int mQuestionId = (Integer) getIntent().getSerializableExtra("questionintent.QUESTION_ID");
        // Takes the first question with a matching id; with no match the pager stays on page 0.
        // Example: ids [5, 9, 12] and extra 9 give i = 1, so "Question 2" opens.
        for (int i = 0; i<questions.size(); i++) {
            if (questions.get(i).getId() == mQuestionId) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_question_w, menu);

        MenuItem menuItem = menu.findItem(R.id.action_night_mode_question);
        // The icon shows the stored state: a moon for night mode, a sun otherwise.
        boolean state = SharedPreferencesManager.getNightModeValue(this);
        if (state) {
            menuItem.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            menuItem.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_night_mode_question) {
            // Flips the stored value and swaps the icon so it matches the new state.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_question) {
            // The dialog preselects the stored text size index, and a selection stores the chosen
            // index "which".
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(
                            SharedPreferencesManager.getTextSizeValue(this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                                    mViewPager.getAdapter().notifyDataSetChanged();
                                    return true;
                                }
                            })
                    .autoDismiss(true)
                    .show();
        }

        // Every item, including ones handled above, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
