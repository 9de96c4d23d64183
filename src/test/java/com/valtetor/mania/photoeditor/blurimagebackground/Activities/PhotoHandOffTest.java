/*
 * Follows one 60x40 photo, red on the left half and blue on the right, from the home screen's
 * gallery pick through crop, blur and the editor into the saved PNG. Each next screen is started
 * from the intent the previous one started. Sizes are checked at each step: the 240 px wide screen
 * fits the crop to 240x160, and the saved file keeps the 3:2 shape with red still on the left and
 * blue on the right.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.CropImageHolder;

/**
 * The photo handed through every screen: gallery pick, crop, blur, editor, share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h480dp-mdpi")
public class PhotoHandOffTest {

    /** Starts the screen the intent names, as the host does. */
    private static Activity open(Intent intent) throws Exception {
        // The class named in the intent's component is loaded by name, so the next screen is built
        // with the very intent the previous one sent.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    @Test
    public void pickedPhotoReachesTheSavedCreation() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int y = 0; y < 40; y++) for (int x = 30; x < 60; x++) photo.setPixel(x, y, Color.BLUE);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // All three permissions are granted up front so no screen stops to ask, and setting
        // rateDialogShown to true keeps the rating dialog from opening along the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CropImageHolder.rateDialogShown = true;

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_Gallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // Answers the gallery pick with a file uri, as a picker app would; home then starts the
        // crop screen.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Activity crop = open(shadowOf(home).getNextStartedActivity());
        crop.findViewById(R.id.buttonDone).performClick();
        // Fitted to the 240 px wide screen.
        assertEquals(240, CropImageHolder.width);
        // 60x40 scaled by 240 / 60 = 4 gives 240x160.
        assertEquals(160, CropImageHolder.height);

        DslrActivity blur = (DslrActivity) open(shadowOf(crop).getNextStartedActivity());
        // The blur screen becomes ready asynchronously: each pass waits 10 ms and runs posted
        // main-looper work, and the loop gives up after 3000 passes, about 30 s, if taskReady
        // never turns true.
        for (int i = 0; i < 3000 && !blur.taskReady; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        blur.findViewById(R.id.dslr_next).performClick();

        Activity editor = open(shadowOf(blur).getNextStartedActivity());
        assertEquals(240, EditingActivity.currentBitmap.getWidth());
        assertEquals(160, EditingActivity.currentBitmap.getHeight());
        editor.findViewById(R.id.editing_Next).performClick();

        open(shadowOf(editor).getNextStartedActivity());
        File[] saved = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name)).listFiles();
        // Exactly one creation exists, the one saved by the screen opened last.
        assertEquals(1, saved.length);
        Bitmap creation = BitmapFactory.decodeFile(saved[0].getPath());
        // The editor saves the photo as shown, scaled to the screen, in its proportions.
        assertEquals(3 * creation.getHeight(), 2 * creation.getWidth());
        // Samples on the middle row at a tenth and at nine tenths of the width, away from the seam
        // where the two halves meet.
        int y = creation.getHeight() / 2;
        assertEquals(Color.RED, creation.getPixel(creation.getWidth() / 10, y));
        assertEquals(Color.BLUE, creation.getPixel(creation.getWidth() * 9 / 10, y));
    }
}
