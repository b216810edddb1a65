/*
 * Sets up every speaking screen. It loads the speaking database, adds the subclass's first
 * fragment if the container is empty, then wires the toolbar, the drawer and a navigation menu
 * replaced with drawer_s. Drawer items and topic taps replace the container's fragment through
 * replaceFragment, keeping the previous one for back; settings starts SettingsActivity instead.
 * Back first closes an open drawer; otherwise a shown RecordingFragment gets its own back hook
 * before the default back runs.
 */
package com.WelveRen.app.speaking.app;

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
import com.WelveRen.app.speaking.category.ItemsByTopicFragment;
import com.WelveRen.app.speaking.category.TopicFragment;
import com.WelveRen.app.speaking.database.DataBaseHelper;
import com.WelveRen.app.speaking.faq.FAQFragment;
import com.WelveRen.app.speaking.history.HistoryListFragment;
import com.WelveRen.app.speaking.links.LinkFragment;
import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.model.Topic;
import com.WelveRen.app.speaking.record.RecordingFragment;
import com.WelveRen.app.writing.Utils;
import com.WelveRen.app.writing.settings.SettingsActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Base for the speaking screens: toolbar, the fragment container and the drawer. Subclasses
 * supply the first fragment; the fragments swap each other in the container.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, TopicFragment.OnListFragmentInteractionListener {

    /**
     * Used for the first fragment and again for the home item, so each call has to return a new
     * fragment instance.
     */
    public abstract Fragment createFragment();

    /**
     * Swaps the container's fragment; back returns to the previous one.
     */
    public static void replaceFragment(FragmentManager fm, Fragment fragment, String tag) {
        Utils.replaceFragment(fm, fragment, tag);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // An open drawer takes the back press on its own, so the fragment stays and the activity
        // does not go back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (shown instanceof RecordingFragment) {
                // leaving the recording screen drops the recording in progress
                ((RecordingFragment) shown).onBackPressed();
            }
            // Runs after the recording fragment's hook and pops the back stack, or finishes the
            // activity when the stack is empty.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_w);

        // Loaded before the first fragment is created, so that fragment finds the database ready.
        DataBaseHelper.getInstance(this).load();

        FragmentManager fm = getSupportFragmentManager();
        // A fragment restored after recreation is kept, so a second one is not added on top.
        if (fm.findFragmentById(R.id.fragmentContainer) == null) {
            fm.beginTransaction()
                    .add(R.id.fragmentContainer, createFragment(), "fragment_container")
                    .commit();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The layout's own menu is cleared before drawer_s is inflated into it, so only the
        // speaking items show.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.drawer_s);
        // A null tint keeps the icons' own colours instead of the navigation view's tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * The menu holds the hidden filter item that the part and vocabulary lists show, and settings.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_w, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Stays null for settings and for unmatched ids, so only a real fragment replaces the
        // container.
        Fragment fragment = null;
        if (id == R.id.nav_home) {
            // Home builds a new first fragment rather than popping back to the old one, so it
            // joins the back stack like any other choice.
            fragment = createFragment();
        } else if (id == R.id.nav_done) {
            fragment = HistoryListFragment.newInstance(ApplicationModules.DONE.getValue());
        } else if (id == R.id.nav_pin) {
            fragment = HistoryListFragment.newInstance(ApplicationModules.PIN.getValue());
        } else if (id == R.id.nav_faq) {
            fragment = FAQFragment.newInstance(1);
        } else if (id == R.id.nav_links) {
            fragment = LinkFragment.newInstance(1);
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        if (fragment != null) {
            // Every drawer fragment uses the tag fragment_container, the same tag as the first
            // fragment.
            replaceFragment(getSupportFragmentManager(), fragment, "fragment_container");
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * A tapped topic of the topics grid opens its questions and words.
     */
    @Override
    public void onListFragmentInteraction(Topic item) {
        // The topic's id selects what ItemsByTopicFragment lists, and the tag "topic" marks it in
        // the fragment manager.
        replaceFragment(getSupportFragmentManager(), ItemsByTopicFragment.newInstance(item.getId()), "topic");
    }
}
