/*
 * Scatters pixels: each output pixel copies one source pixel picked at a random offset within a
 * square around it, clamped to the image edges.
 */
package unnamed;

import java.util.Random;

/**
 * Frosted glass: each pixel takes the colour of a pixel up to strength / 10 px away, picked by a
 * fixed-seed random so the same input gives the same result.
 */
public class FilterOne extends Filter {

    @Override
    void filter(int[] src, int[] dst, int width, int height) {
        int reach = Math.max(1, strength / 10);
        // A new Random with the same seed on every call restarts the same offset sequence, so
        // applying the filter twice to one image gives the same pixels.
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // nextInt(2 * reach + 1) - reach spans -reach to reach; e.g. strength 50 gives
                // reach 5, so offsets run from -5 to 5 before they are clamped to 0 to width - 1.
                int sx = Math.min(Math.max(x + random.nextInt(2 * reach + 1) - reach, 0), width - 1);
                int sy = Math.min(Math.max(y + random.nextInt(2 * reach + 1) - reach, 0), height - 1);
                dst[y * width + x] = src[sy * width + sx];
            }
        }
    }
}
