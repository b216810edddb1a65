/*
 * Sets up every reading screen. It loads the reading database, adds the subclass's first fragment
 * if the container is empty, then wires the toolbar, the drawer toggle and the navigation
 * listener. Drawer choices replace the container's fragment through Utils.replaceFragment, except
 * settings, which starts SettingsActivity, as the toolbar's settings item also does. Subclasses
 * supply only createFragment.
 */
package com.WelveRen.app.reading.app;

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
import com.WelveRen.app.reading.dashboard.DashboardFragment;
import com.WelveRen.app.reading.database.DataBaseHelper;
import com.WelveRen.app.reading.history.HistoryListFragment;
import com.WelveRen.app.reading.links.LinkFragment;
import com.WelveRen.app.reading.model.ApplicationModules;
import com.WelveRen.app.reading.sample.SampleListFragment;
import com.WelveRen.app.writing.Utils;
import com.WelveRen.app.writing.settings.SettingsActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Base of the reading screens: toolbar, the fragment container and the drawer, which opens the
 * home, samples, pin and done lists, useful links and the settings.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Called only when the container is empty, that is, on a fresh start and not after a
     * recreation that restored a fragment.
     */
    public abstract Fragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_r);

        // The reading database is copied from the asset before the first fragment reads it.
        DataBaseHelper.getInstance(getApplicationContext()).load();

        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the previous fragment, so
        // adding another would put a second one in the container.
        if (fm.findFragmentById(R.id.fragmentContainer) == null) {
            fm.beginTransaction().add(R.id.fragmentContainer, createFragment(), "fragment_container").commit();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState sets the icon to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_r, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        FragmentManager fm = getSupportFragmentManager();
        if (id == R.id.nav_home) {
            Utils.replaceFragment(fm, new DashboardFragment());
        } else if (id == R.id.nav_samples) {
            Utils.replaceFragment(fm, new SampleListFragment());
        } else if (id == R.id.nav_pin) {
            // The pin and done lists are the same fragment class, told apart by the module value
            // passed in.
            Utils.replaceFragment(fm, HistoryListFragment.newInstance(ApplicationModules.PIN.getValue()));
        } else if (id == R.id.nav_done) {
            Utils.replaceFragment(fm, HistoryListFragment.newInstance(ApplicationModules.DONE.getValue()));
        } else if (id == R.id.nav_links) {
            Utils.replaceFragment(fm, LinkFragment.newInstance(1));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        // Items other than settings fall to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
