/*
 * Shows one lesson, loaded from the listening database by the "lessonId" extra, keeps its audio
 * player and its sentence rows in step, and saves its favourite flag. onCreate builds one
 * PhoneticView per sentence in the lesson's order, so sentences and sentenceViews share indexes.
 * The player reports positions through onDurationChang, sentenceAt turns a position into a
 * sentence index, and highlight moves the background colour from the previous row to the new one
 * and records it in playing. Tapping a row seeks the player to that sentence's start.
 */
package com.WelveRen.app.listening;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.WelveRen.app.R;
import com.WelveRen.app.ads.AppController;
import com.WelveRen.app.listening.dictionarylibrary.CustomSpanWordUtils;
import com.WelveRen.app.listening.dictionarylibrary.DictionaryDialogGlobe;
import com.WelveRen.app.listening.dictionarylibrary.TrungstormsixHelper;
import com.WelveRen.app.listening.entities.Language;
import com.WelveRen.app.listening.entities.Lesson;
import com.WelveRen.app.listening.entities.Sentence;
import com.WelveRen.app.listening.helper.Encryption;
import com.WelveRen.app.listening.views.PhoneticView;
import com.WelveRen.app.listening.views.PlayAudioView;
import com.WelveRen.app.listening.views.SubPlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One lesson: its audio player, its sentences with their phonetics and translations (the one
 * being played highlighted, a tap on one plays from its start, a tap on a word looks it up) and
 * its favourite heart.
 */
public class LessonDetailActivity extends AppCompatActivity {
    Lesson lesson;
    List<Sentence> sentences;
    /**
     * Rows in the same order as sentences, so one index from sentenceAt addresses both lists.
     */
    List<PhoneticView> sentenceViews = new ArrayList<>();
    PlayAudioView player;
    ImageView favButton;
    /**
     * Index of the highlighted row, or -1 when none; highlight reads it to clear the old row
     * before marking the new one.
     */
    int playing = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_detail_l);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        lesson = ((AppController) getApplication()).getDaoSession().getLessonDao()
                .load(getIntent().getLongExtra("lessonId", 0));
        ((TextView) findViewById(R.id.title)).setText(Encryption.Companion.decryptDefault(lesson.getTitle()));
        favButton = findViewById(R.id.imgFav);
        showFav();
        favButton.setOnClickListener(v -> {
            // The flag is flipped and written back with update before showFav redraws, so the
            // heart matches the saved value.
            lesson.setFav(!lesson.getFav());
            lesson.update();
            showFav();
        });

        player = findViewById(R.id.player);
        player.setOnSubPlayerListener(new SubPlayerListener() {
            @Override
            public void onDurationChang(int positionMs) {
                // Example: with starts 0, 4000 and 9000 ms, position 5200 gives index 1; the rows
                // are only recoloured when this differs from playing, not on every position
                // report.
                int index = sentenceAt(sentences, positionMs);
                if (index != playing) {
                    highlight(index);
                }
            }

            @Override
            public void onComplete() {
                // When playback ends, no row stays highlighted.
                highlight(-1);
            }

            @Override
            public void onPause() {
            }
        });
        player._init(new TrungstormsixHelper(this), lesson);

        DictionaryDialogGlobe dictionaryDialog = new DictionaryDialogGlobe(this);
        LinearLayout list = findViewById(R.id.sentences);
        sentences = lesson.getSentences();
        // Vietnamese is used when no language is stored; valueOf throws if the stored string names
        // no Language constant.
        Language language = Language.valueOf(TrungstormsixHelper.getStringPref("language", Language.Vietnamese.toString()));
        for (final Sentence sentence : sentences) {
            PhoneticView row = new PhoneticView(this);
            row.setText(sentence.getSentence(), sentence.getPhonetic());
            ((TextView) row.findViewById(R.id.tvTrans)).setText(language.getTranslate(sentence));
            CustomSpanWordUtils.init(row.getWordView(), dictionaryDialog);
            row.setOnClickListener(v -> player.play(sentence.getStart()));
            list.addView(row);
            sentenceViews.add(row);
        }
    }

    private void showFav() {
        favButton.setImageResource(lesson.getFav() ? R.drawable.ic_hearthover : R.drawable.ic_heartnormal);
    }

    /**
     * The index of the sentence heard at a playback position: the last one started by then, or -1
     * before the first.
     */
    static int sentenceAt(List<Sentence> sentences, int positionMs) {
        int index = -1;
        // The loop stops at the first sentence that starts after the position, so it relies on the
        // sentences being ordered by start; an empty list or a position before the first start
        // leaves -1.
        for (int i = 0; i < sentences.size() && sentences.get(i).getStart() <= positionMs; i++) {
            index = i;
        }
        return index;
    }

    private void highlight(int index) {
        // playing is -1 before the first highlight and after completion, and then there is no row
        // to clear.
        if (playing >= 0) {
            sentenceViews.get(playing).setBackgroundColor(Color.TRANSPARENT);
        }
        // An index of -1 only clears the old row; onComplete and positions before the first
        // sentence use this.
        if (index >= 0) {
            sentenceViews.get(index).setBackgroundColor(Color.parseColor("#FFF59D"));
        }
        playing = index;
    }
}
