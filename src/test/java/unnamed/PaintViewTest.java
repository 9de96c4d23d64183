/*
 * Checks PaintView on a 100x60 view. Each of six stroke styles must give a different picture, the
 * colour must come from a swatch index and the width from the brush size, and the eraser must
 * clear only the paint so a photo in an ImageView beneath shows again. laidOut sizes a view before
 * any touch, render draws a view onto a transparent bitmap, and paintedRows counts the
 * non-transparent pixels down one column to measure a stroke's width. stroke sends a down, a move
 * every 5 px and an up, all with one timestamp.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintViewTest {
    private static final int W = 100, H = 60;
    private final Context context = RuntimeEnvironment.getApplication();

    private PaintView laidOut(PaintView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        return view;
    }

    /** A horizontal finger stroke at height y from x0 to x1. */
    static void stroke(View view, float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // From 10 to 90 the moves fall at x 15, 20, up to 85, which is 15 moves, and the up lands
        // at 90.
        for (float x = x0 + 5; x < x1; x += 5) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y, 0));
    }

    private static Bitmap render(View view) {
        // The new bitmap starts transparent, so any alpha above 0 is paint.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are read row by row, so two pictures compare equal only if every pixel matches.
        bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }

    /** Rows of column x whose pixel is not transparent. */
    private static int paintedRows(Bitmap bitmap, int x) {
        int rows = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (Color.alpha(bitmap.getPixel(x, y)) > 0) rows++;
        }
        return rows;
    }

    @Test
    public void eachStyleDrawsDifferently() {
        int[][] drawn = new int[6][];
        for (int style = 0; style < 6; style++) {
            PaintView view = laidOut(new PaintView(context));
            view.setBrushSize(15.0f);
            // style 0 is set after another one: each call sets its own effect, not one left over
            view.useFifthStyle();
            switch (style) {
                case 0: view.useFirstStyle(); break;
                case 1: view.useSecondStyle(); break;
                case 2: view.useThirdStyle(); break;
                case 3: view.useFourthStyle(); break;
                case 4: view.useFifthStyle(); break;
                default: view.useSixthStyle(); break;
            }
            stroke(view, 10, 90, 30);
            Bitmap bitmap = render(view);
            drawn[style] = pixels(bitmap);
            int painted = 0;
            // Columns 40 to 59 lie mid-stroke, away from the stroke's ends.
            for (int x = 40; x < 60; x++) painted += paintedRows(bitmap, x);
            assertTrue("style " + style + " draws", painted > 0);
        }
        // All 15 pairs of the six styles are compared.
        for (int a = 0; a < 6; a++) {
            for (int b = a + 1; b < 6; b++) {
                assertFalse("styles " + a + " and " + b, Arrays.equals(drawn[a], drawn[b]));
            }
        }
    }

    @Test
    public void colourIsTheSwatchAndBiggerSizePaintsWider() {
        PaintView thin = laidOut(new PaintView(context));
        stroke(thin, 10, 90, 30);
        Bitmap first = render(thin);
        // defaults: first swatch (b_color_1, black) at the first width (2)
        assertEquals(Color.BLACK, first.getPixel(50, 30));
        PaintView wide = laidOut(new PaintView(context));
        // Index 2 is the third swatch, which is why the expected colour is b_color_3.
        wide.setPaintColor(2);
        wide.setBrushSize(25.0f);
        stroke(wide, 10, 90, 30);
        Bitmap second = render(wide);
        assertEquals(context.getResources().getColor(com.valtetor.mania.photoeditor.blurimagebackground.R.color.b_color_3),
                second.getPixel(50, 30));
        // A brush of 25 must paint at least 24 of the 60 rows in column 50, while the default
        // width paints at most 4.
        assertTrue(paintedRows(second, 50) >= 24);
        assertTrue(paintedRows(first, 50) <= 4);
    }

    @Test
    public void erasingWipesOnlyThePaintNeverThePhoto() {
        Bitmap photo = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        // FIT_XY stretches the photo over the whole 100x60 frame, so every frame pixel without
        // paint shows blue.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(photo);
        PaintView paint = new PaintView(context);
        frame.addView(image, new FrameLayout.LayoutParams(W, H));
        // The paint view is added second, so it draws above the image.
        frame.addView(paint, new FrameLayout.LayoutParams(W, H));
        frame.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, W, H);

        paint.setPaintColor(2);
        paint.setBrushSize(10.0f);
        stroke(paint, 10, 90, 30);
        int red = render(frame).getPixel(50, 30);
        // Swatch 2 renders as opaque red at the centre of a 10 px line.
        assertEquals(Color.RED, red);

        paint.setErase(true);
        paint.setBrushSize(25.0f);
        // With a 25 px brush the erased band reaches 12.5 px beyond each end, from x 27.5 to 72.5,
        // so x 15 stays red.
        stroke(paint, 40, 60, 30);   // over the red line
        stroke(paint, 40, 60, 10);   // over bare photo
        Bitmap after = render(frame);
        // Blue means the paint was cleared to transparent, letting the ImageView show through,
        // rather than painted over.
        assertEquals(Color.BLUE, after.getPixel(50, 30));
        assertEquals(Color.BLUE, after.getPixel(50, 10));
        assertEquals(Color.RED, after.getPixel(15, 30));
        // The photo bitmap itself stays blue, so erasing touched only the paint view.
        assertEquals(Color.BLUE, photo.getPixel(50, 30));

        // drawing again after the eraser paints once more
        paint.setErase(false);
        stroke(paint, 40, 60, 30);
        // Red again shows that setErase(false) restores normal painting.
        assertEquals(Color.RED, render(frame).getPixel(50, 30));
    }
}
