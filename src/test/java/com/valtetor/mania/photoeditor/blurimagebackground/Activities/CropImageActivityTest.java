/*
 * Opens the crop screen under Robolectric on a striped 320x200 photo placed in the static
 * CropImageHolder.bitmap, then clicks its buttons. It reads the outcome from the activity started
 * next and from the CropImageHolder result fields. openCrop must run before any click, since it
 * hands over the photo and idles the main looper. The stripes make each region's colour
 * predictable after a turn and a square frame.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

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
public class CropImageActivityTest {

    /**
     * Opens the crop screen on a 320x200 photo, as the home screen hands it on: red stripes 60 px
     * wide at the sides, between them green above and blue below.
     */
    private static CropImageActivity openCrop() {
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        canvas.drawRect(60, 0, 260, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(60, 100, 260, 200, paint);
        CropImageHolder.bitmap = photo;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        // Runs the main-looper tasks posted during setup, so the views are ready before the test
        // clicks them.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    @Test
    public void turnedAndFramedPhotoGoesFittedToTheBlurScreen() {
        // CropImageHolder fields are static and outlive a test, so clearing the result first makes
        // the later read come from this run.
        CropImageHolder.cropResultBitmap = null;
        CropImageActivity crop = openCrop();
        // Turned clockwise, the photo's top (green) is on the right and its stripes are at the
        // top and bottom; the 1:1 frame leaves the stripes out.
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.lll_1_1).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(DslrActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
        Bitmap framed = CropImageHolder.cropResultBitmap;
        // Fitted to the 360 px wide screen.
        assertEquals(360, CropImageHolder.width);
        assertEquals(360, CropImageHolder.height);
        assertEquals(360, framed.getWidth());
        assertEquals(360, framed.getHeight());
        // Worked through: turning the 320x200 photo gives 200x320 with 60-row stripes at top and
        // bottom, and the 200x200 square between them holds blue on the left and green on the
        // right, split at x 100; scaled by 1.8 to 360, the split lands at x 180, so the points at
        // 170 and 190 sit on either side of it.
        assertEquals(Color.BLUE, framed.getPixel(2, 2));
        assertEquals(Color.BLUE, framed.getPixel(170, 357));
        assertEquals(Color.GREEN, framed.getPixel(190, 2));
        assertEquals(Color.GREEN, framed.getPixel(357, 357));
    }

    @Test
    public void cancelClosesAndBackReturnsHome() {
        CropImageActivity crop = openCrop();
        // Cancel ends the screen without starting another, while Back below returns to the home
        // screen explicitly.
        crop.findViewById(R.id.buttonCancel).performClick();
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());

        crop = openCrop();
        crop.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }
}
