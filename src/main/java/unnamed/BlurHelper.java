/*
 * blur downscales, runs two rounds of a separable box blur over an int pixel array and copies the
 * result into a new bitmap; boxBlurRows is the shared row kernel.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * CPU blur of any radius (the blur screen asks for 60, more than RenderScript's cap of 25).
 */
public class BlurHelper {

    /**
     * Returns a new bitmap: image scaled by scale, then blurred by two passes of a box blur of the
     * given radius in each direction (close to a Gaussian). Edges repeat their outer pixels.
     */
    public static Bitmap blur(Bitmap image, float scale, int radius) {
        // Each side is at least 1 pixel, so a tiny scale never asks for an empty bitmap. Example:
        // 1000 x 800 at 0.25 gives 250 x 200.
        int width = Math.max(1, Math.round(image.getWidth() * scale));
        int height = Math.max(1, Math.round(image.getHeight() * scale));
        Bitmap input = Bitmap.createScaledBitmap(image, width, height, true);
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            int[] temp = new int[pixels.length];
            for (int pass = 0; pass < 2; pass++) {
                // Each call blurs the rows and writes them transposed, so two calls blur both ways.
                boxBlurRows(pixels, temp, width, height, radius);
                // temp holds the image transposed, height rows of width pixels, so this call blurs
                // the original columns and transposes back into pixels.
                boxBlurRows(temp, pixels, height, width, radius);
            }
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Running-sum box blur along each row of src (w x h); the result is written transposed to dst
     * (h x w). FilterTwo uses it too.
     */
    static void boxBlurRows(int[] src, int[] dst, int w, int h, int radius) {
        int div = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -radius; i <= radius; i++) {
                // Primes the window for x = 0; indexes outside the row clamp to its ends, so the
                // first pixel is counted radius + 1 times.
                int p = src[row + Math.min(Math.max(i, 0), w - 1)];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Integer division truncates each channel average. Example, radius 1, red values
                // 10, 20, 30: the sums 40, 60, 80 give 13, 20, 26.
                dst[x * h + y] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slides the window one step: the pixel leaving on the left and the one entering
                // on the right are both clamped to the row.
                int out = src[row + Math.max(x - radius, 0)];
                int in = src[row + Math.min(x + radius + 1, w - 1)];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
