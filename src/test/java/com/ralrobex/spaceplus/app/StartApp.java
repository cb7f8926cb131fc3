/*
 * Pops each service intent the application queued, in the order they were queued, and builds that
 * service with one start command. It then lets the loopers settle, opens GameBoostDialogActivity
 * and prints every visible, non-empty text in its window. Last, it draws the window into a bitmap
 * and writes it as a PNG to the path given by the start.picture system property.
 */
package com.ralrobex.spaceplus.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on Robolectric as its host (run with -Dtest=StartApp): the application boots from the
 * manifest, the services it started run, the launcher screen opens and a picture of its window is saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric's log output goes to standard output, so app logging appears between the ==
        // lines.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName());

        Intent started;
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // empty.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            System.out.println("== started service: " + name);
            // asSubclass throws ClassCastException if a started component is not a Service.
            Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
            // Every service gets flags 0 and start id 1.
            Robolectric.buildService(type, started).create().startCommand(0, 1);
        }
        settle(5000);

        // setup drives the activity through create, start, post-create, resume and visible, so its
        // window is attached before its size is read.
        Activity activity = Robolectric.buildActivity(GameBoostDialogActivity.class).setup().get();
        settle(3000);
        View window = activity.getWindow().getDecorView();
        System.out.println("== screen: " + activity.getClass().getName());
        printTexts(window, "  ");

        // createBitmap throws if the window has zero width or height, so the window must have been
        // measured by now.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File(System.getProperty("start.picture", "target/start-screen.png"));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture of the window: " + file.getAbsolutePath());
    }

    /** Lets background work finish and runs what it posted to the main thread. */
    private static void settle(long millis) throws InterruptedException {
        // Waits for the given wall-clock time, idling the main looper every 100 ms so work posted
        // from other threads runs as it arrives; the final idle catches anything posted during the
        // last sleep.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks depth-first and returns at any view that is not VISIBLE, so children of a hidden group
     * are skipped; the indent is passed down unchanged, so every printed line shares one level.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
