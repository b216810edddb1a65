/*
 * Hosts a writing test in one fragment container. On first creation it shows the opening part, and
 * startExamMainPart swaps in the main part for a given part number and pushes that swap onto the
 * back stack. The back stack count then decides how leaving works, from both the system back key
 * and the toolbar arrow: with an entry present the user must confirm, otherwise the screen closes
 * at once. Each exit path calls Exam.finish() before finishing the activity. Banner and
 * full-screen ads are set up on creation, and the premium flag is read from saved preferences.
 */
package com.WelveRen.app.writing.exam;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;

public class WritingExamActivity extends AppCompatActivity {
    private FragmentManager manager;
    /**
     * Set only by loadData, from the premium value stored in shared preferences.
     */
    private volatile boolean mIsPremium; //indicate premium mode

    public void loadData() {
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }

    @Override
    public void onBackPressed() {

        // A non-zero count means startExamMainPart has run, so a test is in progress and closing
        // needs confirmation. The No button has no listener, so it just dismisses the dialog and
        // the test stays open.
        if(getSupportFragmentManager().getBackStackEntryCount() != 0) {
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setMessage("Are you sure you want to close this Test?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Exam.finish();
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }else{
            Exam.finish();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_exam_w);

        AdAdmob admob = new AdAdmob(this);
        admob.BannerAd((RelativeLayout) findViewById(R.id.banner), this);
        admob.FullscreenAd(this);

        loadData();

        Toolbar toolbar = findViewById(R.id.toolbarExam);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        // Mirrors onBackPressed so the toolbar arrow and the back key close the test in the same
        // way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    new AlertDialog.Builder(WritingExamActivity.this, R.style.AlertDialogTheme)
                            .setMessage("Are you sure you want to close this Test?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Exam.finish();
                                    finish();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }else{
                    Exam.finish();
                    finish();
                }
            }
        });

        manager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the existing fragment into
        // the container. The opening part is therefore added only when the container is empty;
        // otherwise a second copy would be stacked on top of the restored one.
        Fragment fragment = manager.findFragmentById(R.id.fragmentContainerExam);
        if(fragment == null){
            fragment = ExamBeginPartFragment.newInstance();
            manager.beginTransaction()
                    .add(R.id.fragmentContainerExam, fragment, "fragment_exam_container")
                    .commit();
        }
    }

    public void startExamMainPart(int part) {
        Fragment fragment = ExamMainPartFragment.newInstance(part);
        // Replaces whatever part is shown and records the change on the back stack, which is what
        // makes later exits ask for confirmation.
        manager.beginTransaction()
                .replace(R.id.fragmentContainerExam, fragment, "fragment_exam_container")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
