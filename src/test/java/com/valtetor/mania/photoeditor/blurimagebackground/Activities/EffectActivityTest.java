/*
 * Drives EffectActivity under Robolectric with native graphics on a 360x640dp screen. start() puts
 * a four-colour photo into EditingActivity.currentBitmap, builds the activity and drains the main
 * looper. The tests then tap list items through real touch events and read the results back from
 * the views' colour filters and from currentBitmap. One test covers the grey effect, holding
 * Compare and pressing Next. The other checks that every thumbnail's filter matches the filter its
 * tap puts on the photo, and that only the tapped row gets a background. photo() and tapItem() are
 * also used by FrameActivityTest.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valtetor.mania.photoeditor.blurimagebackground.R;
import com.valtetor.mania.photoeditor.blurimagebackground.Views.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EffectActivityTest {

    /** An 80x60 photo in four colours of different brightness. */
    static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                // The index adds 0 for the left half or 1 for the right, plus 0 for the top half
                // or 2 for the bottom. For example, (70, 50) gives 1 + 2 = 3, which is yellow, and
                // (10, 50) gives 2, which is blue.
                bitmap.setPixel(x, y, colors[(x < 40 ? 0 : 1) + (y < 30 ? 0 : 2)]);
            }
        }
        return bitmap;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Dispatching to the view, rather than calling its listeners, runs the view's own touch
        // handling, so taps go through the same path as a finger.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger tap on the list's item at that position. */
    static void tapItem(HorizontalListView list, int position) {
        // The child index stands in for the item position, so this expects the items to be laid
        // out from the first one; the child counts asserted in the tests show that they are.
        View item = list.getChildAt(position);
        // A child's left, top, right and bottom are relative to the list, so this is the item's
        // centre in the list's own coordinates.
        float x = (item.getLeft() + item.getRight()) / 2f;
        float y = (item.getTop() + item.getBottom()) / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        // Runs the work the touch posted to the main thread, such as click callbacks, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the filter's 4x5 colour matrix as 20 floats, or null when there is no filter, so two
     * separate filter objects can be compared by value. Any filter other than a
     * ColorMatrixColorFilter fails the cast.
     */
    private static float[] matrix(ColorFilter filter) {
        if (filter == null) return null;
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) filter).getColorMatrix(matrix);
        return matrix.getArray();
    }

    private static EffectActivity start() {
        // The photo is placed in the static before the activity is built, so it is already there
        // when the activity starts.
        EditingActivity.currentBitmap = photo();
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().get();
        // Drains work that the activity posted during setup, so the list has its children before a
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void greyTapCompareAndNextReturnAGreyPhoto() {
        EffectActivity activity = start();
        HorizontalListView list = activity.findViewById(R.id.grid_Effect);
        assertEquals(15, list.getChildCount());
        // Position 1 is the grey effect this test checks.
        tapItem(list, 1);

        // Holding Compare shows the untouched photo over the filtered one.
        View compare = activity.findViewById(R.id.effect_iv_CompareImage);
        // (5, 5) is in the Compare button's own coordinates.
        touch(activity.findViewById(R.id.effect_iv_Compare), MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, compare.getVisibility());
        // The overlay has no filter, so it shows the photo without the effect.
        assertNull(((ImageView) compare).getColorFilter());
        touch(activity.findViewById(R.id.effect_iv_Compare), MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, compare.getVisibility());

        activity.findViewById(R.id.effect_Next).performClick();
        assertTrue(activity.isFinishing());
        Bitmap result = EditingActivity.currentBitmap;
        assertEquals(80, result.getWidth());
        assertEquals(60, result.getHeight());
        // One point inside each quarter: red, green, blue and yellow, in that order.
        for (int[] p : new int[][]{{10, 10}, {70, 10}, {10, 50}, {70, 50}}) {
            int c = result.getPixel(p[0], p[1]);
            // Equal red, green and blue channels mean the pixel is grey.
            assertEquals(Color.red(c), Color.green(c));
            assertEquals(Color.green(c), Color.blue(c));
        }
        // Still a picture: the quarters keep their different brightness.
        assertNotEquals(result.getPixel(10, 10), result.getPixel(70, 50));
    }

    @Test
    public void eachThumbnailShowsTheEffectItsTapApplies() {
        EffectActivity activity = start();
        HorizontalListView list = activity.findViewById(R.id.grid_Effect);
        ImageView photo = activity.findViewById(R.id.effect_iv_Original_Image);
        for (int position = 0; position < list.getChildCount(); position++) {
            tapItem(list, position);
            View row = list.getChildAt(position);
            // The delta of 0 demands an exact match. Where neither view has a filter, matrix()
            // returns null for both, and two nulls compare equal.
            assertArrayEquals("position " + position, matrix(photo.getColorFilter()),
                    matrix(((ImageView) row.findViewById(R.id.effect_img)).getColorFilter()), 0f);
            assertNotNull(row.getBackground());
            // Checks a row other than the tapped one: row 1 when position is 0, otherwise row 0.
            // This shows the highlight moves to the new row instead of piling up.
            assertNull(list.getChildAt(position == 0 ? 1 : 0).getBackground());
        }
    }
}
