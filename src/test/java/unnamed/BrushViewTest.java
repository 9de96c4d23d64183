/*
 * Checks BrushView as an eraser over a photo: a finger stroke clears the photo along its path so
 * whatever lies under the view shows through, the brush size sets how wide the cleared band is,
 * and reset brings the photo back. shown draws the view over solid red, so red marks cleared
 * pixels and blue marks intact photo. stroke sends a down, one move at the midpoint, then an up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushViewTest {

    private static void stroke(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** The view drawn over red, the colour of what lies under it. */
    private static Bitmap shown(View view) {
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.RED);
        view.draw(canvas);
        return out;
    }

    @Test
    public void strokeClearsThePhotoAlongItsPathAndResetBringsItBack() {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        BrushView view = new BrushView(RuntimeEnvironment.getApplication(), photo);
        // Twice the photo's size: strokes are in view pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(128, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(128, View.MeasureSpec.EXACTLY));
        // The 64 px photo fills a 128 px view, so one photo pixel covers 2x2 view pixels.
        view.layout(0, 0, 128, 128);
        assertEquals(Color.BLUE, shown(view).getPixel(64, 64));

        // The first brush is 50 px wide, with round ends.
        stroke(view, 30, 98, 64);
        Bitmap after = shown(view);
        // With a 50 px brush the band runs 25 px either side of y 64, from y 39 to 89, and the
        // round caps reach from x 5 to 123.
        assertEquals(Color.RED, after.getPixel(64, 64));
        assertEquals(Color.RED, after.getPixel(64, 84));
        // x 10 lies 20 px before the stroke's start at 30, which is inside the round cap.
        assertEquals(Color.RED, after.getPixel(10, 64));
        // y 100 lies 36 px below the stroke line, which is outside its 25 px half-width.
        assertEquals(Color.BLUE, after.getPixel(64, 100));
        // x 2 lies 28 px before the start, which is past the cap.
        assertEquals(Color.BLUE, after.getPixel(2, 64));

        view.setBrushSize(10);
        stroke(view, 30, 98, 20);
        after = shown(view);
        assertEquals(Color.RED, after.getPixel(64, 20));
        // With a brush of 10 the half-width is 5, so y 32 lies 12 px away; it is also above the
        // first band, which starts at 39.
        assertEquals(Color.BLUE, after.getPixel(64, 32));
        // Photo pixel (32,32) sits under view pixel (64,64), which the first stroke cleared, so
        // the bitmap passed to the view stays unchanged.
        assertEquals(Color.BLUE, photo.getPixel(32, 32));

        view.reset();
        after = shown(view);
        assertEquals(Color.BLUE, after.getPixel(64, 64));
        assertEquals(Color.BLUE, after.getPixel(64, 20));
    }
}
