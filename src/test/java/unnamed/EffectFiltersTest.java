/*
 * Calls applyEffect1 through applyEffect22 by reflection on one ImageView and reads back the
 * colour matrix each one leaves. Getting 22 distinct matrices shows that each id sets its own
 * filter rather than building on the last one. applyNone must then remove the filter entirely.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class EffectFiltersTest {

    @Test
    public void eachIdSetsItsOwnMatrixOverTheLastAndNoneClearsIt() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        HashSet<String> matrices = new HashSet<>();
        for (int id = 1; id <= 22; id++) {
            // getMethod finds only public methods, so a missing number throws
            // NoSuchMethodException; invoke takes null because the methods are static.
            EffectFilters.class.getMethod("applyEffect" + id, ImageView.class).invoke(null, view);
            ColorMatrix matrix = new ColorMatrix();
            ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
            // The matrices are stored as strings because a float[] in a HashSet compares by
            // identity, not by content.
            matrices.add(Arrays.toString(matrix.getArray()));
        }
        assertEquals(22, matrices.size());
        EffectFilters.applyNone(view);
        assertNull(view.getColorFilter());
    }
}
