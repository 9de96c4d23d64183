package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;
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

    /** Pixel (x, y) of the picked photo: x and y coded into the colour, so every pixel is unique. */
    private static int code(int x, int y) {
        return 0xFF000000 | x << 8 | y;
    }

    /** Opens the crop screen on a 320x200 photo, as the home screen hands it on. */
    private static CropImageActivity openCrop() {
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 320; x++)
            for (int y = 0; y < 200; y++) photo.setPixel(x, y, code(x, y));
        CropImageHolder.bitmap = photo;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    private static Bitmap cropped(CropImageActivity crop) {
        return ((CropImageView) crop.findViewById(R.id.cropImageView)).getCroppedBitmap();
    }

    private static void assertSize(String what, int width, int height, Bitmap bitmap) {
        assertEquals(what, width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void doneHandsTheFramedPixelsToTheBlurScreen() {
        CropImageHolder.blankBitmap = null;
        CropImageActivity crop = openCrop();
        crop.findViewById(R.id.lll_1_1).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(DslrActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
        assertSize("1:1", 200, 200, CropImageHolder.blankBitmap);
        assertEquals(200, CropImageHolder.width);
        assertEquals(200, CropImageHolder.height);
        assertEquals(code(60, 0), CropImageHolder.blankBitmap.getPixel(0, 0));
        assertEquals(code(259, 199), CropImageHolder.blankBitmap.getPixel(199, 199));
    }

    @Test
    public void eachRatioButtonFramesItsRatioAndIsHighlighted() {
        CropImageActivity crop = openCrop();
        int[][] choices = {
                {R.id.lll_Original, R.id.tv_Original, 320, 200}, {R.id.lll_1_1, R.id.tv_1_1, 200, 200},
                {R.id.lll_free, R.id.tv_free, 320, 200}, {R.id.lll_3_4, R.id.tv_3_4, 150, 200},
                {R.id.lll_4_3, R.id.tv_4_3, 267, 200}, {R.id.lll_4_6, R.id.tv_4_6, 133, 200},
                {R.id.lll_6_4, R.id.tv_6_4, 300, 200}, {R.id.lll_9_16, R.id.tv_9_16, 113, 200},
                {R.id.lll_16_9, R.id.tv_16_9, 320, 180}};
        int selected = crop.getResources().getColor(R.color.custom_main);
        int plain = crop.getResources().getColor(R.color.text_color);
        TextView previous = crop.findViewById(R.id.tv_free);
        for (int[] choice : choices) {
            crop.findViewById(choice[0]).performClick();
            TextView label = crop.findViewById(choice[1]);
            Bitmap frame = cropped(crop);
            assertSize(label.getText().toString(), choice[2], choice[3], frame);
            // Centred: the frame's first pixel is the photo's at half the spare width and height.
            int corner = frame.getPixel(0, 0);
            assertEquals((320 - choice[2]) / 2, corner >> 8 & 0xFFFF, 1);
            assertEquals((200 - choice[3]) / 2, corner & 0xFF, 1);
            assertEquals(selected, label.getCurrentTextColor());
            if (previous != label) assertEquals(plain, previous.getCurrentTextColor());
            previous = label;
        }
    }

    @Test
    public void rotateButtonsTurnTheImageAndTheFrameKeepsItsRatio() {
        CropImageActivity crop = openCrop();
        crop.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap turned = cropped(crop);
        assertSize("right", 200, 320, turned);
        // Turned clockwise: the photo's top-left corner is now top-right, its bottom-left top-left.
        assertEquals(code(0, 0), turned.getPixel(199, 0));
        assertEquals(code(0, 199), turned.getPixel(0, 0));
        crop.findViewById(R.id.lll_4_3).performClick();
        assertSize("4:3 on the turned photo", 200, 150, cropped(crop));
        crop.findViewById(R.id.buttonRotateRight).performClick();
        assertSize("4:3 upside down", 267, 200, cropped(crop));
        crop.findViewById(R.id.lll_free).performClick();
        assertEquals(code(319, 199), cropped(crop).getPixel(0, 0));
        // Left undoes one turn right.
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        assertEquals(code(0, 0), cropped(crop).getPixel(199, 0));
    }

    @Test
    public void cancelClosesAndBackReturnsHome() {
        CropImageActivity crop = openCrop();
        crop.findViewById(R.id.buttonCancel).performClick();
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());

        crop = openCrop();
        crop.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    /** Drags from image point (fromX, fromY) to (toX, toY) on the laid-out crop view. */
    private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        float[] points = {fromX, fromY, toX, toY};
        view.getImageMatrix().mapPoints(points);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, points[2], points[3], 0));
    }

    @Test
    public void userDragsTheFrameAndResizesItInFree() {
        CropImageActivity crop = openCrop();
        CropImageView view = crop.findViewById(R.id.cropImageView);
        assertTrue(view.getWidth() > 0);
        // Free: the top-left corner dragged in resizes the frame.
        drag(view, 0, 0, 40, 30);
        Bitmap frame = cropped(crop);
        assertSize("free after the corner drag", 280, 170, frame);
        assertEquals(code(40, 30), frame.getPixel(0, 0));
        // 1:1: a drag inside moves the frame, which stays inside the photo.
        crop.findViewById(R.id.lll_1_1).performClick();
        drag(view, 160, 100, 190, 120);
        assertEquals(code(90, 0), cropped(crop).getPixel(0, 0));
        drag(view, 160, 100, 300, 100);
        assertEquals(code(120, 0), cropped(crop).getPixel(0, 0));
        // At a fixed-ratio frame's corner a drag moves the frame rather than resizing it.
        drag(view, 120, 0, 60, 0);
        assertSize("1:1 after a corner drag", 200, 200, cropped(crop));
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(code(60, 0), CropImageHolder.blankBitmap.getPixel(0, 0));
    }
}
