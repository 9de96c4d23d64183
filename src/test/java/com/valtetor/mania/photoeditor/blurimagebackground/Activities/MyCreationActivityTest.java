/*
 * Checks the saved-creations screen against real PNG files written into the app's folder on
 * external storage. It covers grid order and filtering, the full-screen view with its share
 * buttons, delete with confirmation, set as wallpaper, and the read-permission flow. Each test
 * writes files with save, opens the screen through open, which grants read access first, and
 * reaches grid rows through row once the main looper has laid them out. setUp empties the static
 * CropImageHolder.savedImages list and FileProvider's cached root, both of which would otherwise
 * carry over from earlier tests.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static com.valtetor.mania.photoeditor.blurimagebackground.Activities.ShareActivityTest.assertSamePixels;
import static com.valtetor.mania.photoeditor.blurimagebackground.Activities.ShareActivityTest.forgetStorageRoot;
import static com.valtetor.mania.photoeditor.blurimagebackground.Activities.ShareActivityTest.image;
import static com.valtetor.mania.photoeditor.blurimagebackground.Activities.ShareActivityTest.installSharer;
import static com.valtetor.mania.photoeditor.blurimagebackground.Activities.ShareActivityTest.readStream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.CropImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MyCreationActivityTest {

    /**
     * The timestamp names make NEW later than OLD, so with both saved NEW is grid row 0 and OLD is
     * row 1.
     */
    private static final String OLD = "20240101_090000.png", NEW = "20240102_090000.png";

    private Application app;
    private File folder;

    /** The host's media store: one row per scanned file; deleting a row deletes its file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Paths in the order they were first queried; a path's position is the _ID it answers
         * with, and entries are never removed, so earlier ids stay valid.
         */
        final List<String> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // args[0] is taken as the file path; a path with no file gives an empty cursor, so no
            // row exists to delete for it.
            if (new File(args[0]).exists()) {
                // A second query for the same path keeps its first index instead of adding a
                // duplicate row.
                if (!rows.contains(args[0])) rows.add(args[0]);
                cursor.addRow(new Object[]{rows.indexOf(args[0])});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The id is parsed as a long and narrowed to int to index rows; an id that query never
            // handed out throws IndexOutOfBoundsException.
            return new File(rows.get((int) Long.parseLong(uri.getLastPathSegment()))).delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Built from external storage and the app_name string, the same way the screen's folder is
        // reached, so files written here are the ones it lists.
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        CropImageHolder.savedImages.clear();
        forgetStorageRoot();
    }

    /**
     * Writes a 4x3 PNG from image with the given colour and a black corner, creating the folder
     * first; the file is returned so a test can later check whether it still exists.
     */
    private File save(String name, int color) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image(color, Color.BLACK).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private MyCreationActivity open() {
        // Granted before the activity is built, so it lists files during setup instead of asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    /** The grid's row at position, laid out as the screen shows it. */
    private static View row(MyCreationActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridview);
        shadowOf(Looper.getMainLooper()).idle();
        // Only visible rows are children of the grid, so the position is offset by the first
        // visible one; idling first lets pending layout run so the children exist.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapShowsTheImageFullScreenWithItsShareButtons() throws Exception {
        save(NEW, Color.RED);
        File old = save(OLD, Color.GREEN);
        installSharer("com.whatsapp", Intent.ACTION_SEND, "image/*");
        MyCreationActivity activity = open();

        // Row 1 holds OLD, the green image, because newer names come first.
        row(activity, 1).findViewById(R.id.imgIcon).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        ImageView shown = full.findViewById(R.id.imgDisplay);
        assertSamePixels(image(Color.GREEN, Color.BLACK), ((BitmapDrawable) shown.getDrawable()).getBitmap());

        full.findViewById(R.id.iv_whatsapp).performClick();
        // The send is addressed to the installed package, and its stream decodes to the same
        // pixels as the OLD file.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertSamePixels(image(Color.GREEN, Color.BLACK), readStream(sent));
        // More after Facebook: the chooser's intent names no app.
        full.findViewById(R.id.iv_facebook).performClick();
        // Drops whatever the previous click started, so the next read returns the intent that More
        // started.
        shadowOf(activity).clearNextStartedActivities();
        full.findViewById(R.id.iv_Share_More).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertNull(((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        // The row's own share button opens a chooser around a send of the same file.
        row(activity, 1).findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertSamePixels(image(Color.GREEN, Color.BLACK), readStream(inner));
        // Sharing leaves the file on disk.
        assertTrue(old.exists());
    }

    @Test
    public void deleteAsksFirstCancelKeepsDeleteRemoves() throws Exception {
        File newer = save(NEW, Color.RED);
        File older = save(OLD, Color.GREEN);
        // Registered under the media store's authority, "media", so media-store queries and
        // deletes made through the content resolver reach MediaStoreProvider, whose delete removes
        // the real file.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        MyCreationActivity activity = open();
        GridView grid = activity.findViewById(R.id.gridview);

        // Row 0 is the newer file.
        row(activity, 0).findViewById(R.id.imgDelete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels; idling lets the dismissal run before the checks.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertTrue(newer.exists());
        assertEquals(2, grid.getAdapter().getCount());

        row(activity, 0).findViewById(R.id.imgDelete).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms: the newer file is gone from disk, the grid shrinks from 2
        // to 1, and the older path is now first in savedImages.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(older.getAbsolutePath(), CropImageHolder.savedImages.get(0));
    }

    @Test
    public void setAsWallpaperSetsTheImagesPixels() throws Exception {
        save(NEW, Color.BLUE);
        MyCreationActivity activity = open();

        row(activity, 0).findViewById(R.id.imgSetAs).performClick();
        // The wallpaper manager's shadow keeps the bitmap last set for the system flag, so its
        // pixels can be compared with the saved blue image.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertSamePixels(image(Color.BLUE, Color.BLACK), wallpaper);
    }

    @Test
    public void newestFirstOnlyPngs() throws Exception {
        // The files are written OLD, then the third name, then NEW, but the expected order NEW,
        // OLD, third follows the names rather than the writing order, and notes.txt is left out of
        // the count of 3.
        save(OLD, Color.GREEN);
        save("20231231_235959.png", Color.BLUE);
        save(NEW, Color.RED);
        new File(folder, "notes.txt").createNewFile();
        open();

        assertEquals(3, CropImageHolder.savedImages.size());
        assertTrue(CropImageHolder.savedImages.get(0).endsWith(NEW));
        assertTrue(CropImageHolder.savedImages.get(1).endsWith(OLD));
        assertTrue(CropImageHolder.savedImages.get(2).endsWith("20231231_235959.png"));
    }

    @Test
    public void placeholderWhenEmptyGridOnceThePermissionComes() throws Exception {
        // No files exist yet, so the placeholder text shows and the grid is gone.
        MyCreationActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtNoImageFound).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.gridview).getVisibility());

        // Read access is withdrawn, and this screen is built without open, so it has to ask; 5 is
        // the request code its result handler is then called with.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        save(OLD, Color.GREEN);
        save(NEW, Color.RED);
        MyCreationActivity asking = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(5, shadowOf(asking).getLastRequestedPermission().requestCode);

        // A plain denial asks again; after "don't ask again", or an interrupted request, nothing.
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        ShadowActivity.PermissionsRequest first = shadowOf(asking).getLastRequestedPermission();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], true);
        asking.onRequestPermissionsResult(5, read, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest again = shadowOf(asking).getLastRequestedPermission();
        assertNotSame(first, again);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], false);
        asking.onRequestPermissionsResult(5, read, new int[]{PackageManager.PERMISSION_DENIED});
        asking.onRequestPermissionsResult(5, read, new int[0]);
        assertSame(again, shadowOf(asking).getLastRequestedPermission());

        // Granting, then reporting success with the same code, fills the grid at once: the
        // placeholder hides and both files are listed, NEW first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        asking.onRequestPermissionsResult(5, read, new int[]{PackageManager.PERMISSION_GRANTED});
        GridView grid = asking.findViewById(R.id.gridview);
        assertEquals(View.GONE, asking.findViewById(R.id.txtNoImageFound).getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(CropImageHolder.savedImages.get(0).endsWith(NEW));

        // Back starts the home screen.
        asking.findViewById(R.id.ivBack).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
    }
}
