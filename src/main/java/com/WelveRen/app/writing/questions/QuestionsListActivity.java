/*
 * Hosts QuestionListFragment through BaseFragmentActivity's createFragment and titles the action
 * bar "Questions" once the base onCreate has run.
 */
package com.WelveRen.app.writing.questions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class QuestionsListActivity extends BaseFragmentActivity {
    public static final int EXTRA_QUESTION_ACTIVITY = 0xff;

    @Override
    public Fragment createFragment() {
        return new QuestionListFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back runs the default handling and then finishes this activity.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Questions");
    }
}
