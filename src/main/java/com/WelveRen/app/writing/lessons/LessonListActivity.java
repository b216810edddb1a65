/*
 * Hosts a LessonListFragment and titles the action bar "Lessons" once the base activity has been
 * created.
 */
package com.WelveRen.app.writing.lessons;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class LessonListActivity extends BaseFragmentActivity {
    public static final int EXTRA_LESSON_ACTIVITY = 252;
    
    @Override
    public Fragment createFragment() {
        return new LessonListFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Lessons");
    }
}
