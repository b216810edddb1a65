/*
 * Shows a splash layout and loads the database helper, then after a fixed delay starts
 * FeatureActivity and finishes itself; pressing back cancels the pending start and closes the
 * splash instead.
 */
package com.WelveRen.app.writing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.main.FeatureActivity;

public class SplashScreen_w extends AppCompatActivity {


    /**
     * The delay in milliseconds passed to postDelayed.
     */
    private static final int SPLASH_TIME_OUT = 1500;// delay before leaving the splash screen
    private static final Handler handler = new Handler();

    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            Intent mainIntent;

            mainIntent = new Intent(SplashScreen_w.this, FeatureActivity.class);

            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
            // finish removes the splash, so going back from FeatureActivity does not return here.
            finish();

        }

    };

    private void startHandler() {
        setContentView(R.layout.activity_splash_screen_w);
        handler.postDelayed(startRunnable, SPLASH_TIME_OUT);
    }

    @Override
    public void onBackPressed() {
        // Removing the pending runnable keeps FeatureActivity from opening after the user has left
        // the splash.
        handler.removeCallbacks(startRunnable);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startHandler();
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(this);
        dbHelper.load();//create db
    }

}
