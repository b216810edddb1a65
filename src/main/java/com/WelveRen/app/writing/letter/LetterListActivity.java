/*
 * Hosts a LetterListFragment under the action bar title "Letters", and finishes itself when back
 * is pressed.
 */
package com.WelveRen.app.writing.letter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class LetterListActivity extends BaseFragmentActivity {
	
	public static final int EXTRA_LETTER_ACTIVITY = 253;

	@Override
	public Fragment createFragment() {
		return new LetterListFragment();
	}
	@Override
	public void onBackPressed() {	
				super.onBackPressed();
				finish();
	}
	
	@Override
    public void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        // getSupportActionBar returns null when the theme has no action bar, so this activity
        // needs a theme with one.
        getSupportActionBar().setTitle("Letters");
    }

	
}
