/*
 * Checks the blur screen's image helpers on seeded random noise, where any smoothing shows up as a
 * drop in roughness. Roughness is the mean green-channel step between horizontal neighbours.
 * BlurHelper.blur and two FilterProcessor filters must cut roughness below a third and keep the
 * image size; the pixel filter must make uniform blocks; FilterOne must move most pixels; and
 * radial blur must keep its centre sharper than its edges. filtered makes a new FilterProcessor
 * for each call, adds one filter, sets its strength, then releases and applies.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

/**
 * Rules of the blur screen's helpers: BlurHelper, RadialBlurHelper and the FilterProcessor filters.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurFilterTest {

    /** Opaque random colour noise, the most detailed picture there is. */
    static Bitmap noise(int width, int height) {
        // The fixed seed 3 makes noise repeatable, so two calls with the same size give equal
        // pixels; the last check of the first test relies on this.
        Random random = new Random(3);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing in 0xFF000000 sets alpha to 255, while nextInt supplies the 24 bits of RGB.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Mean absolute difference of the green channel of a pixel and its right neighbour. */
    public static double roughness(Bitmap bitmap, int left, int top, int right, int bottom) {
        double sum = 0;
        int n = 0;
        for (int y = top; y < bottom; y++) {
            // The loop stops at right - 1 because each pixel is compared with the one at x + 1;
            // when right - left is 1, n stays 0 and the result is NaN.
            for (int x = left; x < right - 1; x++) {
                // Shifting right by 8 and masking with 0xff picks the green byte, so 0xFF12AB34
                // gives 0xAB, which is 171.
                sum += Math.abs(((bitmap.getPixel(x, y) >> 8) & 0xff) - ((bitmap.getPixel(x + 1, y) >> 8) & 0xff));
                n++;
            }
        }
        // For uniform noise the expected mean gap is about 85, so sharp / 3 is about 28.
        return sum / n;
    }

    private static Bitmap filtered(Filter filter, int strength, Bitmap source) {
        Context context = RuntimeEnvironment.getApplication();
        FilterProcessor processor = new FilterProcessor(context);
        processor.addFilter(filter);
        // Strength is set after addFilter and before apply, and the builder object itself is not
        // kept.
        new FilterConfig.Builder(filter).setStrength(strength);
        // The blur screen releases before it applies.
        processor.release();
        return processor.apply(source);
    }

    @Test
    public void blurAndFiltersSmoothADetailedImageAndKeepItsSize() {
        Bitmap source = noise(64, 48);
        double sharp = roughness(source, 0, 0, 64, 48);
        Bitmap[] results = {
                BlurHelper.blur(source, 1, 60),
                BlurHelper.blur(source, 1, 5),
                filtered(new FilterTwo(), 100, source),
                filtered(new PixelFilter(), 10, source),
        };
        for (Bitmap result : results) {
            assertEquals(64, result.getWidth());
            assertEquals(48, result.getHeight());
            assertTrue(roughness(result, 0, 0, 64, 48) < sharp / 3);
        }
        // A wider radius blurs more.
        assertTrue(roughness(results[0], 0, 0, 64, 48) < roughness(results[1], 0, 0, 64, 48));
        // Pixel blocks are strength px wide and one colour each.
        Bitmap pixelated = results[3];
        // With 10 px blocks, (10,10) and (19,19) fall in the same block and (9,9) falls in the one
        // before; on noise, neighbouring blocks almost surely differ.
        assertEquals(pixelated.getPixel(10, 10), pixelated.getPixel(19, 19));
        assertFalse(pixelated.getPixel(9, 9) == pixelated.getPixel(10, 10));
        // Frosted glass moves pixels about but keeps the picture's colours and size.
        Bitmap glass = filtered(new FilterOne(), 100, source);
        assertEquals(64, glass.getWidth());
        int moved = 0;
        for (int x = 0; x < 64; x++) {
            if (glass.getPixel(x, 20) != source.getPixel(x, 20)) moved++;
        }
        // More than 48 of the 64 pixels in row 20, that is over 75%, must differ from the source.
        assertTrue(moved > 48);
        // The source stays as it was.
        assertEquals(noise(64, 48).getPixel(5, 5), source.getPixel(5, 5));
    }

    @Test
    public void filterStrengthChangesItsResult() {
        Bitmap source = noise(64, 64);
        Filter[][] pairs = {
                {new FilterOne(), new FilterOne()},
                {new FilterTwo(), new FilterTwo()},
                {new PixelFilter(), new PixelFilter()},
        };
        for (Filter[] pair : pairs) {
            // Each call gets its own filter instance from the pair, so nothing set in the weak run
            // can carry over into the strong one.
            Bitmap weak = filtered(pair[0], 10, source);
            Bitmap strong = filtered(pair[1], 100, source);
            // The failure message names the filter class that gave the same image at both
            // strengths.
            assertFalse(pair[0].getClass().getSimpleName(), weak.sameAs(strong));
        }
        // A stronger box blur is smoother.
        assertTrue(roughness(filtered(new FilterTwo(), 100, source), 0, 0, 64, 64)
                < roughness(filtered(new FilterTwo(), 20, source), 0, 0, 64, 64));
    }

    @Test
    public void radialBlurLeavesTheCentreSharperThanTheEdges() {
        Bitmap source = noise(64, 64);
        Bitmap zoomed = RadialBlurHelper.radialBlur(source, 20, 24, .02f);
        assertEquals(64, zoomed.getWidth());
        assertEquals(64, zoomed.getHeight());
        // The blur centre (20, 24) must keep its exact source colour.
        assertEquals(source.getPixel(20, 24), zoomed.getPixel(20, 24));
        // A 9x9 window around the centre is compared with the 12x12 corner farthest from it.
        double centre = roughness(zoomed, 16, 20, 25, 29);
        double edge = roughness(zoomed, 52, 52, 64, 64);
        assertTrue(centre > 2 * edge);
        // A larger amount blurs the same edge more.
        Bitmap stronger = RadialBlurHelper.radialBlur(source, 20, 24, .05f);
        assertTrue(roughness(stronger, 52, 52, 64, 64) < edge);
    }
}
