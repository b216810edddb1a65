/*
 * Reads the question id from the launching intent and hosts a QuestionFragment for it; the extra
 * must hold an Integer, since it is unboxed.
 */
package com.WelveRen.app.writing.questions;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class QuestionActivity extends BaseFragmentActivity {

    @Override
    public Fragment createFragment() {
        int questionId = (Integer) getIntent().getSerializableExtra(QuestionFragment.EXTRA_QUESTION_ID);
        return QuestionFragment.newInstance(questionId);
    }
}
