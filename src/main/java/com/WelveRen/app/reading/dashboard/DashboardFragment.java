package com.WelveRen.app.reading.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.app.BaseFragmentActivity;
import com.WelveRen.app.reading.database.DataBaseHelper;
import com.WelveRen.app.reading.lesson.LessonListFragment;
import com.WelveRen.app.reading.part.SectionListFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts two tabs, Practice and Lessons, in a ViewPager, and sets the action bar title each time
 * the view is built.
 */
public class DashboardFragment extends Fragment {

 @Override
public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.activity_dashboard_r, container, false);
    // The database load runs before the adapter is attached, and so before the pager creates
    // either list page. It runs again on every view creation, not once per fragment.
    DataBaseHelper.getInstance(getContext()).load();
    // Create the adapter that will return a fragment for each of the two
    // sections of the dashboard.
    mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

    // Set up the ViewPager with the sections adapter.
    mViewPager = (ViewPager) rootView.findViewById(R.id.container);
    mViewPager.setAdapter(mSectionsPagerAdapter);
    mViewPager.setCurrentItem(0);

    TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
    // setupWithViewPager builds the tabs from the adapter's count and page titles, so it has to
    // come after setAdapter.
    tabLayout.setupWithViewPager(mViewPager);
    ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("IELTS Reading");
    return rootView;
}
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * The adapter that will provide fragments for each of the sections.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 is Practice and position 1 is Lessons. This order has to match getPageTitle,
         * and getCount has to cover both.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            if (position == 0) {
                return new SectionListFragment();
            } else if (position == 1) {
                return new LessonListFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            // This count is fixed and has to stay in step with the branches in getItem and
            // getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Practice";
            } else if (position == 1) {
                return "Lessons";
            }
            return null;
        }
    }

}
