/*
 * Drives the drawing screen under Robolectric with synthetic finger events and checks the result
 * by capturing its photo frame and comparing pixels with the plain photo colour. start hands a
 * one-colour photo in through static fields and resets the MagicBrushView stamp counter. stroke,
 * tapItem and click each idle the main looper afterwards, so the screen has handled the input
 * before the next read. The third test opens the screen from the editor instead: openFrom keeps
 * the sent intent in request, and leave must follow it so the result is delivered for that same
 * request.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import unnamed.MagicBrushView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class DrawActivityTest {
    /**
     * A single uniform colour, so any pixel that differs from it is paint, a stamp or a trace of a
     * brush.
     */
    private static final int PHOTO = Color.rgb(40, 90, 60);
    private static final int W = 160, H = 120;
    /**
     * Written by openFrom and read by leave, so each leave must follow the openFrom for the same
     * screen.
     */
    private static Intent request;

    private static DrawActivity start() {
        Bitmap photo = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        EditingActivity.currentBitmap = photo;
        CropImageHolder.imageWidth = W;
        CropImageHolder.imageHeight = H;
        // The counter is static, so it is zeroed here to count only this screen's stamps.
        MagicBrushView.drawCount = 0;
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched, since it is not used again.
        event.recycle();
    }

    /** A finger stroke across the photo frame at height y. */
    private static void stroke(DrawActivity activity, float x0, float x1, float y) {
        View frame = activity.findViewById(R.id.draw_fl_Main);
        touch(frame, MotionEvent.ACTION_DOWN, x0, y);
        // Moves in 4 px steps: a stroke from 20 to 140 gives one DOWN at 20, MOVEs at 24 through
        // 136 and the UP at 140.
        for (float x = x0 + 4; x < x1; x += 4) {
            touch(frame, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(frame, MotionEvent.ACTION_UP, x1, y);
        idle();
    }

    private static void click(DrawActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A finger tap on a list's item. */
    private static void tapItem(DrawActivity activity, int listId, int position) {
        HorizontalListView list = activity.findViewById(listId);
        View item = list.getChildAt(position);
        // Targets the centre of the child view, so the tap lands inside the item whatever its
        // size.
        float x = (item.getLeft() + item.getRight()) / 2f;
        float y = (item.getTop() + item.getBottom()) / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static Bitmap frame(DrawActivity activity) {
        return activity.captureView(activity.findViewById(R.id.draw_fl_Main));
    }

    /** Pixels of row y that are no longer the photo's colour. */
    private static int changed(Bitmap bitmap, int y) {
        // A count of 0 means the whole row is back to the photo colour.
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, y) != PHOTO) n++;
        }
        return n;
    }

    @Test
    public void penPaintsInTheChosenColourAndSizeEraserAndClearWipeIt() {
        DrawActivity activity = start();
        click(activity, R.id.lll_Pen);
        click(activity, R.id.tv_B_Color);
        tapItem(activity, R.id.ll_B_Coler_Panel, 2);
        click(activity, R.id.tv_B_Size);
        tapItem(activity, R.id.ll_B_Size_Panel, 3);   // width 15
        stroke(activity, 20, 140, 60);
        Bitmap painted = frame(activity);
        int red = activity.getResources().getColor(R.color.b_color_3);
        // With width 15 the line at y 60 spans about 52.5 to 67.5, so row 54 is painted and row 70
        // is not.
        assertEquals(red, painted.getPixel(80, 60));
        assertEquals(red, painted.getPixel(80, 54));
        assertEquals(PHOTO, painted.getPixel(80, 70));

        click(activity, R.id.tv_B_Eraser);
        tapItem(activity, R.id.ll_B_Eraser_Panel, 5);   // width 25
        stroke(activity, 60, 100, 60);
        Bitmap erased = frame(activity);
        // The eraser pass from 60 to 100 restores the photo at x 80, while x 30, outside that
        // pass, keeps the red line.
        assertEquals(PHOTO, erased.getPixel(80, 60));
        assertEquals(red, erased.getPixel(30, 60));
        // Back to Colour: the pen keeps its width 15, not the eraser's 25.
        click(activity, R.id.tv_B_Color);
        stroke(activity, 20, 140, 100);
        // Width 15 around y 100 reaches 107.5, so row 106 is inside the line and row 110 is
        // outside; the eraser's 25 would reach 112.5 and paint row 110 too.
        assertEquals(red, frame(activity).getPixel(80, 106));
        assertEquals(PHOTO, frame(activity).getPixel(80, 110));

        click(activity, R.id.clear_Pen);
        assertEquals(0, changed(frame(activity), 60));
        // the new pen draws again
        stroke(activity, 20, 140, 60);
        // After Clear the pen paints black, not the red chosen earlier.
        assertEquals(Color.BLACK, frame(activity).getPixel(80, 60));
    }

    @Test
    public void magicBrushStampsAlongTheStrokeAndClearRemovesThem() {
        DrawActivity activity = start();
        click(activity, R.id.lll_Magic);
        tapItem(activity, R.id.grid_magic, 0);
        stroke(activity, 10, 150, 60);
        // One 140 px stroke must give at least three stamps, and more than 40 changed pixels on
        // the stroke row.
        assertTrue(MagicBrushView.drawCount >= 3);
        int stamped = changed(frame(activity), 60);
        assertTrue(stamped > 40);

        // a second brush keeps the first one's stamps
        tapItem(activity, R.id.grid_magic, 5);
        stroke(activity, 10, 150, 20);
        Bitmap both = frame(activity);
        assertTrue(changed(both, 60) >= stamped);
        assertTrue(changed(both, 20) > 0);

        // on the Pen tab the magic layer lets strokes through to the pen
        int stamps = MagicBrushView.drawCount;
        click(activity, R.id.lll_Pen);
        stroke(activity, 10, 150, 100);
        // An unchanged stamp count shows the magic layer did not take the stroke made on the Pen
        // tab.
        assertEquals(stamps, MagicBrushView.drawCount);
        assertEquals(Color.BLACK, frame(activity).getPixel(80, 100));

        click(activity, R.id.clear_magic);
        Bitmap cleared = frame(activity);
        assertEquals(0, changed(cleared, 60));
        assertEquals(0, changed(cleared, 20));
        // Clearing the magic layer leaves the pen's black line at row 100 in place.
        assertEquals(Color.BLACK, cleared.getPixel(80, 100));
    }

    /** The editor's Draw button starts this screen; its Next or Back hands back to the editor. */
    @Test
    public void nextCarriesPaintAndStampsToTheEditorBackLeavesThePhoto() {
        Bitmap photo = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        CropImageHolder.blurResultBitmap = photo;
        // The editor reads its start photo from blurResultBitmap, and the other statics are reset
        // so earlier tests do not change how it opens.
        CropImageHolder.isFromCamera = false;
        CropImageHolder.imageWidth = 0;
        CropImageHolder.imageHeight = 0;
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().visible().get();

        DrawActivity activity = openFrom(editor);
        click(activity, R.id.lll_Pen);
        stroke(activity, 20, 140, 30);
        click(activity, R.id.lll_Magic);
        tapItem(activity, R.id.grid_magic, 1);
        stroke(activity, 10, 150, 90);
        Bitmap result = leave(editor, activity, R.id.draw_Next);
        assertEquals(W, result.getWidth());
        assertEquals(H, result.getHeight());
        assertEquals(Color.BLACK, result.getPixel(80, 30));
        assertTrue(changed(result, 90) > 40);
        // Row 45 lies between the pen line at 30 and the stamps at 90, so it must still be photo
        // colour.
        assertEquals(PHOTO, result.getPixel(80, 45));
        // The source photo is unchanged at the painted spot, so Next delivered a new bitmap rather
        // than painting over the original.
        assertEquals(PHOTO, photo.getPixel(80, 30));
        // The editor's undo stack holds the start photo plus this one draw result.
        assertEquals(2, EditingActivity.undoStack.size());

        DrawActivity again = openFrom(editor);
        click(again, R.id.lll_Pen);
        stroke(again, 20, 140, 60);
        assertNotEquals(PHOTO, frame(again).getPixel(80, 60));
        // Back hands nothing new: the editor still shows the previous result, without the stroke
        // just drawn at row 60.
        assertSame(result, leave(editor, again, R.id.draw_Back));
        assertEquals(PHOTO, result.getPixel(80, 60));
    }

    private static DrawActivity openFrom(EditingActivity editor) {
        MagicBrushView.drawCount = 0;
        editor.findViewById(R.id.ll_Draw).performClick();
        // Captures the intent the editor sent for a result, so the screen is built from exactly
        // what the editor requested.
        request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(DrawActivity.class.getName(), request.getComponent().getClassName());
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class, request).setup().get();
        idle();
        return activity;
    }

    /** Taps Next or Back; the screen finishes and the editor gets its result and shows it. */
    private static Bitmap leave(EditingActivity editor, DrawActivity activity, int button) {
        click(activity, button);
        assertTrue(activity.isFinishing());
        // Hands the finished screen's result code and data to the editor as the reply to request.
        shadowOf(editor).receiveResult(request,
                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_Original_Image))
                .getDrawable()).getBitmap();
        assertSame(EditingActivity.currentBitmap, shown);
        return shown;
    }
}
