/*
 * Builds a zoom blur on the CPU: it copies the bitmap's pixels, averages SAMPLES points along each
 * pixel's line towards the centre, and returns the result in a new ARGB_8888 bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Zoom blur: streaks that run out from a centre point, the focus blur's "line" filter.
 */
public class RadialBlurHelper {
    /** Samples taken along each streak. */
    private static final int SAMPLES = 10;

    /**
     * Returns a new bitmap in which each pixel averages SAMPLES points on the line from it
     * towards (centreX, centreY), the i-th at (1 - amount * i) of its distance. Streaks grow with
     * the distance from the centre and with amount; the centre itself stays sharp.
     */
    public static Bitmap radialBlur(Bitmap bitmap, float centreX, float centreY, float amount) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] src = new int[width * height];
        int[] dst = new int[src.length];
        bitmap.getPixels(src, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sa = 0, sr = 0, sg = 0, sb = 0;
                for (int i = 0; i < SAMPLES; i++) {
                    // i = 0 always samples the pixel itself. E.g. amount 0.02 gives scales 1,
                    // 0.98, down to 0.82, so a pixel 100 px from the centre averages points from
                    // 100 px down to 82 px out.
                    float scale = 1 - amount * i;
                    int sx = Math.round(centreX + (x - centreX) * scale);
                    int sy = Math.round(centreY + (y - centreY) * scale);
                    // Clamping reads an edge pixel when the centre lies outside the image, or when
                    // an amount above 1/9 makes a scale negative and a sample falls past the
                    // centre.
                    int p = src[Math.min(Math.max(sy, 0), height - 1) * width
                            + Math.min(Math.max(sx, 0), width - 1)];
                    sa += p >>> 24;
                    sr += (p >> 16) & 0xff;
                    sg += (p >> 8) & 0xff;
                    sb += p & 0xff;
                }
                // Integer division truncates each channel's average.
                dst[y * width + x] = ((sa / SAMPLES) << 24) | ((sr / SAMPLES) << 16)
                        | ((sg / SAMPLES) << 8) | (sb / SAMPLES);
            }
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(dst, 0, width, 0, 0, width, height);
        return output;
    }
}
