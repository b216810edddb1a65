/*
 * Hosts one LessonFragment for the lesson id carried in the launching intent.
 */
package com.WelveRen.app.writing.lessons;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class LessonActivity extends BaseFragmentActivity {

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        // The intent must carry an Integer under EXTRA_LESSON_ID; a missing extra unboxes null and
        // throws.
        int id = (Integer) intent.getSerializableExtra(LessonFragment.EXTRA_LESSON_ID);
        return  LessonFragment.newInstance(id);
    }

}
