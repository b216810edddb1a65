package com.WelveRen.app.reading;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.MainActivity;
import com.WelveRen.app.R;
import com.WelveRen.app.reading.database.DataBaseHelper;
import com.WelveRen.app.reading.main.HomeActivity;
import com.WelveRen.app.reading.model.History;
import com.WelveRen.app.reading.model.HistoryList;
import com.WelveRen.app.reading.model.LessonList;
import com.WelveRen.app.reading.model.PartList;
import com.WelveRen.app.reading.model.SampleList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the reading module from the launcher, with fresh database singletons for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ReadingTest {

    @Before
    public void freshSingletons() {
        ReflectionHelpers.setStaticField(DataBaseHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(LessonList.class, "sLessonLab", null);
        ReflectionHelpers.setStaticField(PartList.class, "sPartLab", null);
        ReflectionHelpers.setStaticField(SampleList.class, "sSampleLab", null);
        ReflectionHelpers.setStaticField(HistoryList.class, "sHistoryLab", null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The reading home, opened from the launcher's Reading entry. */
    static HomeActivity home() {
        MainActivity launcher = AppHost.launch();
        AppHost.withText(launcher.getWindow().getDecorView(), "Reading").performClick();
        HomeActivity home = AppHost.follow(launcher);
        AppHost.idle(0);
        return home;
    }

    /** Taps an item of the home's drawer. */
    static void drawer(HomeActivity home, int item) {
        home.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        AppHost.idle(0);
    }

    /** Taps an item of the activity's toolbar menu. */
    static void menu(Activity activity, int toolbar, int item) {
        ((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0);
        AppHost.idle(0);
    }

    /** The stored pins or dones as "part:item" (part 1 lesson, 3 sample). */
    static List<String> stored(List<History> rows) {
        return rows.stream().map(h -> h.getItemPart() + ":" + h.getItemId()).collect(Collectors.toList());
    }

    static DataBaseHelper db() {
        return DataBaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the view that shows {@code text} under {@code root} (or the clickable row holding it). */
    static void click(View root, String text) {
        View view = AppHost.withText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + AppHost.texts(root));
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.idle(0);
    }
}
