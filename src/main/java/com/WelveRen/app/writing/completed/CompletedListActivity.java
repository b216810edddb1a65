/*
 * Supplies CompletedListFragment through the createFragment hook of BaseFragmentActivity and
 * titles the action bar "Completed" once the base onCreate has run.
 */
package com.WelveRen.app.writing.completed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class CompletedListActivity extends BaseFragmentActivity {

    public static final int EXTRA_COMPLETED_ACTIVITY = 0x101;

    @Override
    public Fragment createFragment() {
        return new CompletedListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Completed");
    }
}
