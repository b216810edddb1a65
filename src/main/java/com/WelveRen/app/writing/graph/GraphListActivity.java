/*
 * Screen that lists graph samples. The base activity hosts the fragment returned by
 * createFragment, the action bar title is set to Graphs after the base setup runs, and pressing
 * back closes the activity.
 */
package com.WelveRen.app.writing.graph;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class GraphListActivity extends BaseFragmentActivity {
    public static final int EXTRA_GRAPH_ACTIVITY = 251;

    @Override
    public Fragment createFragment() {
        return new GraphListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Graphs");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
