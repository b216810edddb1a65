/*
 * Hosts EssayListFragment through BaseFragmentActivity by returning a new one from createFragment;
 * onCreate adds nothing to the base behavior.
 */
package com.WelveRen.app.writing.essays;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class EssayListActivity extends BaseFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new EssayListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
