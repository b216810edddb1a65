/*
 * Shows one part as two swipeable tabs: the quiz at position 0 and the part's text and description
 * at position 1. onCreate reads the section id from the launching intent or from saved state and
 * passes it to SectionsPagerAdapter, whose pages parse it as an integer and load the Part from
 * PartList. Menu items change night mode or text size in SharedPreferencesManager and then notify
 * the pager, whose POSITION_NONE answer makes the page views get built again with the new
 * settings. The Solutions button reveals answers and counts results in a background task before
 * showing ResultFragment.
 */
package com.WelveRen.app.reading.part.quiz;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.answer.ResultFragment;
import com.WelveRen.app.reading.model.Part;
import com.WelveRen.app.reading.model.PartList;
import com.WelveRen.app.reading.model.Question;
import com.WelveRen.app.reading.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class QuizPagerActivity extends AppCompatActivity {

    static {
        // Runs in a static initializer so AppCompat loads vector drawables from resources before
        // any view of this activity is inflated; the setting applies to the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The same key is used in the launching intent's extras and in the saved state.
     */
    public static final String EXTRA_SECTION_ID = "section_id";

    private SectionsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;
    private String sectionId;

    public QuizPagerActivity() {
        super();
    }

    @Override
    public void onBackPressed() {
        // Pops one fragment back stack entry first; only an empty stack lets back close the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz_pager);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.ic_back);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        final TabLayout tabLayout = findViewById(R.id.tabs);

        // The two listeners keep the selected tab and the visible page in step in both directions.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        String id = null;
        // A fresh start reads the id from the intent, while re-creation reads what
        // onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                id = null;
            } else {
                // toString turns the Serializable that the adapter put in back into its String
                // form.
                id = extras.getSerializable(EXTRA_SECTION_ID).toString();
            }
        } else {
            id = (String) savedInstanceState.getSerializable(EXTRA_SECTION_ID);
        }
        sectionId = id;
        // The pager asks getItem for pages only when it lays them out, after onCreate returns, so
        // setting the id here still reaches the first pages.
        mSectionsPagerAdapter.setId(sectionId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_SECTION_ID, sectionId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_quiz_pager, menu);

        MenuItem menuItem = menu.findItem(R.id.action_night_mode_section);
        boolean nightModeStatus = SharedPreferencesManager.getNightModeValue(this);
        // The icon shows the stored mode: a moon when night mode is on, a sun otherwise.
        int id = nightModeStatus ? R.drawable.ic_weather_night_white_24dp : R.drawable.ic_white_balance_sunny_white_24dp;
        menuItem.setIcon(id);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Flips the stored night flag and the icon, then notifying the pager rebuilds the page
        // views, which are inflated with or without AppThemeDark.
        if (id == R.id.action_night_mode_section) {
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_section) {
            new MaterialDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(QuizPagerActivity.this), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            SharedPreferencesManager.setTextSizeValue(QuizPagerActivity.this.getBaseContext(), which);
                            // Redrawn pages read the new scale through getTextSize.
                            mViewPager.getAdapter().notifyDataSetChanged();
                            return true;
                        }
                    }).autoDismiss(true)
                    .show();
        } else if (android.R.id.home == id) {
            // Calls the superclass handler directly, so the home arrow skips this class's back
            // stack check.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the two pages from the section id given through setId.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private String id;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0: {
                    // RootFragment gets the id through a setter, not arguments, so a re-created
                    // instance has none and falls back to the activity's field.
                    fragment = new RootFragment();
                    ((RootFragment) fragment).setId(id);
                    break;
                }
                case 1:
                    // Integer.valueOf parses the string, so "7" becomes 7, and a null or
                    // non-numeric id throws NumberFormatException.
                    fragment = SectionTextFragment.newInstance(Integer.valueOf(id));
                    break;
                default:
                    fragment = SectionTextFragment.newInstance(Integer.valueOf(id));
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages: the quiz at 0 and the part text at 1.
            return 2;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page changed on notifyDataSetChanged, so
            // page views are rebuilt and reread the theme and text size.
            return POSITION_NONE;
        }
    }

    /**
     * Page 0: a container whose root_frame receives a PlaceholderFragment for the section.
     */
    public static class RootFragment extends Fragment {
        private static final String TAG = "RootFragment";
        String sectionId;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.root_fragment, container, false);
            // A page restored after re-creation was not given its id: it takes the activity's.
            if (sectionId == null) {
                sectionId = ((QuizPagerActivity) getActivity()).sectionId;
            }
            // The transaction runs each time this view is created, so a fresh PlaceholderFragment
            // is placed in root_frame every time.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.root_frame, PlaceholderFragment.newInstance(Integer.valueOf(sectionId)));
            transaction.commit();
            return view;
        }

        public void setId(String id) {
            this.sectionId = id;
        }
    }

    /**
     * The quiz page: it loads the Part named by its argument, lists its questions through
     * QuizRecyclerAdapter, and has Solutions and Reset buttons that change the adapter's flags.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        private Part mSection;
        private RecyclerView recyclerView;
        public QuizRecyclerAdapter recyclerAdapter;
        private Button solutions;
        private Button reset;
        ArrayList<Question> questions;

        public PlaceholderFragment() {

        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            recyclerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The int stored with putInt comes back boxed, so the cast to Integer works.
            mSection = PartList.get(getContext()).getPart((Integer) getArguments().getSerializable(ARG_SECTION_NUMBER));
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = null;
            // Clones the inflater with a dark theme wrapper, so only this fragment's views take
            // AppThemeDark.
            if (SharedPreferencesManager.getNightModeValue(getContext())) {
                inflater = inflater.cloneInContext(new android.view.ContextThemeWrapper(getActivity(), R.style.AppThemeDark));
            }

            rootView = inflater.inflate(R.layout.fragment_quiz_pager, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.section_label);
            textView.setText(mSection.getDesc());
            float scale = SharedPreferencesManager.getTextSize(getContext());
            // The scale multiplies the pixel size from the layout, so 16px at a scale of 1.25
            // becomes 20px; views are freshly inflated each time, so the scale never compounds.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewQuiz);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Fixed size and a cache of 20 views reduce rebinding; nested scrolling is turned off
            // so the list does not take scroll events from an enclosing scrolling parent.
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setNestedScrollingEnabled(false);

            solutions = (Button) rootView.findViewById(R.id.button1);
            reset = (Button) rootView.findViewById(R.id.button5);
            solutions.setTextSize(TypedValue.COMPLEX_UNIT_PX, solutions.getTextSize() * scale);
            reset.setTextSize(TypedValue.COMPLEX_UNIT_PX, reset.getTextSize() * scale);
            solutions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows answers, clears reset mode and redraws, then counts the results in the
                    // background from the same questions list.
                    recyclerAdapter.setShowAnswers(true);
                    recyclerAdapter.setReset(false);
                    updateUI();
                    // A new task is made on each click because an AsyncTask instance can run only
                    // once.
                    LongOperation longOperation = new LongOperation();
                    longOperation.setQuestions(questions);
                    longOperation.setActivity((AppCompatActivity) getActivity());
                    longOperation.execute("");
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset mode is set and answers hidden before the redraw, so the adapter binds
                    // the rows in their reset state.
                    recyclerAdapter.setReset(true);
                    recyclerAdapter.setShowAnswers(false);
                    updateUI();
                }
            });

            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            updateUI();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Retaining the instance keeps recyclerAdapter across re-creation, and updateUI
            // attaches it to the new RecyclerView.
            setRetainInstance(true);
            setHasOptionsMenu(true);
            updateUI();
        }

        public void updateUI() {
            // The Part's question list is fetched on each call, and the adapter and the results
            // task share this reference.
            questions = mSection.getQuestions();
            if (recyclerAdapter == null) {
                recyclerAdapter = new QuizRecyclerAdapter(questions, mSection.getType(), getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            } else {
                recyclerAdapter.setItemList(questions);
                recyclerView.setAdapter(recyclerAdapter);
                recyclerAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Page 1: shows the part's text and description, themed and scaled the same way as the quiz
     * page.
     */
    public static class SectionTextFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        private Part mSection;
        private TextView mText;
        private TextView mDesc;

        public SectionTextFragment() {
        }

        public static SectionTextFragment newInstance(int sectionNumber) {
            SectionTextFragment fragment = new SectionTextFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            mSection = PartList.get(getContext()).getPart((Integer) getArguments().getSerializable(ARG_SECTION_NUMBER));
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = null;
            if (SharedPreferencesManager.getNightModeValue(getContext())) {
                inflater = inflater.cloneInContext(new android.view.ContextThemeWrapper(getActivity(), R.style.AppThemeDark));
            }
            rootView = inflater.inflate(R.layout.fragment_section_text, container, false);
            this.mText = (TextView) rootView.findViewById(R.id.section_text);
            this.mDesc = (TextView) rootView.findViewById(R.id.section_desc);
            this.mText.setText(mSection.getPartText());
            this.mDesc.setText(mSection.getPartDesc());
            float scale = SharedPreferencesManager.getTextSize(getContext());
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mText.getTextSize() * scale);
            mDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDesc.getTextSize() * scale);
            return rootView;
        }
    }

    /**
     * Counts the answers off the main thread, then shows the counts in a ResultFragment built on
     * the given activity.
     */
    private static class LongOperation extends AsyncTask<String, Void, int[]> {

        ArrayList<Question> questions;
        AppCompatActivity activity;

        @Override
        public int[] doInBackground(String... strings) {
            int[] yValues = new int[3];
            int notAttempted = 0;
            int correct = 0;
            int incorrect = 0;
            for (Question Q : questions) {
                // A null, empty or whitespace-only answer counts as not attempted.
                if (Q.getCurrent() == null || Q.getCurrent().trim().isEmpty())
                    notAttempted++;
                else {
                    // The comparison ignores case and surrounding spaces, so " Paris " matches
                    // "paris".
                    if (Q.getCurrent().toLowerCase().trim().equals(Q.getAnswer().toLowerCase().trim()))
                        correct++;
                    else incorrect++;
                }
            }

            // The order is not attempted, correct, incorrect; 5 questions with 1 blank, 3 right
            // and 1 wrong give [1, 3, 1].
            yValues[0] = notAttempted;
            yValues[1] = correct;
            yValues[2] = incorrect;
            return yValues;
        }

        @Override
        public void onPostExecute(int[] yValues) {
            // onPostExecute runs on the main thread, so the result dialog can be shown from here.
            ResultFragment resultFragment = new ResultFragment(activity);
            resultFragment.setyValues(yValues);
            resultFragment.show();
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        public void setQuestions(ArrayList<Question> questions) {
            this.questions = questions;
        }

        public void setActivity(AppCompatActivity activity) {
            this.activity = activity;
        }
    }


}
