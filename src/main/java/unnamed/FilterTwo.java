/*
 * Blurs by calling BlurHelper.boxBlurRows twice through a scratch buffer, and the second call
 * passes height and width in swapped order.
 */
package unnamed;

/**
 * Box blur: one pass of a square box of radius strength / 10 px.
 */
public class FilterTwo extends Filter {

    @Override
    void filter(int[] src, int[] dst, int width, int height) {
        int radius = Math.max(1, strength / 10);
        int[] temp = new int[src.length];
        BlurHelper.boxBlurRows(src, temp, width, height, radius);
        BlurHelper.boxBlurRows(temp, dst, height, width, radius);
    }
}
