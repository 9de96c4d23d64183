/*
 * Launches the app's launcher activity inside one Robolectric test, just as a launcher would, and
 * records what it shows. main runs the class through JUnitCore so it can be started as a plain
 * program; it prints each failure's trace and exits with status 1 if any test failed. The test
 * looks up the launch intent from the package manager, builds that activity with setup, and prints
 * an indented tree of every view with its id name, text, bounds and visibility. It then draws the
 * decor view into a bitmap and saves it as a PNG. The Config qualifiers fix a 360x640 dp xhdpi
 * screen, that is 720x1280 px, so every run dumps the same geometry.
 */
package com.valtetor.mania.photoeditor.blurimagebackground;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way its host does: the manifest's launcher activity, under Robolectric.
 * Prints the screen's view tree and writes a PNG of the screen (system property start.output).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 0 means every test passed, and 1 means at least one failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity; if there is none it
        // returns null and the next line throws NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getName());
        print(decor, "");
        // The decor's size comes from the layout pass that setup ran; if either side is 0,
        // createBitmap throws IllegalArgumentException.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The default is a relative path, so the file lands in the process's working directory.
        String output = System.getProperty("start.output", "screen.png");
        try (FileOutputStream out = new FileOutputStream(output)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + output);
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        // The instanceof check also matches TextView subclasses such as Button and EditText, so
        // their labels are printed too.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]"
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The walk is depth-first, with each level indented two more spaces than its
                // parent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // that have no resource entry, such as ids assigned in code.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // If the name lookup fails, the numeric id is printed instead.
            return String.valueOf(view.getId());
        }
    }
}
