/*
 * Shows the home screen by handing a new DashboardFragment to the base activity's createFragment
 * hook.
 */
package com.WelveRen.app.speaking.main;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.speaking.app.BaseFragmentActivity;
import com.WelveRen.app.speaking.dashboard.DashboardFragment;

public class HomeActivity extends BaseFragmentActivity {
	@Override
	public Fragment createFragment() {
		return new DashboardFragment();
	}
}
