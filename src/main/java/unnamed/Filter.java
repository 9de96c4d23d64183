/*
 * Base for the pixel filters: FilterProcessor hands filter two buffers of the same size, and
 * subclasses read strength afresh on every call.
 */
package unnamed;

/**
 * A pixel filter run by FilterProcessor. Its strength (set through FilterConfig.Builder) scales
 * the effect; it is 50 until set.
 */
public abstract class Filter {
    int strength = 50;

    /**
     * Writes the filtered image of src (ARGB pixels, width x height) into dst, of the same size.
     */
    abstract void filter(int[] src, int[] dst, int width, int height);
}
