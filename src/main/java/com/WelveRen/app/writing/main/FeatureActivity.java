/*
 * Hosts the feature menu by handing BaseFragmentActivity a new FeatureFragment as its content.
 */
package com.WelveRen.app.writing.main;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class FeatureActivity extends BaseFragmentActivity {


    @Override
    public Fragment createFragment() {
        return FeatureFragment.newInstance();
    } }
