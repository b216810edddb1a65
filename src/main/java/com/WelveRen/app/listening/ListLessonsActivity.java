/*
 * Shows one category of lessons from the local database and lets the user pick the translation
 * language used to display them. onCreate reads the category id from the launching intent, sets
 * the title, loads the saved language and fills the list through getLessons before it builds the
 * LessonAdapter around that same list. Later reloads refill that shared list in place and notify
 * the adapter. onResume either reloads the lessons or applies a language that was changed
 * elsewhere, and tapping a row opens LessonDetailActivity with that lesson's id.
 */
package com.WelveRen.app.listening;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.ads.AppController;
import com.WelveRen.app.listening.adapters.ChooseLanguageAdapter;
import com.WelveRen.app.listening.adapters.LessonAdapter;
import com.WelveRen.app.listening.entities.DaoSession;
import com.WelveRen.app.listening.entities.Language;
import com.WelveRen.app.listening.entities.Lesson;
import com.WelveRen.app.listening.entities.LessonDao;
import com.WelveRen.app.listening.dictionarylibrary.TrungstormsixHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen holding the lesson list, with the current category id and language kept as fields so that
 * onResume can compare and refresh them.
 */
public class ListLessonsActivity extends AppCompatActivity {
    TextView titleView;
    ListView lessonList;
    ImageView languageIcon;
    int categoryId;
    AppController appController;
    DaoSession daoSession;
    List<Lesson> lessons;
    LessonAdapter lessonAdapter;
    LessonDao lessonDao;
    String languageName;
    TrungstormsixHelper adHelper;
    Language language;

    /**
     * A category id of 0 means all lessons until onCreate reads the intent extra.
     */
    public ListLessonsActivity() {
        this.categoryId = 0;
    }

    /**
     * Picks the query from categoryId: -1 selects favourites (fav = 1), 0 selects every level
     * below 6, and any other value selects that exact level, always sorted by the "order" column.
     * For example, categoryId 3 runs "where level = 3".
     */
    private void getLessons() {
        List<Lesson> lessons = null;
        // Clears the session's cached entities so the query returns fresh rows, such as favourite
        // flags changed on the detail screen.
        this.daoSession.clear();
        if (this.lessons != null) {
            this.lessons.clear();
        }
        if (this.categoryId == -1) {
            lessons = this.lessonDao.queryRaw("where fav = 1 order by \"order\" asc", new String[0]);
        } else if (this.categoryId != 0) {
            lessons = this.lessonDao.queryRaw("where level = " + this.categoryId + " order by \"order\" asc", new String[0]);
        } else {
            lessons = this.lessonDao.queryRaw("where level < 6 order by \"order\" asc", new String[0]);

        }
        // On the first call there is no adapter yet, so the query result becomes the list that the
        // adapter is later built on. After that, the list is refilled in place because the adapter
        // keeps a reference to it.
        if (this.lessons == null || lessonAdapter == null) {
            this.lessons = lessons;
        } else {
            this.lessons.clear();
            this.lessons.addAll(lessons);
            this.lessonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the category id to a heading: ids 4 and 5 share "Advanced Conversation", and an unknown
     * id leaves the title text unchanged.
     */
    private void setTitle() {
        switch (this.categoryId) {
            case 0:
                this.titleView.setText("All Lessons");
                return;
            case 1:
                this.titleView.setText("Basic Conversation");
                return;
            case 2:
                this.titleView.setText("Elementary Conversation");
                return;
            case 3:
                this.titleView.setText("Intermediate Conversation");
                return;
            case 4:
            case 5:
                this.titleView.setText("Advanced Conversation");
                return;
            case 6:
                this.titleView.setText("Useful Phrases");
                return;
            case 7:
                this.titleView.setText("Learn via Stories");
                return;
            default:
                return;
            case -1:
                this.titleView.setText("Favorite Lessons");
                return;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void onBackPressed() {
        try {
            finish();
        } catch (Exception e2) {
        }
    }

    /**
     * The order of steps matters here: the DAO must exist before getLessons runs, and getLessons
     * must run before the adapter is created so that the adapter receives a non-null list.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_lessons_l);
        AdAdmob ad = new AdAdmob(this);

        RelativeLayout bannerLayout = findViewById(R.id.banner);
        ad.BannerAd(bannerLayout, this);

        Log.e("ListLessonsActivity", "ffffffffff");
        ((ImageView) findViewById(R.id.ll_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.titleView = (TextView) findViewById(R.id.title);
        this.lessonList = (ListView) findViewById(R.id.lvLessons);
        this.languageIcon = (ImageView) findViewById(R.id.config);
        findViewById(R.id.config).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Offers every Language constant. The chosen one is saved as a preference, so
                // onResume and later launches use it, and it is applied to the adapter and the
                // icon at once.
                final ArrayList<Language> languages = new ArrayList<>(Arrays.asList(Language.values()));
                new AlertDialog.Builder(ListLessonsActivity.this).setTitle("Translation language")
                        .setAdapter(new ChooseLanguageAdapter(languages, ListLessonsActivity.this), (dialog, which) -> {
                            language = languages.get(which);
                            languageName = language.name();
                            adHelper.setStringPref("language", languageName);
                            lessonAdapter.changeLanguage(language);
                            languageIcon.setImageResource(language.getIcon());
                        }).show();
            }
        });
        // If no "catId" extra is present, the screen falls back to category 2, Elementary
        // Conversation.
        this.categoryId = getIntent().getIntExtra("catId", 2);
        getIntent().getStringExtra("cat");
        this.appController = (AppController) getApplication();
        this.daoSession = this.appController.getDaoSession();
        this.lessonDao = this.daoSession.getLessonDao();
        setTitle();
        this.adHelper = new TrungstormsixHelper(this);
        // The saved language name defaults to Vietnamese. Language.valueOf throws
        // IllegalArgumentException if the stored name matches no constant.
        this.languageName = TrungstormsixHelper.getStringPref("language", Language.Vietnamese.toString());
        this.language = Language.valueOf(this.languageName);
        this.languageIcon.setImageResource(this.language.getIcon());
        getLessons();
        this.lessonAdapter = new LessonAdapter(this.lessons, this, this.language);
        this.lessonList.setAdapter(this.lessonAdapter);
        this.lessonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(ListLessonsActivity.this, LessonDetailActivity.class);
                // The position indexes the same list that the adapter displays, so the row tapped
                // and the lesson id passed along always match.
                intent.putExtra("lessonId", ListLessonsActivity.this.lessons.get(position).getId());
                ListLessonsActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * This also runs right after onCreate, so the first display queries the lessons twice.
     */
    public void onResume() {
        super.onResume();
        String newLanguageName = TrungstormsixHelper.getStringPref("language", Language.Vietnamese.toString());
        // If the language is unchanged, the list is reloaded to pick up edits such as favourites.
        // If it changed elsewhere, only the language and icon are switched, with no new query.
        if (this.languageName.equals(newLanguageName)) {
            getLessons();
            this.lessonAdapter.changeLanguage(this.language);
        } else {
            this.languageName = newLanguageName;
            this.language = Language.valueOf(this.languageName);
            this.lessonAdapter.changeLanguage(this.language);
            this.languageIcon.setImageResource(this.language.getIcon());
        }
        this.adHelper.isShowAd();
    }
}
