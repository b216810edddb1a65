package com.WelveRen.app.writing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.essays.EssayListFragment;
import com.WelveRen.app.writing.graph.GraphListFragment;
import com.WelveRen.app.writing.lessons.LessonListFragment;
import com.WelveRen.app.writing.letter.LetterListFragment;
import com.WelveRen.app.writing.questions.QuestionListFragment;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;

import java.util.Random;

/**
 * Static helpers shared by the screens: fragment swaps in the drawer container, outgoing intents
 * and small text and number helpers.
 */
public class Utils {

    private static final Random RANDOM = new Random();

    /**
     * Swaps the drawer container's fragment; back returns to the previous one.
     */
    public static void replaceFragment(FragmentManager fm, Fragment fragment) {
        replaceFragment(fm, fragment, "fragment_container");
    }

    /**
     * Swaps the drawer container's fragment, under the given tag; back returns to the previous one.
     */
    public static void replaceFragment(FragmentManager fm, Fragment fragment, String tag) {
        fm.beginTransaction()
                .replace(R.id.fragmentContainer, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens the section chosen as "last visit" in the settings (an APPLICATION_MODULE value;
     * 0 stays on the home screen).
     */
    public static void loadLastVisit(Context context, FragmentManager fm) {
        Enums.APPLICATION_MODULE module =
                Enums.APPLICATION_MODULE.valueOfff(SharedPreferencesManager.getLastVisitValue(context));
        if (module == null) {
            return;
        }
        switch (module) {
            case ESSAY_SAMPLE:
                replaceFragment(fm, new EssayListFragment());
                break;
            case LETTER_SAMPLE:
                replaceFragment(fm, new LetterListFragment());
                break;
            case GRAPH_SAMPLE:
                replaceFragment(fm, new GraphListFragment());
                break;
            case LESSON:
                replaceFragment(fm, new LessonListFragment());
                break;
            case QUESTION:
                replaceFragment(fm, new QuestionListFragment());
                break;
            default:
                break;
        }
    }

    /**
     * Opens a web page; an address without a scheme is taken as http.
     */
    public static void openWebURL(Context context, String url) {
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends a text to another app through the share chooser.
     */
    public static void shareData(String text, String subject, Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, subject);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Opens this app's store page, in the store app or else on the web.
     */
    public static void rateApp(Context context) {
        openStorePage(context, context.getPackageName());
    }

    /**
     * Opens the app with the given package name, or its store page when it is not installed.
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openStorePage(context, packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openWebURL(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * A random int between min and max, both included.
     */
    public static int randInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * The number of words in a text.
     */
    public static int wc(String text) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
    }
}
