/*
 * Most presets pass six numbers to the private set, which builds a saturation matrix followed by a
 * per-channel scale with a contrast shift; presets 3, 11 and 22 pass a raw 4 x 5 matrix instead.
 * The filter changes only how the view draws, not its bitmap.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Preset colour filters for an ImageView, by id. Each applyEffect call sets one colour-matrix
 * filter on the view, replacing the last one; applyNone clears it. The names are the labels
 * EffectActivity gives the ids; ids 3, 8, 11, 13 and 19 to 22 have no label there.
 */
public class EffectFilters {

    public static void applyNone(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey: no saturation. */
    public static void applyEffect1(ImageView view) {
        set(view, 0f, 1f, 1f, 1f, 1f, 0f);
    }

    /** Sepia: grey tinted brown. */
    public static void applyEffect2(ImageView view) {
        set(view, 0f, 1.07f, 0.88f, 0.68f, 1f, 0f);
    }

    /** Inverted colours. */
    public static void applyEffect3(ImageView view) {
        set(view, new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
    }

    /** Akkao: warm and contrasty. */
    public static void applyEffect4(ImageView view) {
        set(view, 1.2f, 1.1f, 1f, 0.8f, 1.3f, 0f);
    }

    /** Old: faded and yellowed. */
    public static void applyEffect5(ImageView view) {
        set(view, 0.3f, 1f, 0.93f, 0.7f, 0.8f, 20f);
    }

    /** Moon: cool grey. */
    public static void applyEffect6(ImageView view) {
        set(view, 0f, 0.9f, 0.97f, 1.12f, 1.1f, 10f);
    }

    /** Blue. */
    public static void applyEffect7(ImageView view) {
        set(view, 1f, 0.7f, 0.85f, 1.3f, 1f, 0f);
    }

    /** Red. */
    public static void applyEffect8(ImageView view) {
        set(view, 1f, 1.4f, 0.85f, 0.85f, 1f, 0f);
    }

    /** Charm: soft pink. */
    public static void applyEffect9(ImageView view) {
        set(view, 1.2f, 1.15f, 0.95f, 1.05f, 1f, 10f);
    }

    /** Happy: bright and saturated. */
    public static void applyEffect10(ImageView view) {
        set(view, 1.6f, 1f, 1f, 1f, 1.05f, 15f);
    }

    /** Red and blue swapped. */
    public static void applyEffect11(ImageView view) {
        set(view, new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Candy: saturated magenta. */
    public static void applyEffect12(ImageView view) {
        set(view, 1.4f, 1.15f, 0.88f, 1.15f, 1f, 0f);
    }

    /** Polaroid-like wash. */
    public static void applyEffect13(ImageView view) {
        set(view, 0.8f, 1.05f, 1.05f, 0.95f, 0.9f, 25f);
    }

    /** Smoky: dull and flat. */
    public static void applyEffect14(ImageView view) {
        set(view, 0.4f, 1f, 1f, 1f, 0.7f, -10f);
    }

    /** Green. */
    public static void applyEffect15(ImageView view) {
        set(view, 1f, 0.85f, 1.3f, 0.85f, 1f, 0f);
    }

    /** Toon: hard contrast, strong colour. */
    public static void applyEffect16(ImageView view) {
        set(view, 1.5f, 1f, 1f, 1f, 1.6f, 0f);
    }

    /** Moonrise: muted violet. */
    public static void applyEffect17(ImageView view) {
        set(view, 0.5f, 1.05f, 0.9f, 1.2f, 1f, 0f);
    }

    /** Midnight: dark blue. */
    public static void applyEffect18(ImageView view) {
        set(view, 0.7f, 0.45f, 0.55f, 0.9f, 1f, 0f);
    }

    /** Brighter. */
    public static void applyEffect19(ImageView view) {
        set(view, 1f, 1f, 1f, 1f, 1f, 60f);
    }

    /** Darker. */
    public static void applyEffect20(ImageView view) {
        set(view, 1f, 0.5f, 0.5f, 0.5f, 1f, 0f);
    }

    /** Black and white at high contrast. */
    public static void applyEffect21(ImageView view) {
        set(view, 0f, 1f, 1f, 1f, 2f, 0f);
    }

    /** Channels rotated: red from green, green from blue, blue from red. */
    public static void applyEffect22(ImageView view) {
        set(view, new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    /**
     * Desaturates (saturation 1 keeps the colours), scales each channel, then stretches the
     * contrast around mid grey and adds the brightness.
     */
    private static void set(ImageView view, float saturation, float red, float green, float blue,
                            float contrast, float brightness) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 leaves grey only; 1 is the identity.
        matrix.setSaturation(saturation);
        // The shift keeps mid grey fixed when contrast changes. Example, applyEffect4 (contrast
        // 1.3, red 1.1): shift is 128 x -0.3 = -38.4, and a grey red of 128 becomes 128 x 1.43 -
        // 38.4, about 144.6.
        float shift = 128 * (1 - contrast) + brightness;
        // postConcat applies this matrix after the saturation one, so the channel factors act on
        // the desaturated colour.
        matrix.postConcat(new ColorMatrix(new float[]{
                red * contrast, 0, 0, 0, shift,
                0, green * contrast, 0, 0, shift,
                0, 0, blue * contrast, 0, shift,
                0, 0, 0, 1, 0}));
        set(view, matrix.getArray());
    }

    private static void set(ImageView view, float[] matrix) {
        // A new filter replaces any earlier one on the view.
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
