/*
 * Shows the questions of one part one at a time, picked from a spinner in the toolbar. onCreate
 * reads the part id, an optional topic filter and a start question id from the launching intent,
 * and loads the matching questions. It fills the spinner with "Question n" labels, and each
 * selection swaps a PartFragment for that question into the question container. The options menu
 * changes the saved night-mode and text-size preferences, then detaches and reattaches the current
 * fragment so its view is rebuilt with them. newIntent builds the intent that callers such as
 * PartRecyclerAdapter use to open this screen.
 */
package com.WelveRen.app.speaking.part;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ThemedSpinnerAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.speaking.model.QuestionAnswer;
import com.WelveRen.app.speaking.model.QuestionList;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class PartPagerActivity extends AppCompatActivity {
    /**
     * Filled from the premium preference by loadData, which onCreate calls before inflating the
     * layout.
     */
    private volatile boolean mIsPremium;
    /**
     * Topic filter copied out of the intent in onCreate; it becomes an empty array when the intent
     * carries none, so it is not null after onCreate.
     */
    private Integer[] mFilterIds;
    public void loadData() {
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }

    @Override
    public void onBackPressed() {

        // Pops a fragment back-stack entry if one exists and otherwise falls back to the default
        // finish. The spinner's replace transactions are not added to the back stack, so changing
        // questions leaves no entry here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
        setContentView(R.layout.part_pager_view);
        AdAdmob adAdmob = new AdAdmob(this);
        adAdmob.FullscreenAd(this);
        // The extra is unboxed directly, so it must be present; newIntent always puts it, and a
        // missing extra would make the unboxing throw NullPointerException.
        final int partId = (Integer) getIntent().getSerializableExtra("com.example.ielts.app.part_id");

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarPartPager);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // load filter ids

        if (getIntent().getSerializableExtra("com.example.ielts.app.part_filter") != null) {
            // Arrays.copyOf with Integer[].class copies the extra into a real Integer[] whatever
            // its runtime array type is. Every element must be an Integer, or the copy throws
            // ArrayStoreException.
            mFilterIds = Arrays.copyOf((Object[]) getIntent().getSerializableExtra("com.example.ielts.app.part_filter"), ((Object[]) getIntent().getSerializableExtra("com.example.ielts.app.part_filter")).length, Integer[].class);
        } else {
            mFilterIds = new Integer[0];

        }

        final ArrayList<QuestionAnswer> questions = QuestionList.get(this).getQuestionByTopics(partId, mFilterIds);
        ArrayList<String> title = new ArrayList<>(questions.size());
        for (int i = 0; i < questions.size(); i++) {
            // Labels are 1-based, so index 0 shows "Question 1"; the drop-down rows in
            // QuestionSpinnerAdapter rebuild the same text from the position.
            title.add("Question " + (i + 1));
        }


        final Spinner spinner = (Spinner) findViewById(R.id.spinner_question);

        // The toolbar's context lets the spinner and its popup take the toolbar's theme.
        spinner.setAdapter(new QuestionSpinnerAdapter(toolbar.getContext(), title));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection replaces the container content with a new PartFragment for the
                // question at that position. No back-stack entry is added.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_question, PartFragment.newInstance(questions.get(position).getId(), partId))
                        .commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Start question id, put by the caller next to the newIntent extras. Like the part id, it
        // is unboxed, so a missing extra throws.
        final int questionId = (Integer) getIntent().getSerializableExtra("questionintent.QUESTION_ID");

        // Linear search for the row whose question has this id. Selecting it fires onItemSelected,
        // which loads that question's fragment. If no id matches, no selection is made here.
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == questionId) {
                spinner.setSelection(i);
                break;
            }
        }
    }


    /**
     * All questions of the part, with no topic filter.
     */
    public static Intent newIntent(Context packageContext, int partId) {
        return newIntent(packageContext, partId, null);
    }

    /**
     * filterPosition may be null, as the two-argument overload passes; onCreate then uses an empty
     * filter.
     */
    public static Intent newIntent(Context packageContext, int partId, Integer[] filterPosition) {
        Intent intent = new Intent(packageContext, PartPagerActivity.class);
        intent.putExtra("com.example.ielts.app.part_id", partId);
        intent.putExtra("com.example.ielts.app.part_filter", filterPosition);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_part, menu);
        MenuItem item = menu.findItem(R.id.action_night_mode_part);
        boolean night_mode = SharedPreferencesManager.getNightModeValue(this);


        // The icon shows the saved mode: a night icon when night mode is on, a sunny icon
        // otherwise.
        if (night_mode) {
            item.setIcon(R.drawable.ic_weather_night_white_24dp);
        }
        else {
            item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
if (id == R.id.action_night_mode_part) {
            // Flips the saved night mode and sets the icon to the new state, using the same
            // mapping as onCreateOptionsMenu.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            }
            else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            Fragment questionFragment = getSupportFragmentManager()
                    .findFragmentById(R.id.container_question);

            // When the question fragment is on the screen, recreate its view
            if (questionFragment != null) {
                // Detaching and then attaching in one transaction destroys and recreates the
                // fragment's view so it reads the new preference. The fragment instance and its
                // arguments are kept.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.detach(questionFragment);
                transaction.attach(questionFragment);
                transaction.commit();
            }
        }
else if (id == R.id.action_text_size_part) {
    // The dialog preselects the stored text-size index. Picking an item saves that index and
    // rebuilds the shown fragment the same way the night-mode toggle does.
    MaterialDialog mTextSizeDialog = new MaterialDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
            .title("Font Size")
            .items(R.array.pref_title_list_text_size)
            .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this), new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                    Fragment questionFragment = getSupportFragmentManager()
                            .findFragmentById(R.id.container_question);

                    // With no question fragment showing, the new size is still saved, and nothing
                    // needs rebuilding.
                    if (questionFragment == null) {
                        return true;
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.detach(questionFragment);
                    transaction.attach(questionFragment);
                    transaction.commit();
                    return true;
                }
            })
            .autoDismiss(true)
            .show();

}
 else if (android.R.id.home == id) {
            // The toolbar's up arrow uses the default back behaviour directly, skipping the
            // back-stack pop in the overridden onBackPressed.
            super.onBackPressed();
        }

        // Every item, handled or not, also goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Spinner adapter whose drop-down rows are inflated through ThemedSpinnerAdapter.Helper, so
     * the popup uses whatever drop-down theme the Spinner sets on it.
     */
    private static class QuestionSpinnerAdapter
            extends ArrayAdapter<String>
            implements ThemedSpinnerAdapter {

        private final ThemedSpinnerAdapter.Helper mDropDownHelper;

        public QuestionSpinnerAdapter(Context context, ArrayList<String> items) {
            super(context, android.R.layout.simple_list_item_1, items);
            mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;

            // Reuses convertView when given; only a fresh row is inflated with the helper's themed
            // inflater.
            if (convertView == null) {
                // Inflate the drop down using the helper's LayoutInflater
                LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                view = convertView;
            }

            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            // The row text is rebuilt from the position, not read from the items list. It matches
            // the labels onCreate builds.
            textView.setText("Question " + (position + 1));

            return view;
        }


        @Override
        public Resources.Theme getDropDownViewTheme() {
            return mDropDownHelper.getDropDownViewTheme();
        }

        @Override
        public void setDropDownViewTheme(Resources.Theme theme) {
            mDropDownHelper.setDropDownViewTheme(theme);
        }
    }
}
