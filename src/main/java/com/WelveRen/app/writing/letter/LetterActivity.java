/*
 * Hosts a LetterFragment for the letter id read from the launching intent's EXTRA_LETTER_ID extra.
 */
package com.WelveRen.app.writing.letter;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.writing.BaseFragmentActivity;

public class LetterActivity extends BaseFragmentActivity {

	@Override
	public Fragment createFragment() {
		Integer Id = (Integer) getIntent().getSerializableExtra(
				LetterFragment.EXTRA_LETTER_ID);
		// The Integer is unboxed here, so the extra must be present.
		return LetterFragment.newInstance(Id);
	}


}
