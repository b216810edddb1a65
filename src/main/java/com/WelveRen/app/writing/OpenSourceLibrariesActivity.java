/*
 * Shows the open source libraries screen from its layout and installs that layout's toolbar as the
 * action bar.
 */
package com.WelveRen.app.writing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.WelveRen.app.R;

public class OpenSourceLibrariesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source_libraries_w);

        // Used without a null check, so the layout must contain toolbarSupportLib.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarSupportLib);
// Set a Toolbar to replace the ActionBar.
        setSupportActionBar(toolbar);

    }
}
