/*
 * Walks the image in block-sized tiles from the top left, sums each channel over a tile, and
 * writes the integer average to every pixel of that tile.
 */
package unnamed;

/**
 * Pixelation: blocks of strength x strength px, each filled with its average colour.
 */
public class PixelFilter extends Filter {

    @Override
    void filter(int[] src, int[] dst, int width, int height) {
        // strength is used directly as the block side, not in tenths as in the other filters; 0 or
        // less gives 1, which is a plain copy.
        int block = Math.max(1, strength);
        for (int top = 0; top < height; top += block) {
            for (int left = 0; left < width; left += block) {
                // Edge tiles are cut to fit the image: a 10 px wide image with block 4 has tiles
                // 4, 4 and 2 px wide.
                int bottom = Math.min(top + block, height);
                int right = Math.min(left + block, width);
                int sa = 0, sr = 0, sg = 0, sb = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int p = src[y * width + x];
                        // >>> keeps alpha unsigned; >> is enough for the other channels because
                        // the mask drops the sign bits.
                        sa += p >>> 24;
                        sr += (p >> 16) & 0xff;
                        sg += (p >> 8) & 0xff;
                        sb += p & 0xff;
                    }
                }
                // n is the area of the clipped tile, so an edge tile averages only its own pixels.
                int n = (bottom - top) * (right - left);
                int colour = ((sa / n) << 24) | ((sr / n) << 16) | ((sg / n) << 8) | (sb / n);
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        dst[y * width + x] = colour;
                    }
                }
            }
        }
    }
}
