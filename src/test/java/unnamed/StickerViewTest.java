/*
 * Robolectric tests, drawn with native graphics at mdpi (one dp is one pixel), that put a
 * StickerView over a plain View in a 300x300 FrameLayout. Every touch goes through the parent's
 * dispatchTouchEvent, so the sticker's own hit test decides whether a touch is taken or falls to
 * the view below. Listener callbacks and taps below are counted in fields that each test checks.
 * drawn() renders the sticker to a bitmap, so scaling and turning are checked by the alpha of
 * chosen pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Rules of StickerView: a 64x64 sticker bitmap (s1_2, a red square inset by 6) centred in a
 * 300x300 parent, so its corners are at (118,118) and (182,182), its square spans 124..176 and its
 * centre is (150,150).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mdpi")
public class StickerViewTest {

    private FrameLayout parent;
    private View below;
    private StickerView sticker;
    /**
     * Raised only by the listeners set in setUp; JUnit makes a new instance for each test, so
     * every test starts them at zero.
     */
    private int belowTaps, edits, fronts, deletes;

    @Before
    public void setUp() {
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
        below = new View(RuntimeEnvironment.getApplication());
        below.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only DOWN is counted, so a DOWN and UP pair is one tap; returning true claims
                // the gesture so the view below also receives its UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN) belowTaps++;
                return true;
            }
        });
        // Added before the sticker, so the sticker draws on top and FrameLayout offers touches to
        // it first; this view gets a touch only when the sticker's dispatch returns false.
        parent.addView(below);
        sticker = new StickerView(RuntimeEnvironment.getApplication());
        sticker.setImageResource(R.drawable.s1_2);
        sticker.setOperationListener(new StickerView.OperationListener() {
            public void onDelete() {
                deletes++;
            }

            public void onEdit(StickerView stickerView) {
                edits++;
            }

            public void onBringToFront(StickerView stickerView) {
                fronts++;
            }
        });
        parent.addView(sticker);
        // Without an exact measure and layout both children have zero size and no touch lands on
        // either; this fixes the 300x300 space the coordinates in the tests assume.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 300);
    }

    private boolean touch(int action, float x, float y) {
        // Down time and meta state are 0 and x, y are in the parent's space; the result is true
        // when the sticker or the view below took the event.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        return parent.dispatchTouchEvent(event);
    }

    private void stroke(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // One MOVE at the midpoint and one at the end, so the gesture arrives in two steps;
        // 182,182 to 214,214 passes through 198,198.
        touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    /** Draws the sticker without its edit frame and handles. */
    private Bitmap drawn() {
        // Edit is turned off so the frame and handles don't cover the tested pixels; afterwards it
        // is always turned back on, whatever it was before.
        sticker.setInEdit(false);
        Bitmap out = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(out));
        sticker.setInEdit(true);
        return out;
    }

    private static boolean opaque(Bitmap bitmap, int x, int y) {
        // Alpha is the top byte of the ARGB int, read with an unsigned shift; above 200 of 255
        // leaves half-covered antialiased edge pixels out.
        return (bitmap.getPixel(x, y) >>> 24) > 200;
    }

    @Test
    public void scaleHandleScalesAndTurnsAboutTheCentre() {
        sticker.setInEdit(true);
        // Before scaling, (150,130) lies inside the square's 124..176 span and (110,150) lies left
        // of the bitmap's edge at 118.
        assertTrue(opaque(drawn(), 150, 130));
        assertFalse(opaque(drawn(), 110, 150));
        // Handle from (182,182) to (214,214): twice as far from the centre, same angle.
        stroke(182, 182, 214, 214);
        Bitmap scaled = drawn();
        assertTrue(opaque(scaled, 104, 150));
        assertTrue(opaque(scaled, 196, 150));
        assertFalse(opaque(scaled, 94, 150));
        // Handle turned 45 degrees about the centre at the same distance: the square stands on
        // a corner on the centre line.
        stroke(214, 214, 150, 150 + 90.5f);
        Bitmap turned = drawn();
        assertTrue(opaque(turned, 150, 90));
        assertFalse(opaque(turned, 104, 104));
        assertFalse(opaque(turned, 196, 196));
        // The delete handle turned with it: top-left corner now at (150, 59.5).
        touch(MotionEvent.ACTION_DOWN, 150, 60);
        assertEquals(1, deletes);
    }

    @Test
    public void touchesOffTheBitmapReachTheViewBelow() {
        // Not in edit: off the bitmap, even where the scale handle would be, goes below.
        touch(MotionEvent.ACTION_DOWN, 60, 60);
        touch(MotionEvent.ACTION_UP, 60, 60);
        touch(MotionEvent.ACTION_DOWN, 190, 190);
        touch(MotionEvent.ACTION_UP, 190, 190);
        // Each DOWN and UP pair counts one tap below, and the listener heard nothing, so neither
        // point was taken by the sticker.
        assertEquals(2, belowTaps);
        assertEquals(0, edits + fronts);
        // On the bitmap: taken, brought to front and asked to edit; nothing below.
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_UP, 150, 150);
        assertEquals(2, belowTaps);
        assertEquals(1, edits);
        // The sticker was not in edit, so this first tap on it gives one onBringToFront and one
        // onEdit.
        assertEquals(1, fronts);
        // In edit: the handle part outside the bitmap is taken, and no second onEdit.
        sticker.setInEdit(true);
        // (190,190) is 8 past the corner at (182,182): outside the bitmap but on the scale handle,
        // and the true result shows the sticker took it. The delete handle at the top-left is not
        // hit, so deletes stays 0.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 190, 190));
        touch(MotionEvent.ACTION_UP, 190, 190);
        assertEquals(2, belowTaps);
        assertEquals(1, edits);
        assertEquals(0, deletes);
        // Moved away by a drag, the old place passes through.
        stroke(150, 150, 250, 250);
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_UP, 150, 150);
        assertEquals(3, belowTaps);
    }
}
