/*
 * Menu screen that starts ListLessonsActivity for a chosen lesson category. openLessons maps the
 * tapped view's id to a Cats constant and passes that constant's id as the "catId" extra. On
 * creation it requests a full-screen ad, and the back icon and back key both close the screen.
 */
package com.WelveRen.app.listening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.listening.entities.Cats;

public class MainActivity extends AppCompatActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_l);

        AdAdmob ad = new AdAdmob(this);

        ad.FullscreenAd(this);
        ((ImageView) findViewById(R.id.ll_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * A view id that matches no case adds no extra, so ListLessonsActivity falls back to its
     * default category 2. For example, tapping R.id.stories sends Cats.Story's id.
     */
    public void openLessons(View view) {
        Cats cat = null;
        Intent intent = new Intent(this, ListLessonsActivity.class);
        switch (view.getId()) {
            case R.id.all:
                cat = Cats.All;
                intent.putExtra("catId", cat.getId());
                break;
            case R.id.basic:
                cat = Cats.Basic;
                intent.putExtra("catId", cat.getId());
                break;
            case R.id.elementary:
                cat = Cats.Elementary;
                intent.putExtra("catId", cat.getId());
                break;
            case R.id.intermediate:
                cat = Cats.Intermediate;
                intent.putExtra("catId", cat.getId());
                break;
            case R.id.advanced:
                cat = Cats.Advanced;
                intent.putExtra("catId", cat.getId());
                break;
            case R.id.phrases:
                cat = Cats.Phrase;
                intent.putExtra("catId", cat.getId());
                break;
            case R.id.stories:
                cat = Cats.Story;
                intent.putExtra("catId", cat.getId());
                break;
            case R.id.favorite:
                cat = Cats.Favorite;
                intent.putExtra("catId", cat.getId());
                break;
        }

        startActivity(intent);
    }

    /**
     * Ends this activity instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        // Fermer l'activité complètement
        finish();
    }
}
