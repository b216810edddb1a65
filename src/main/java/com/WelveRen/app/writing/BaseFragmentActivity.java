/*
 * Hosts one content fragment inside a navigation drawer layout, with a toolbar whose button
 * toggles the drawer. Subclasses supply the starting fragment through createFragment, which
 * onCreate adds only when the container is empty, so a recreated activity keeps the fragment that
 * the FragmentManager restored. A drawer selection either swaps the container's fragment through
 * Utils.replaceFragment, starts another activity, or hands off to the Utils web, sharing and
 * rating helpers, and every selection then closes the drawer. The back key closes an open drawer
 * before it falls through to the normal back behaviour.
 */
package com.WelveRen.app.writing;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.completed.CompletedListFragment;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.essays.EssayListFragment;
import com.WelveRen.app.writing.exam.WritingExamActivity;
import com.WelveRen.app.writing.faq.FAQFragment;
import com.WelveRen.app.writing.graph.GraphListFragment;
import com.WelveRen.app.writing.lessons.LessonListFragment;
import com.WelveRen.app.writing.letter.LetterListFragment;
import com.WelveRen.app.writing.links.LinkFragment;
import com.WelveRen.app.writing.main.FeatureFragment;
import com.WelveRen.app.writing.questions.QuestionListFragment;
import com.WelveRen.app.writing.score.CalculateFragment;
import com.WelveRen.app.writing.settings.SettingsActivity;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;
import com.WelveRen.app.writing.star.StarListFragment;
import com.google.android.material.navigation.NavigationView;

public abstract class BaseFragmentActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to the wall-clock time in milliseconds each time onCreate runs, including when the
     * activity is recreated.
     */
    public long startDate;

    /**
     * Called only when the container holds no fragment, so it runs on first launch but not after
     * the FragmentManager has restored state.
     */
    public abstract Fragment createFragment();

    private boolean getPurchaseValueFromPref() {
        boolean purchaseval = SharedPreferencesManager.getPremiumValue(this);
        return purchaseval;
    }

    @Override
    public void onBackPressed() {
        // The back key first closes an open drawer and consumes the press; only when the drawer is
        // already closed does the default back handling run.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide drawer_layout, fragmentContainer, toolbar and nav_view, because
        // the lookups here and in the handlers below cast their results and use them without null
        // checks.
        setContentView(R.layout.activity_base_w);

        // The helper is loaded ahead of createFragment and the transaction below, on every
        // onCreate including recreations.
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(this);
        dbHelper.load();// make sure the db is created

        startDate = System.currentTimeMillis();
        FragmentManager fm = getSupportFragmentManager();
        // After a rotation or a process restore the FragmentManager has already re-attached the
        // previous fragment, so this lookup is non-null and no second copy is stacked on top of
        // it.
        Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);

        if (fragment == null) {
            fragment = createFragment();
            // commit schedules the transaction rather than running it at once; the tag
            // fragment_container lets the fragment also be found by tag.
            fm.beginTransaction()
                    .add(R.id.fragmentContainer, fragment, "fragment_container")
                    .commit();

            // Reached only on this first-creation path, after the initial fragment's transaction
            // has been queued on the same manager.
            Utils.loadLastVisit(getBaseContext(), getSupportFragmentManager());
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle ties the toolbar's navigation button to the drawer, and the two strings
        // describe the open and closed states for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        toggle.setHomeAsUpIndicator(R.drawable.ic_sidemenu);
        drawer.addDrawerListener(toggle);
        // syncState runs after the listener is added so the indicator matches the drawer's current
        // open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_base_w, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Fragment newFragment;
        // Fragment items build a fresh instance and pass it to Utils.replaceFragment; only the
        // home item uses a factory method instead of a constructor.
        if (id == R.id.nav_home) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            newFragment = FeatureFragment.newInstance();

            Utils.replaceFragment(fragmentManager, newFragment);
        }

        else if (id == R.id.nav_fr_solutions){
            String url = "play.google.com/store/apps/dev?id=1234567890123456789";
            Utils.openWebURL(getApplicationContext(),url);
        }

        else if (id == R.id.nav_star) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            newFragment = new StarListFragment();
            Utils.replaceFragment(fragmentManager, newFragment);
        } else if (id == R.id.nav_question) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            newFragment = new QuestionListFragment();
            Utils.replaceFragment(fragmentManager, newFragment);
        } else if (id == R.id.nav_score) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            newFragment = new CalculateFragment();
            Utils.replaceFragment(fragmentManager, newFragment);
        } else if (id == R.id.nav_lesson) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            newFragment = new LessonListFragment();
            Utils.replaceFragment(fragmentManager, newFragment);
        } else if (id == R.id.nav_completed) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            newFragment = new CompletedListFragment();
            Utils.replaceFragment(fragmentManager, newFragment);
        } else if (id == R.id.nav_essay) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            newFragment = new EssayListFragment();
            Utils.replaceFragment(fragmentManager, newFragment);
        } else if (id == R.id.nav_letter) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            newFragment = new LetterListFragment();
            Utils.replaceFragment(fragmentManager, newFragment);
        } else if (id == R.id.nav_graph) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            newFragment = new GraphListFragment();
            Utils.replaceFragment(fragmentManager, newFragment);
        } else if (id == R.id.nav_faq) {
            Utils.replaceFragment(getSupportFragmentManager(), new FAQFragment());
        } else if (id == R.id.nav_link) {
            Utils.replaceFragment(getSupportFragmentManager(), new LinkFragment());
        } else if (id == R.id.nav_share) {
            // A fixed message with a store link, passed with the label IELTS Writing to
            // Utils.shareData using the application context.
            String 	infoText = "\nStudy hard, practice and good luck for your IELTS exam! \n\n https://play.google.com/store/apps/details?id=com.ielts.writing";
            Utils.shareData(infoText, "IELTS Writing", getApplicationContext());
        }else if (id == R.id.nav_rate) {
            Utils.rateApp(getApplicationContext());
        }else if (id == R.id.nav_practice_test) {
            // The practice test and settings items start separate activities without finishing
            // this one, so it stays beneath them.
            Intent i = new Intent(this, WritingExamActivity.class);
            startActivity(i);
        }else if (id == R.id.nav_settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
        }

        // Every item, matched or not, ends here: the drawer closes and true is returned, which
        // tells NavigationView to show the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Only action_settings is acted on, by opening SettingsActivity; every other item is also
     * reported as consumed by returning true, so the superclass handler is never reached.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
        return true;
    }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
