/*
 * Tests MainActivity's home screen under Robolectric. startHome can grant the three permissions
 * before the activity is built. The tests check three things. First, each button starts its screen
 * and sets CropImageHolder.isFromCamera, and Back must be pressed twice to leave. Second, gallery
 * picks of file and content Uris load the image into CropImageHolder.bitmap and open
 * CropImageActivity. Third, refused permissions, failed picks and cancelled picks start nothing.
 * pick() clicks Gallery, checks the picker intent, answers it and returns whatever starts next.
 * photoFile() writes PNGs whose pixels encode their own coordinates, so one pixel read after
 * loading shows the image arrived neither scaled nor shifted. MediaStoreStandIn answers content
 * Uri queries.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.valtetor.mania.photoeditor.blurimagebackground.Camera.CameraActivity;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.CropImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The order matters: the result arrays in the refusal test line up with these positions, with
     * camera last.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private MainActivity startHome(boolean granted) {
        // Without the grant, button clicks request permissions instead of starting screens.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A PNG whose pixel (x, y) has red x and green y, in the app's cache. */
    private static File photoFile(String name, int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Red holds x and green holds y. Color.rgb does not mask its arguments, so each side must
        // stay at or below 256 for the coordinates to fit in a channel.
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) photo.setPixel(x, y, Color.rgb(x, y, 7));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact pixel values survive the write and read; the quality
            // argument has no effect on PNG.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Clicks Gallery, answers the picker with uri and returns the screen started next. */
    private static Intent pick(MainActivity home, Uri uri) {
        // Expects permissions to be granted already, so the click starts the picker straight away.
        home.findViewById(R.id.ll_Gallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
        // Without this, the picker intent would still be queued and would be returned below as if
        // the result had started it.
        shadowOf(home).clearNextStartedActivities();
        // The result is delivered with the picker's request code, as the activity would receive it
        // from a real picker.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Null when the result started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeButtonsOpenTheirScreensAndBackTwiceLeaves() {
        MainActivity home = startHome(true);
        // Cleared first, so the assertion below proves that the Camera click set it.
        CropImageHolder.isFromCamera = false;
        home.findViewById(R.id.ll_Camera).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CropImageHolder.isFromCamera);
        home.findViewById(R.id.ll_My_Creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rateImage).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("id=" + home.getPackageName()));
        home.findViewById(R.id.ll_Gallery).performClick();
        // Gallery uses request code 1 and resets the camera flag to false.
        assertEquals(1, shadowOf(home).getNextStartedActivityForResult().requestCode);
        assertFalse(CropImageHolder.isFromCamera);

        // The first Back only shows the toast; the activity must still be open.
        home.onBackPressed();
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void galleryPickOfFileOrContentUriOpensCropWithThePhoto() throws Exception {
        // For 30x20, the last pixel (29, 19) holds rgb(29, 19, 7), which is checked below.
        File picked = photoFile("picked.png", 30, 20);
        MainActivity home = startHome(true);
        CropImageHolder.bitmap = null;
        Intent next = pick(home, Uri.fromFile(picked));
        assertEquals(CropImageActivity.class.getName(), next.getComponent().getClassName());
        // The test expects the pick to be copied to MUS.png at the root of external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MUS.png").isFile());
        assertEquals(30, CropImageHolder.bitmap.getWidth());
        assertEquals(Color.rgb(29, 19, 7), CropImageHolder.bitmap.getPixel(29, 19));

        // A content Uri is turned into its file through MediaStore's DATA column.
        File other = photoFile("other.png", 12, 16);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        MediaStoreStandIn.path = other.getPath();
        CropImageHolder.bitmap = null;
        // The row id is arbitrary, because query() ignores the Uri.
        next = pick(home, Uri.parse("content://media/external/images/media/5"));
        assertEquals(CropImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, CropImageHolder.bitmap.getWidth());
        assertEquals(Color.rgb(11, 15, 7), CropImageHolder.bitmap.getPixel(11, 15));

        // A pick whose copy fails, or whose content Uri has no row, opens nothing, not the last one.
        assertNull(pick(home, Uri.fromFile(new File(other.getParent(), "gone.png"))));
        assertEquals("Could not open this image", ShadowToast.getTextOfLatestToast());
        // A null path makes query() return no rows.
        MediaStoreStandIn.path = null;
        assertNull(pick(home, Uri.parse("content://media/external/images/media/6")));
    }

    @Test
    public void refusedPermissionOrCancelledPickOpensNothing() {
        MainActivity home = startHome(false);
        home.findViewById(R.id.ll_Gallery).performClick();
        // All three permissions are requested in one go.
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestedPermissions.length);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // 10 is the request code this test passes back to the activity.
        home.onRequestPermissionsResult(10, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());

        // Storage granted, camera refused: the camera screen stays shut, the gallery opens.
        int[] noCamera = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED};
        home.findViewById(R.id.ll_Camera).performClick();
        // Clears the permission request intent, so only a screen started by the result can show up
        // below.
        shadowOf(home).clearNextStartedActivities();
        // Camera refused, so the camera screen must not open even though storage is granted.
        home.onRequestPermissionsResult(10, PERMISSIONS, noCamera);
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.ll_Gallery).performClick();
        shadowOf(home).clearNextStartedActivities();
        // The same answer after a Gallery click opens the picker, because only storage is needed.
        home.onRequestPermissionsResult(10, PERMISSIONS, noCamera);
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivity().getAction());

        home = startHome(true);
        CropImageHolder.bitmap = null;
        home.findViewById(R.id.ll_Gallery).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).clearNextStartedActivities();
        // A cancelled result with null data must neither crash nor start anything.
        shadowOf(home).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(CropImageHolder.bitmap);
    }

    /**
     * The device's media store as the picker's content Uri reaches it: one row with a DATA path,
     * none while path is null.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, so the test can set it for the provider instance that Robolectric creates; it is
         * read on every query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single DATA column, the column the activity reads the file path from.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (path != null) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
