package com.WelveRen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * README's start command: runs the app under Robolectric from its launcher, prints the texts on
 * screen and writes a screenshot to target/screenshots/. With -Dentry=<text> it then taps the
 * launcher entry of that text and shows the screen it opens. Listening's server replacement runs
 * over target/listening-files, with the module's server settings pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.listeningServer(new File("target/listening-files"));
        Activity screen = AppHost.launch();
        show(screen, "launcher");
        String entry = System.getProperty("entry", "");
        if (!entry.isEmpty()) {
            AppHost.withText(screen.getWindow().getDecorView(), entry).performClick();
            do {
                screen = AppHost.follow(screen);
                AppHost.idle(2000);
            } while (shadowOf(screen).peekNextStartedActivity() != null);
            show(screen, entry);
        }
    }

    private static void show(Activity screen, String name) throws Exception {
        AppHost.idle(0);
        System.out.println("== " + screen.getClass().getName());
        for (String text : AppHost.texts(screen.getWindow().getDecorView())) {
            System.out.println(text);
        }
        File png = AppHost.screenshot(screen, new File("target/screenshots/" + name + ".png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
