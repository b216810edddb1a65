package com.WelveRen.app.writing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.AppHost;
import com.WelveRen.app.MainActivity;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.completed.CompletedLab;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.essays.EssayLab;
import com.WelveRen.app.writing.exam.Exam;
import com.WelveRen.app.writing.graph.GraphLab;
import com.WelveRen.app.writing.lessons.LessonLab;
import com.WelveRen.app.writing.letter.LetterLab;
import com.WelveRen.app.writing.main.FeatureActivity;
import com.WelveRen.app.writing.questions.QuestionLab;
import com.WelveRen.app.writing.star.StarLab;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * What the writing tests do as a user of the module: open it, tap, type, and read the screen and the DB.
 * Each test starts and ends with a fresh process state.
 */
public abstract class Writing {

    @Before
    @After
    public void freshProcess() throws Exception {
        restart();
    }

    /** Forgets the process-wide singletons, as a new start of the app does. */
    static void restart() throws Exception {
        Class<?>[] owners = {DataBaseHelper.class, EssayLab.class, LetterLab.class, GraphLab.class, LessonLab.class,
                QuestionLab.class, StarLab.class, CompletedLab.class, Exam.class};
        for (Class<?> owner : owners) {
            for (Field field : owner.getDeclaredFields()) {
                if (field.getType() == owner) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Launcher -> Writing -> splash -> the writing home. */
    public static FeatureActivity home() {
        MainActivity launcher = AppHost.launch();
        AppHost.withText(launcher.getWindow().getDecorView(), "Writing").performClick();
        Activity splash = AppHost.follow(launcher);
        AppHost.idle(1500);
        FeatureActivity home = AppHost.follow(splash);
        AppHost.idle(0);
        return home;
    }

    /** Taps a card of the home grid. */
    static void card(FeatureActivity home, int position) {
        row(home, R.id.recyclerViewFeatures, position, R.id.feature_item_click).performClick();
        AppHost.idle(0);
    }

    /** The fragment the drawer screen shows. */
    static Fragment shown(BaseFragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Types a query into the toolbar's search box. */
    static void search(Activity screen, String query) {
        Toolbar bar = screen.findViewById(R.id.toolbar);
        bar.getMenu().findItem(R.id.action_search).expandActionView();
        ((SearchView) bar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        AppHost.idle(0);
    }

    /** Opens the filter dialog, checks the entry with the given label and presses OK. */
    static void filter(Activity screen, String label) {
        AppHost.menu(screen, R.id.toolbar, R.id.action_filter);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
    }

    /** The texts of each row of a list, in order. */
    static List<List<String>> rows(Activity screen, int list) {
        RecyclerView rows = screen.findViewById(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        List<List<String>> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            out.add(AppHost.texts(rows.getLayoutManager().findViewByPosition(i)));
        }
        return out;
    }

    /** The view with the given id in the row at the given position (View.NO_ID: the row). */
    static View row(Activity screen, int list, int position, int id) {
        rows(screen, list);
        RecyclerView rows = screen.findViewById(list);
        View view = rows.getLayoutManager().findViewByPosition(position);
        view = id == View.NO_ID ? view : view.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** The activity started last, which must be the share chooser; returns the text it shares. */
    static String shared() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        if (!Intent.ACTION_CHOOSER.equals(chooser.getAction()) || !Intent.ACTION_SEND.equals(send.getAction())) {
            throw new AssertionError("not a share: " + chooser);
        }
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** How many rows the query on the writing DB gives. */
    static int count(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        String path = RuntimeEnvironment.getApplication().getDatabasePath(DataBaseHelper.DB_NAME).getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, values)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }
}
