/*
 * Checks the share screen, which saves CropImageHolder.resultBitmap as a timestamp-named PNG in
 * the app's folder as it opens, shows it, and sends it to specific apps or to a chooser. It also
 * checks the links to creations, gallery, home and back. Each test starts from a small two-colour
 * result bitmap set in setUp, with the rating dialog marked as already shown and FileProvider's
 * cached root cleared. The static helpers are package-visible because MyCreationActivityTest uses
 * them too: image and assertSamePixels build and compare bitmaps, installSharer registers
 * receiving apps, and readStream decodes what was shared.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import unnamed.CropImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ShareActivityTest {

    private Application app;
    private File folder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // A red image with one blue pixel is what every test expects to see saved and shared.
        CropImageHolder.resultBitmap = image(Color.RED, Color.BLUE);
        // Cleared so a test can tell that a gallery pick set it, and that a failed pick did not.
        CropImageHolder.bitmap = null;
        CropImageHolder.savedImages.clear();
        // The rate dialog is covered by its own test; here it was already asked.
        CropImageHolder.rateDialogShown = true;
        forgetStorageRoot();
    }

    /** FileProvider keeps the storage root it saw first; each test has its own storage folder. */
    static void forgetStorageRoot() {
        // The private static cache in FileProvider is read by reflection and emptied, so the next
        // URI it builds uses the current test's storage root; it must run before the screen under
        // test shares a file.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * A 4x3 bitmap filled with left, with only the bottom-right pixel (3, 2) set to right;
     * image(RED, BLUE), for example, is eleven red pixels and one blue.
     */
    static Bitmap image(int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        bitmap.setPixel(3, 2, right);
        return bitmap;
    }

    /**
     * Compares the size and only the two pixels where images from image can differ, (0, 0) holding
     * left and (3, 2) holding right, so any two such images with different colours fail.
     */
    static void assertSamePixels(Bitmap expected, Bitmap actual) {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        assertEquals(expected.getPixel(0, 0), actual.getPixel(0, 0));
        assertEquals(expected.getPixel(3, 2), actual.getPixel(3, 2));
    }

    /** Stands in for an installed app that takes ACTION_SEND of images. */
    static void installSharer(String packageName, String action, String type) {
        // The activity is named packageName plus ".Share" and is added only if not already
        // present, whatever filter follows.
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity only match filters with the default category,
        // so without it the send would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // A null type leaves the filter without a data type, which the chooser entry needs
            // because its intent carries none.
            if (type != null) filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A bad MIME string fails the test at once instead of making callers declare the
            // checked exception.
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** What the receiving app reads from the shared stream. */
    static Bitmap readStream(Intent intent) throws Exception {
        // The shared uri comes from EXTRA_STREAM and is opened through the content resolver, the
        // way a receiving app would read it.
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void savesThePngAndCreationsListItFirst() throws Exception {
        folder.mkdirs();
        // A creation already in the folder, whose name sorts before any new save.
        File older = new File(folder, "20000101_000000.png");
        try (FileOutputStream out = new FileOutputStream(older)) {
            image(Color.GREEN, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        File[] saved = folder.listFiles();
        assertEquals(2, saved.length);
        // listFiles gives no fixed order, so the new PNG is whichever entry is not older.
        File png = saved[0].equals(older) ? saved[1] : saved[0];
        // Eight digits, an underscore, six digits and .png.
        assertTrue(png.getName().matches("\\d{8}_\\d{6}\\.png"));
        assertSamePixels(CropImageHolder.resultBitmap, BitmapFactory.decodeFile(png.getPath()));
        ImageView shown = share.findViewById(R.id.iv_Show_Image);
        assertSamePixels(CropImageHolder.resultBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        share.findViewById(R.id.ivCreation).performClick();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        // Going to creations also closes the share screen.
        assertTrue(share.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Built with the intent the share screen started, and with read access granted so the list
        // loads.
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, next).setup().get();
        GridView grid = creations.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The fresh save sorts ahead of the older name, so it is first.
        assertEquals(png.getAbsolutePath(), CropImageHolder.savedImages.get(0));
        assertEquals(older.getAbsolutePath(), CropImageHolder.savedImages.get(1));
    }

    @Test
    public void eachShareButtonSendsTheImageToItsApp() throws Exception {
        // With checkActivities on, starting an intent that no activity matches throws, so every
        // intent started here must resolve to an installed activity.
        shadowOf(app).checkActivities(true);
        String[] packages = {"com.instagram.android", "com.whatsapp", "com.facebook.katana"};
        for (String p : packages) installSharer(p, Intent.ACTION_SEND, "image/*");
        // The chooser intent needs a matching activity too; registering "android" for
        // ACTION_CHOOSER with no data type provides it.
        installSharer("android", Intent.ACTION_CHOOSER, null);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        int[] buttons = {R.id.iv_instagram, R.id.iv_whatsapp, R.id.iv_facebook};
        // buttons[i] pairs with packages[i]: each click must send ACTION_SEND addressed to that
        // package, carrying the saved image.
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertSamePixels(CropImageHolder.resultBitmap, readStream(sent));
        }

        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's inner send names no package, so the user picks the app.
        assertNull(inner.getPackage());
        assertSamePixels(CropImageHolder.resultBitmap, readStream(inner));
        // No toast means no button reported a missing app.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aMissingAppGivesTheToast() {
        shadowOf(app).checkActivities(true);
        // Nothing is installed, so each direct share button finds no app.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        share.findViewById(R.id.iv_whatsapp).performClick();
        // Nothing is started, and the toast names the missing app.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.iv_instagram).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        // The screen stays open after these failures.
        assertFalse(share.isFinishing());
    }

    @Test
    public void galleryPicksIntoTheCropScreenHomeAndBackLeave() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picked image sits in external storage, readable with the permissions just granted.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image(Color.YELLOW, Color.BLACK).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        share.findViewById(R.id.ivGallery).performClick();
        Intent pick = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the file uri; the decoded image lands in CropImageHolder.bitmap
        // and the crop screen starts.
        shadowOf(share).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        assertSamePixels(image(Color.YELLOW, Color.BLACK), CropImageHolder.bitmap);
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen is built for each button, since the earlier ones already started an
        // activity.
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.iv_Home).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.iv_Back_Save).performClick();
        // Back only closes the screen and starts nothing.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertTrue(share.isFinishing());
    }

    @Test
    public void aFailedSaveOrPickIsToldAndOpensNothing() throws Exception {
        // A file where the app's folder goes: the PNG can't be written, so nothing is offered.
        folder.getParentFile().mkdirs();
        // Creates a plain, empty file at the folder's path.
        new FileOutputStream(folder).close();
        // Saving fails during setup, so the toast shows and the screen finishes.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        // Removed again so the later steps can use the folder path; true confirms it was the plain
        // file.
        assertTrue(folder.delete());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.ivGallery).performClick();
        Intent pick = shadowOf(share).getNextStartedActivity();
        shadowOf(share).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(folder, "gone.png"))));
        assertEquals("Could not open this image", ShadowToast.getTextOfLatestToast());
        // Registers MainActivityTest.MediaStoreStandIn under the media store's authority and sets
        // its path to null before a content uri is picked.
        Robolectric.setupContentProvider(MainActivityTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        MainActivityTest.MediaStoreStandIn.path = null;
        shadowOf(share).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/6")));
        // Neither failed pick starts anything, sets a bitmap or closes the screen.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertNull(CropImageHolder.bitmap);
        assertFalse(share.isFinishing());
    }

    @Test
    public void rateDialogIsShownAtMostOnce() {
        // Clearing preferences drops any rating recorded by an earlier test, so the dialog starts
        // as on a first run.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // false marks a fresh run that has not yet shown the dialog.
        CropImageHolder.rateDialogShown = false;

        Robolectric.buildActivity(ShareActivity.class).setup();
        AlertDialog later = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(later.isShowing());
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(later.isShowing());

        // Same run: not asked again.
        Robolectric.buildActivity(ShareActivity.class).setup();
        // No new dialog was created, so the latest one is still the one dismissed.
        assertEquals(later, ShadowDialog.getLatestDialog());

        // Next run: Later recorded nothing, so it asks again; Rate opens the store and records it.
        CropImageHolder.rateDialogShown = false;
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // A different dialog instance means the dialog was shown again.
        assertTrue(rate != later && rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends with id= followed by the app's package name.
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));

        // Later runs: never asked again.
        CropImageHolder.rateDialogShown = false;
        Robolectric.buildActivity(ShareActivity.class).setup();
        Dialog last = ShadowDialog.getLatestDialog();
        // The latest dialog is still the rated one, so no new one was built.
        assertEquals(rate, last);
    }
}
