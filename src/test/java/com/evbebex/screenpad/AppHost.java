/*
 * Runs the app under Robolectric as one long test. It starts the package's launch activity and
 * then, until the run time is up, starts each activity the app asks for, so the last one started
 * is the screen that gets reported. Afterwards it prints the non-empty texts that are visible in
 * that screen's view tree and writes a PNG of its decor view to target/screen.png.
 */
package com.evbebex.screenpad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host (not a test of the suite): starts the manifest's launcher activity under Robolectric, on this
 * machine's network, starts the activities the app starts, runs for -Dseconds, then prints the texts the screen shows
 * and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is checked before the first activity is built, because the launcher decides in
        // onCreate whether to open the intro instead.
        if (Boolean.getBoolean("skipIntro")) NetworkSelectionTest.skipIntro();
        Activity current = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Integer.getInteger falls back to 20 when the property is missing or not a number; for
        // example, -Dseconds=5 ends the loop 5000 ms after this line.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 20);
        while (System.currentTimeMillis() < end) {
            StandIn.idle(50);
            // Each pass takes at most one queued intent, so several starts queued together are
            // handled one per pass.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) current = start(next);
        }
        View root = current.getWindow().getDecorView();
        System.out.println("Screen: " + current.getClass().getSimpleName());
        printTexts(root);
        // createBitmap rejects a zero width or height, so a decor view that was never laid out
        // still gives a 1 x 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The intent must name a component, because the class is loaded by name. setup() takes the
     * activity through create, start and resume to visible before it is returned.
     */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group skips its
        // whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
