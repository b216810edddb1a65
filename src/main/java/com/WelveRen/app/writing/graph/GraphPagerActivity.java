/*
 * Shows one GraphFragment per graph sample in a swipeable ViewPager with tabs, opening on the
 * sample whose id arrives in the launching intent. It also sets up banner and fullscreen ads, and
 * toolbar actions that toggle night mode and pick a text size. Both actions store the choice
 * through SharedPreferencesManager and then call notifyDataSetChanged on the pager adapter.
 * Because getItemPosition returns POSITION_NONE for every page, that call makes the pager drop its
 * pages and build new fragments after the stored value has changed.
 */
package com.WelveRen.app.writing.graph;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.model.Sample;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class GraphPagerActivity extends AppCompatActivity {


    ViewPager viewPager;

    /**
     * Filled by loadData from the stored preferences during onCreate.
     */
    private volatile boolean mIsPremium;

    public void loadData() {
        // Check if user is Premium or not
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.graph_pager_view_w);


        loadData();

        // The ad helper receives the banner container from this layout and the activity itself.
        AdAdmob ad = new AdAdmob(this);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner);
        ad.BannerAd(adContainer,this);
        ad.FullscreenAd(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarGraphPager);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle("Graphs");
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.view_pager_graph);

        TabLayout tabs = (TabLayout) findViewById(R.id.pager_header_graph);
        // The tabs take their labels from getPageTitle once the adapter below is set.
        tabs.setupWithViewPager(viewPager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Fetched once and captured by the adapter; page count and the ids handed to each page
        // come from this list.
        final List<Sample> graphs = GraphLab.get(this).getGraphs();
        FragmentManager fragmentManager = getSupportFragmentManager();

        viewPager.setAdapter(
                new FragmentStatePagerAdapter(fragmentManager) {
                    @Override
                    public int getCount() {

                        return graphs.size();
                    }

                    @Override
                    public Fragment getItem(int position) {
                        Sample graph = graphs.get(position);
                        // Only the sample id is passed; GraphFragment.newInstance builds the page
                        // from it.
                        return GraphFragment.newInstance(graph.getId());
                    }

                    @Override
                    public int getItemPosition(Object object) {

                        return POSITION_NONE;
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Titles are 1-based: position 0 shows as "Graph 1".
                        return "Graph " + (position + 1);
                    }


                }
        );

        // The extra must be present as an Integer, as the list adapter sends it. The loop opens
        // the first page whose sample has that id; with no match the pager stays on page 0.
        int graphId = (Integer) getIntent().getSerializableExtra("graphintent.GRAPH_ID");

        for (int i = 0; i < graphs.size(); i++) {

            if (graphs.get(i).getId() == graphId) {
                viewPager.setCurrentItem(i);
                break;
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_graph_w, menu);

        // Toggle between Night and Day mode
        MenuItem nightModeToggle = menu.findItem(R.id.action_night_mode_graph);
        // The icon shows the stored mode: the night icon when night mode is on, the sun icon when
        // it is off.
        nightModeToggle.setIcon(SharedPreferencesManager.getNightModeValue(this) ?
                R.drawable.ic_weather_night_white_24dp : R.drawable.ic_white_balance_sunny_white_24dp);

        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Toggle between Night and Day mode
        if (id == R.id.action_night_mode_graph) {

            // Flips the stored flag, sets the icon for the new state, then rebuilds the pages so
            // they are created under the new setting.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            viewPager.getAdapter().notifyDataSetChanged();
        }

        // Action to adjust the text size
        else if (id == R.id.action_text_size_graph) {


            // The single-choice list preselects the stored text-size index; the chosen index is
            // stored as is, returning true accepts it, and autoDismiss closes the dialog.
            new MaterialDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                            SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                            viewPager.getAdapter().notifyDataSetChanged();

                            return true;

                        }
                    })
                    .autoDismiss(true)
                    .show();
        }


        // Every item, handled above or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();



    }

}
