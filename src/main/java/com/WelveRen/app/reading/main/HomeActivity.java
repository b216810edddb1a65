package com.WelveRen.app.reading.main;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.reading.app.BaseFragmentActivity;
import com.WelveRen.app.reading.dashboard.DashboardFragment;

/**
 * Home screen of the reading module, whose only content is the dashboard fragment.
 */
public class HomeActivity extends BaseFragmentActivity {
	@Override
	public Fragment createFragment() {
		return new DashboardFragment();
	}
}
