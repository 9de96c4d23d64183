/*
 * Drives the camera path from the home screen under Robolectric. It grants the storage and camera
 * permissions, taps the home screen's Camera button, starts CameraActivity from the intent that
 * tap produced, and checks that the activity asks for an image capture. One test stands in for the
 * camera app: it writes a PNG to the request's EXTRA_OUTPUT uri and answers RESULT_OK, then checks
 * that the blur screen starts and that the static CropImageHolder fields describe a screen-wide
 * bitmap. The other test answers RESULT_CANCELED and checks that nothing else starts.
 * CropImageHolder is static state shared by the tests, so each test sets cropResultBitmap before
 * it runs.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.valtetor.mania.photoeditor.blurimagebackground.Activities.DslrActivity;
import com.valtetor.mania.photoeditor.blurimagebackground.Activities.MainActivity;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import unnamed.CropImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /**
     * FileProvider keeps its roots in a static cache, but each test here has its own external
     * storage folder (on a device it never moves).
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection reaches the static map by its field name; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // setAccessible lets get(null) read the field whatever its access modifier, and null is
        // the right receiver because the field is static.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Home's Camera button as the app joins it: the camera screen asks the camera app for a photo. */
    private CameraActivity openCamera() {
        // The permissions are granted before either activity is built, so any runtime permission
        // check either one makes sees them as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // setup() runs create, start and resume, so the button view exists before findViewById is
        // called.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_Camera).performClick();
        // getNextStartedActivity takes the intent off the home shadow's queue, so the camera
        // screen is built from exactly what the tap started.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // peek leaves the capture request queued, so each test can still take it with
        // getNextStartedActivityForResult.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(camera).peekNextStartedActivityForResult().intent.getAction());
        return camera;
    }

    @Test
    public void capturedPhotoGoesToTheBlurScreen() throws Exception {
        CropImageHolder.cropResultBitmap = null;
        CameraActivity camera = openCamera();
        // The same intent object is passed back to receiveResult later, which lets Robolectric
        // match the answer to the original request.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The camera app writes its photo to EXTRA_OUTPUT and answers RESULT_OK with no data.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is 40x30, a 4:3 ratio, so fitted to a width w its height is w*3/4; a width of
        // 320 gives 240.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Writing through the activity's content resolver puts the bytes where the activity will
        // read them back from that uri.
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clearing the queue means the activity checked next is the one started in answer to the
        // result, not the capture request.
        shadowOf(camera).clearNextStartedActivities();
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(DslrActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertTrue(camera.isFinishing());
        // Fitted to the screen's width, as the blur screen lays it out.
        int screenWidth = camera.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, CropImageHolder.width);
        assertEquals(screenWidth * 3 / 4, CropImageHolder.height);
        // The bottom-right pixel of the fitted area must be blue, which shows the scaled bitmap
        // fills it fully; at a width of 320 that is pixel (319, 239).
        assertEquals(Color.BLUE, CropImageHolder.cropResultBitmap.getPixel(screenWidth - 1, screenWidth * 3 / 4 - 1));
        assertTrue(CropImageHolder.isFromCamera);
    }

    @Test
    public void cancelledCaptureGoesBackHome() {
        // A known bitmap placed in the holder lets the last assertion prove that a cancelled
        // capture leaves the same instance in place.
        Bitmap earlier = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        CropImageHolder.cropResultBitmap = earlier;
        CameraActivity camera = openCamera();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).clearNextStartedActivities();
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // null means no activity was started after the queue was cleared.
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertTrue(camera.isFinishing());
        assertSame(earlier, CropImageHolder.cropResultBitmap);
    }
}
