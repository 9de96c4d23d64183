/*
 * Checks FrameActivity with the shared 80x60 photo in EditingActivity.currentBitmap and
 * CropImageHolder's size fields set to match it. The test taps frame item 3, then item 0, which
 * must clear the frame view, then item 3 again, and presses Next. The bitmap left in currentBitmap
 * must keep the photo's size. It must carry the frame colour at its edges and keep the original
 * pixels at the centre of each quarter.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.valtetor.mania.photoeditor.blurimagebackground.R;
import com.valtetor.mania.photoeditor.blurimagebackground.Views.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CropImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FrameActivityTest {

    @Test
    public void frameTapThenNextReturnsTheFramedPhotoAndNoneRemovesIt() {
        Bitmap photo = EffectActivityTest.photo();
        EditingActivity.currentBitmap = photo;
        // Both sizes are set before the activity is built, to the same 80x60 as the photo.
        CropImageHolder.imageWidth = 80;
        CropImageHolder.imageHeight = 60;
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalListView list = activity.findViewById(R.id.grid_Frame);
        ImageView frame = activity.findViewById(R.id.iv_Frame);
        // 17 items, so position 3 and the taps below are all laid out.
        assertEquals(17, list.getChildCount());

        EffectActivityTest.tapItem(list, 3);
        // Position 0 removes the frame, as the null drawable shows.
        EffectActivityTest.tapItem(list, 0);
        assertNull(frame.getDrawable());
        // Tapping 3 again shows that choosing none does not block a later frame.
        EffectActivityTest.tapItem(list, 3);

        activity.findViewById(R.id.frame_Next).performClick();
        assertTrue(activity.isFinishing());
        Bitmap result = EditingActivity.currentBitmap;
        assertEquals(80, result.getWidth());
        assertEquals(60, result.getHeight());
        // frame3's purple border over the edges, the photo untouched inside.
        for (int[] p : new int[][]{{1, 1}, {78, 30}, {40, 58}}) {
            assertEquals(Color.rgb(0x8E, 0x24, 0xAA), result.getPixel(p[0], p[1]));
        }
        // The centre of each colour quarter, compared exactly with the source photo.
        for (int[] p : new int[][]{{20, 15}, {60, 15}, {20, 45}, {60, 45}}) {
            assertEquals(photo.getPixel(p[0], p[1]), result.getPixel(p[0], p[1]));
        }
    }
}
