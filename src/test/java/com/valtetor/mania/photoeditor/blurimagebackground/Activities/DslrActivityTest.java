/*
 * Runs the blur screen on a seeded noise photo and checks each tool by rendering views to bitmaps
 * and comparing pixels, alpha values or roughness against the untouched crop result. started fills
 * the static crop fields, then blocks in waitForFilters until the screen sets taskReady, because
 * the tools work on the filtered copies. Strokes go to the BrushView found by child index inside
 * each tool's frame. Next is checked through the static blurResultBitmap that the editor reads.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Random;

import unnamed.BlurFilterTest;
import unnamed.CropImageHolder;

/**
 * The blur screen as the crop screen starts it: brush blur, focus blur, filter tiles, pixelate
 * and Next to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h480dp-mdpi")
public class DslrActivityTest {
    /** The crop result: screen wide, so the focus preview matches it pixel for pixel. */
    private static final int W = 240, H = 160;

    private static Bitmap noise() {
        // A fixed seed gives the same noise on every run, and neighbouring pixels differ sharply,
        // so any blur shows as a clear drop in roughness.
        Random random = new Random(5);
        Bitmap photo = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // ORing in 0xFF000000 makes each random RGB value fully opaque.
                photo.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        return photo;
    }

    private static Bitmap drawn(View view) {
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view as it would appear on screen, children included, into a bitmap of its own
        // size.
        view.draw(new Canvas(out));
        return out;
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void stroke(View view, float fromX, float toX, float y) {
        // Only three events: down, one move at the midpoint and up, so a stroke from 20 to 220
        // moves through 120.
        touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(view, MotionEvent.ACTION_UP, toX, y);
    }

    /** Starts the screen on a new crop result and waits for its first filter set. */
    private static DslrActivity started() throws InterruptedException {
        CropImageHolder.cropResultBitmap = noise();
        CropImageHolder.width = W;
        CropImageHolder.height = H;
        DslrActivity activity = Robolectric.buildActivity(DslrActivity.class).setup().get();
        waitForFilters(activity);
        return activity;
    }

    private static void waitForFilters(DslrActivity activity) throws InterruptedException {
        // Sleeps real time between main-looper idles, up to 3000 × 10 ms, so work done off the
        // main thread can finish and post back; the final assert fails the test if taskReady never
        // comes.
        for (int i = 0; i < 3000 && !activity.taskReady; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(activity.taskReady);
    }

    private static View brushView(DslrActivity activity, int frameId) {
        ViewGroup frame = activity.findViewById(frameId);
        // The copy, the comparison image, then the BrushView added by the screen.
        return frame.getChildAt(2);
    }

    @Test
    public void brushBlurStrokeShowsTheBlurredCopy() throws Exception {
        DslrActivity activity = started();
        View frame = activity.findViewById(R.id.blur_fl_Main);
        // The frame spans the 240 px screen, the same width as the photo, so view pixels and photo
        // pixels line up.
        assertEquals(W, frame.getWidth());
        double sharp = BlurFilterTest.roughness(drawn(frame), 0, 70, W, 90);

        stroke(brushView(activity, R.id.blur_fl_Main), 20, 220, 80);
        Bitmap shown = drawn(frame);
        // The stroke at y 80 from 20 to 220 blurs the band, measured inside its ends; a pixel at y
        // 20, off the stroke, is still the original.
        assertTrue(BlurFilterTest.roughness(shown, 40, 70, 200, 90) < sharp / 3);
        assertEquals(CropImageHolder.cropResultBitmap.getPixel(100, 20), shown.getPixel(100, 20));

        // A smaller blur radius leaves the stroke rougher.
        ((SeekBar) activity.findViewById(R.id.blur_seek_Blur_Radious)).setProgress(1);
        // The frame is redrawn at progress 1 and compared with the earlier, stronger blur of the
        // same region.
        double lightBlur = BlurFilterTest.roughness(drawn(frame), 40, 70, 200, 90);
        assertTrue(lightBlur > BlurFilterTest.roughness(shown, 40, 70, 200, 90));

        // Holding Compare shows the original.
        View compare = activity.findViewById(R.id.blur_iv_Compare);
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        // Advances the main looper by 100 ms, so anything posted with a delay on the press has run
        // before the frame is drawn.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(CropImageHolder.cropResultBitmap.getPixel(100, 80), drawn(frame).getPixel(100, 80));
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, activity.findViewById(R.id.blur_iv_CompareImage).getVisibility());

        // Reset brings back the whole sharp photo.
        activity.findViewById(R.id.blur_iiv_Reset).performClick();
        assertEquals(CropImageHolder.cropResultBitmap.getPixel(100, 80), drawn(frame).getPixel(100, 80));
    }

    @Test
    public void focusTouchMovesTheSharpCircleAndBand() throws Exception {
        DslrActivity activity = started();
        activity.findViewById(R.id.lll_Radial).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radial_view).getVisibility());
        ImageView overlay = activity.findViewById(R.id.radial_overlay_image);
        // The filtered copy has a hole (radius 40, half the radius bar) at the centre, where the
        // sharp photo under it shows.
        assertTrue(alphaAt(overlay, 120, 80) < 60);
        // The centre of 240x160 is (120, 80): the overlay is nearly transparent there and nearly
        // opaque in the corner.
        assertTrue(alphaAt(overlay, 5, 5) > 250);

        touch(overlay, MotionEvent.ACTION_DOWN, 200, 40);
        assertTrue(alphaAt(overlay, 200, 40) < 60);
        // After a touch at (200, 40) the hole follows the finger, and the old centre is filtered
        // again.
        assertTrue(alphaAt(overlay, 120, 80) > 240);

        // A larger radius widens the hole.
        assertTrue(alphaAt(overlay, 200, 90) > 150);
        // (200, 90) is 50 px below the touch, just beyond the starting radius of 40, so it stays
        // partly filtered until the larger radius takes it in.
        activity.radialSeekBar.setProgress(60);
        assertTrue(alphaAt(overlay, 200, 90) < 110);

        // Linear: a band across the whole width at the touch height.
        activity.findViewById(R.id.lll_Linear).performClick();
        // The band follows the last touch height, y 40, so x 20 at that height is clear while y
        // 155, far below, is filtered.
        assertTrue(alphaAt(overlay, 20, 40) < 60);
        assertTrue(alphaAt(overlay, 20, 155) > 240);

        // Transparency slider.
        activity.overlaySeekBar.setProgress(99);
        // Progress 99 gives an image alpha of 100.
        assertEquals(100, overlay.getImageAlpha());
    }

    @Test
    public void focusTouchOnASmallerCroppedPhotoStaysSharpUnderTheFinger() throws Exception {
        // A 120x80 corner of the noise becomes the photo to crop, smaller than the screen, so the
        // blur screen gets a photo sized by the crop screen.
        CropImageHolder.bitmap = Bitmap.createBitmap(noise(), 0, 0, W / 2, H / 2);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        crop.findViewById(R.id.buttonDone).performClick();
        // Built from the intent the crop screen actually started, so the blur screen gets whatever
        // that screen passes on.
        DslrActivity activity = Robolectric.buildActivity(DslrActivity.class,
                shadowOf(crop).getNextStartedActivity()).setup().get();
        waitForFilters(activity);
        activity.findViewById(R.id.lll_Radial).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView overlay = activity.findViewById(R.id.radial_overlay_image);
        touch(overlay, MotionEvent.ACTION_DOWN, 100, 60);
        // As shown on screen: the hole is under the finger, the far corner stays filtered.
        Bitmap shown = drawn(overlay);
        // Reads the drawn view rather than the overlay bitmap, so the check is in screen
        // coordinates whatever the bitmap's own size; the top byte is alpha.
        assertTrue(shown.getPixel(100, 60) >>> 24 < 40);
        assertTrue(shown.getPixel(W - 10, H - 10) >>> 24 > 150);
    }

    private static int alphaAt(ImageView overlay, int x, int y) {
        // The unsigned shift leaves the alpha byte as 0 to 255; coordinates are the bitmap's,
        // which match the view only when both are the same size.
        return ((BitmapDrawable) overlay.getDrawable()).getBitmap().getPixel(x, y) >>> 24;
    }

    @Test
    public void filterTilesSwitchTheFilteredCopy() throws Exception {
        // A previous run left the zoom tile chosen.
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the stale choice is stored before the screen reads it at
        // start.
        context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit()
                .putString("simple", "no").putString("line", "yes").commit();
        DslrActivity activity = started();
        // Each run starts on the simple blur.
        assertSame(activity.simpleBlurBitmap, DslrActivity.lastBitmap);
        int[] tiles = {R.id.imag_blur_line, R.id.imag_blur_glassrine, R.id.imag_blur_box, R.id.imag_blur_pixl};
        Bitmap[] copies = {activity.lineBlurBitmap, activity.glassBlurBitmap, activity.boxBlurBitmap,
                activity.pixelBlurBitmap};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertSame(copies[i], DslrActivity.lastBitmap);
            // Each tile's copy must differ in pixels from the simple blur, not just be a different
            // object.
            assertFalse(copies[i].sameAs(activity.simpleBlurBitmap));
        }
        // Choosing the last tile stores yes under its key.
        assertEquals("yes", context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE)
                .getString("pixl", null));
        // The chosen tile is framed.
        assertNotNull(activity.findViewById(R.id.imag_blur_pixl).getBackground());
    }

    @Test
    public void pixelateStrokeShowsThePixelatedCopy() throws Exception {
        DslrActivity activity = started();
        activity.findViewById(R.id.lll_Pixelate).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View frame = activity.findViewById(R.id.pixelate_fl_Main);
        stroke(brushView(activity, R.id.pixelate_fl_Main), 20, 220, 80);
        Bitmap shown = drawn(frame);
        // 50 x 50 cells over 240 x 160: blocks about 5 x 3 px.
        assertEquals(shown.getPixel(97, 80), shown.getPixel(99, 80));
        assertFalse(shown.getPixel(97, 80) == shown.getPixel(102, 80));
        assertEquals(CropImageHolder.cropResultBitmap.getPixel(100, 20), shown.getPixel(100, 20));

        // The largest pixel size gives larger blocks.
        ((SeekBar) activity.findViewById(R.id.pixelate_seek_Pixel_Size)).setProgress(100);
        shown = drawn(frame);
        // At the largest size, x 97 and x 106, nine pixels apart, share a block.
        assertEquals(shown.getPixel(97, 80), shown.getPixel(106, 80));

        activity.findViewById(R.id.pixelate_iiv_Reset).performClick();
        // Reset brings the stroke row back to the original photo.
        assertEquals(CropImageHolder.cropResultBitmap.getPixel(100, 80), drawn(frame).getPixel(100, 80));
    }

    @Test
    public void nextHandsTheBlurredPhotoToTheEditorAndBackCloses() throws Exception {
        DslrActivity activity = started();
        stroke(brushView(activity, R.id.blur_fl_Main), 20, 220, 80);
        activity.findViewById(R.id.dslr_next).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), next.getComponent().getClassName());
        // The editor's input is the static blurResultBitmap, checked here at full photo size.
        Bitmap handed = CropImageHolder.blurResultBitmap;
        assertEquals(W, handed.getWidth());
        assertEquals(H, handed.getHeight());
        assertEquals(CropImageHolder.cropResultBitmap.getPixel(100, 20), handed.getPixel(100, 20));
        // The handed photo keeps the blur: its stroke band has under a third of the original's
        // roughness.
        assertTrue(BlurFilterTest.roughness(handed, 40, 70, 200, 90) < BlurFilterTest.roughness(CropImageHolder.cropResultBitmap, 40, 70, 200, 90) / 3);

        // The controls and guides hidden for the capture are there when the user comes back.
        for (int id : new int[]{R.id.blur_ll_Footer, R.id.blur_iv_Compare, R.id.pixelate_ll_Footer,
                R.id.radial_footer, R.id.radial_Seek_Panel}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        Bitmap overlay = ((BitmapDrawable) activity.overlayImage.getDrawable()).getBitmap();
        // White pixels on the middle row of the overlay show it is drawn again after the capture.
        int white = 0;
        for (int x = 0; x < W; x++) if (overlay.getPixel(x, H / 2) == Color.WHITE) white++;
        assertTrue(white > 0);

        activity.findViewById(R.id.dslr_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
