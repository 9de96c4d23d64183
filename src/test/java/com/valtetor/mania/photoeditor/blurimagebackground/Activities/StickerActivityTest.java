/*
 * Drives the sticker screen the way a user would: stickers are chosen from the add dialog, then
 * moved, selected and deleted by touches sent through the window, and the compare, back and next
 * buttons are pressed. start has to run first in each test. It puts the photo in
 * EditingActivity.currentBitmap before building the screen and records the frame centre cx, cy,
 * where new stickers appear. Results are read either from the bitmap Next leaves in
 * EditingActivity.currentBitmap or from frameShown, which draws the frame as it currently looks.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.StickerView;

/**
 * The sticker screen's jobs, through its own buttons, dialog and touches. The photo is a plain grey
 * 360x240 bitmap, screen wide as the tools get it, and the frame wraps it; the stickers are 64x64
 * and placed at the frame's centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StickerActivityTest {

    private static final int GREY = 0xFF808080;
    private static final int BLUE = 0xFF1E88E5;
    private static final int RED = 0xFFE53935;

    /** Offset from a sticker's centre to a point on its delete handle just off its bitmap. */
    private static final int HANDLE = 40;

    private StickerActivity activity;
    private FrameLayout mainFrame;
    private FrameLayout stickerLayer;
    private int cx, cy;

    private void start() {
        Bitmap photo = Bitmap.createBitmap(360, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GREY);
        EditingActivity.currentBitmap = photo;
        activity = Robolectric.buildActivity(StickerActivity.class).setup().visible().get();
        // Layout runs on the idled looper; before it the frame's width and height are 0, and so
        // would cx and cy be.
        idle();
        mainFrame = activity.findViewById(R.id.sticker_fl_Main);
        stickerLayer = activity.findViewById(R.id.fl_Sticker);
        cx = mainFrame.getWidth() / 2;
        cy = mainFrame.getHeight() / 2;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Add, then a category button and the grid cell at index, as a user taps them. */
    private StickerView addSticker(int category, int index) {
        activity.findViewById(R.id.ll_Add_Sticker).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(category).performClick();
        idle();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        grid.performItemClick(grid.getChildAt(index), index, index);
        idle();
        assertFalse(dialog.isShowing());
        // The newest sticker is the sticker layer's last child.
        return (StickerView) stickerLayer.getChildAt(stickerLayer.getChildCount() - 1);
    }

    /** A touch at (x, y) in mainFrame's coordinates, dispatched from the window's root. */
    private void touch(View target, int action, float x, float y) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The point is shifted by the target's position in the window because the event goes to
        // the decor view, which routes it to whichever view lies under it; the compare button gets
        // its touches the same way.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        idle();
    }

    private void tap(float x, float y) {
        touch(mainFrame, MotionEvent.ACTION_DOWN, x, y);
        touch(mainFrame, MotionEvent.ACTION_UP, x, y);
    }

    private void drag(float x0, float y0, float x1, float y1) {
        touch(mainFrame, MotionEvent.ACTION_DOWN, x0, y0);
        // Passing through the midpoint gives two move events, so the sticker reaches (x1, y1) in
        // steps.
        touch(mainFrame, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(mainFrame, MotionEvent.ACTION_MOVE, x1, y1);
        touch(mainFrame, MotionEvent.ACTION_UP, x1, y1);
    }

    private Bitmap frameShown() {
        // Draws the frame into a bitmap of its own size: the photo plus any stickers, as displayed
        // at that moment.
        Bitmap shown = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        mainFrame.draw(new Canvas(shown));
        return shown;
    }

    @Test
    public void addedStickerIsDraggedAndNextHandsItToTheEditor() {
        start();
        // Set 3, first cell: s3_1, a blue circle.
        addSticker(R.id.c3, 0);
        // Moves the sticker 100 px left of the centre and 60 px down.
        drag(cx, cy, cx - 100, cy + 60);
        activity.findViewById(R.id.sticker_Next).performClick();
        assertTrue(activity.isFinishing());
        Bitmap result = EditingActivity.currentBitmap;
        assertEquals(360, result.getWidth());
        assertEquals(240, result.getHeight());
        // The new centre shows the sticker's blue, and the old centre shows the photo.
        assertEquals(BLUE, result.getPixel(cx - 100, cy + 60));
        assertEquals(GREY, result.getPixel(cx, cy));
        // No frame or handles: the moved sticker's corners show the photo.
        assertEquals(GREY, result.getPixel(cx - 100 - 31, cy + 60 - 31));
        assertEquals(GREY, result.getPixel(cx - 100 + 31, cy + 60 + 31));
    }

    @Test
    public void deleteHandleRemovesTheSticker() {
        start();
        addSticker(R.id.c1, 0);
        // A tap on the new sticker's delete handle removes it from the layer, since a freshly
        // added sticker is selected.
        tap(cx - HANDLE, cy - HANDLE);
        assertEquals(0, stickerLayer.getChildCount());
        activity.findViewById(R.id.sticker_Next).performClick();
        // With the sticker gone, Next leaves the photo's grey at the centre.
        assertEquals(GREY, EditingActivity.currentBitmap.getPixel(cx, cy));
    }

    @Test
    public void backLeavesThePhotoAndCompareHidesTheStickers() {
        start();
        Bitmap photo = EditingActivity.currentBitmap;
        addSticker(R.id.c1, 0);
        View compare = activity.findViewById(R.id.sticker_iv_Compare);
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        // While compare is held down, only the photo shows.
        assertEquals(GREY, frameShown().getPixel(cx, cy));
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        // Once released, the c1 sticker's red shows again.
        assertEquals(RED, frameShown().getPixel(cx, cy));
        activity.findViewById(R.id.sticker_Back).performClick();
        assertTrue(activity.isFinishing());
        // Back leaves the very same bitmap object, not a copy with stickers on it.
        assertSame(photo, EditingActivity.currentBitmap);
    }

    @Test
    public void tapsSelectOneStickerAtATime() {
        start();
        addSticker(R.id.c1, 0);
        // Moved aside so the second sticker, added at the centre, does not overlap it.
        drag(cx, cy, cx - 100, cy);
        // The second sticker comes in selected and the first leaves edit: its delete handle spot
        // passes through.
        StickerView second = addSticker(R.id.c2, 0);
        tap(cx - 100 - HANDLE, cy - HANDLE);
        assertEquals(2, stickerLayer.getChildCount());
        // A tap on the photo deselects the second one as well.
        tap(cx + 120, cy);
        tap(cx - HANDLE, cy - HANDLE);
        assertEquals(2, stickerLayer.getChildCount());
        // A tap on the first selects it; its delete handle now works and the second stays.
        tap(cx - 100, cy);
        tap(cx - 100 - HANDLE, cy - HANDLE);
        assertEquals(1, stickerLayer.getChildCount());
        // The remaining child is the second sticker, so the delete hit the first.
        assertSame(second, stickerLayer.getChildAt(0));
    }
}
