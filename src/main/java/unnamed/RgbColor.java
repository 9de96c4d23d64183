/*
 * An immutable value read through red, green and blue; the constructor does not check the 0 to 255
 * range.
 */
package unnamed;

/**
 * One entry of the colour temperature table: the red, green and blue levels (0 to 255).
 */
public class RgbColor {
    private final int r;
    private final int g;
    private final int b;

    public RgbColor(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public int red() {
        return r;
    }

    public int green() {
        return g;
    }

    public int blue() {
        return b;
    }
}
