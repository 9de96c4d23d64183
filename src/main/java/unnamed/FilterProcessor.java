/*
 * Chains filters over one bitmap with two int buffers used in turn: the pixels are read into
 * source, each filter writes target, and then the two swap so the next filter reads the last
 * result. The buffers live across apply calls and are replaced only when the pixel count changes;
 * release drops them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters, in the order added, over a copy of a bitmap. The pixel buffers of an apply
 * are kept for the next one of the same size until release().
 */
public class FilterProcessor {
    private final List<Filter> filters = new ArrayList<>();
    private int[] source, target;

    /** The filters run on the CPU, so the context is not kept. */
    public FilterProcessor(Context context) {
    }

    public void addFilter(Filter filter) {
        filters.add(filter);
    }

    /** Frees the pixel buffers; a later apply makes new ones. */
    public void release() {
        source = null;
        target = null;
    }

    /** A new bitmap of bitmap's size with every filter applied; bitmap is left as it is. */
    public Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The test compares pixel count, not shape, so a 200x100 bitmap reuses the buffers of a
        // 100x200 one; both buffers are always replaced together.
        if (source == null || source.length != width * height) {
            source = new int[width * height];
            target = new int[width * height];
        }
        bitmap.getPixels(source, 0, width, 0, 0, width, height);
        for (Filter filter : filters) {
            filter.filter(source, target, width, height);
            // After each swap, source holds the newest result, which is why the output is built
            // from source; with no filters it is the unchanged copy of the input.
            int[] swap = source;
            source = target;
            target = swap;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(source, 0, width, 0, 0, width, height);
        return output;
    }
}
