/*
 * Wires each of the four module buttons of the launcher layout to start that module's first
 * screen: the listening, reading and speaking modules open their home activities, and writing
 * opens its splash screen.
 */
package com.WelveRen.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.WelveRen.app.writing.SplashScreen_w;

/**
 * The launcher: one entry per module, each starting the module's home.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.module_listening, com.WelveRen.app.listening.MainActivity.class);
        open(R.id.module_reading, com.WelveRen.app.reading.main.HomeActivity.class);
        open(R.id.module_speaking, com.WelveRen.app.speaking.main.HomeActivity.class);
        open(R.id.module_writing, SplashScreen_w.class);
    }

    /**
     * The lambda captures the class, so each click builds a new explicit intent for it; entry must
     * be an id inside activity_main, or findViewById returns null.
     */
    private void open(int entry, final Class<?> home) {
        findViewById(entry).setOnClickListener(v -> startActivity(new Intent(this, home)));
    }
}
