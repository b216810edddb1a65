package com.WelveRen.app.speaking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;


import com.WelveRen.app.AppHost;
import com.WelveRen.app.MainActivity;
import com.WelveRen.app.R;
import com.WelveRen.app.speaking.database.DataBaseHelper;
import com.WelveRen.app.speaking.main.HomeActivity;
import com.WelveRen.app.speaking.model.ExamList;
import com.WelveRen.app.speaking.model.HistoryList;
import com.WelveRen.app.speaking.model.LessonList;
import com.WelveRen.app.speaking.model.QuestionList;
import com.WelveRen.app.speaking.model.TopicList;
import com.WelveRen.app.speaking.model.VocabularyList;

import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Locale;

/** What the speaking tests share: a fresh module per test, the way in from the launcher, taps. */
final class Speaking {

    private Speaking() {
    }

    /** Drops the singletons a previous test left behind (they hold its context and DB path). */
    static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{DataBaseHelper.class, TopicList.class, QuestionList.class,
                ExamList.class, LessonList.class, VocabularyList.class, HistoryList.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** The speaking home, opened from the launcher's Speaking entry. */
    static HomeActivity home() throws Exception {
        reset();
        MainActivity launcher = AppHost.launch();
        tap(launcher, "Speaking");
        HomeActivity home = AppHost.follow(launcher);
        AppHost.idle(0);
        return home;
    }

    static void tap(Activity activity, String text) {
        AppHost.tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(Dialog dialog, String text) {
        AppHost.tap(dialog.getWindow().getDecorView(), text);
    }

    static List<String> texts(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    /** Taps play on the page shown last, once its text-to-speech engine is ready; that engine. */
    static ShadowTextToSpeech play(Activity page) {
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        page.findViewById(R.id.tts_play).performClick();
        return tts;
    }
}
