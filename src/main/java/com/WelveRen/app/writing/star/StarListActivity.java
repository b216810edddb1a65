/*
 * Hosts StarListFragment inside BaseFragmentActivity, which takes the fragment from
 * createFragment.
 */
package com.WelveRen.app.writing.star;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class StarListActivity extends BaseFragmentActivity {

    @Override
    public Fragment createFragment() {
        return new StarListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
