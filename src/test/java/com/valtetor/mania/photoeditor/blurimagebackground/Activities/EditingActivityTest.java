/*
 * Exercises the editor and its tool screens under Robolectric with small solid or quartered
 * photos, checking pixels in captured views and in the bitmaps the screens hand on. openEditor
 * puts the photo in the static holder. openTool taps a button, keeps the intent the editor sent
 * for a result in request, and builds the tool from it. leaveTool then delivers the tool's result
 * for that request, so the two must be called in that order. The editor's undo stack, redo stack
 * and currentBitmap are static, and assertEditorShowsTop checks that they agree with the screen.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.CropActivity;
import unnamed.CropImageHolder;

/**
 * The editor and its rotate, adjust, auto contrast, crop and text tools, joined as the app joins them:
 * a tool button starts the tool, the tool's Next or Back finishes it, and its end is handed back
 * to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EditingActivityTest {

    /**
     * Short names for the four quarter colours used in the expected arrays.
     */
    private static final int R_ = Color.RED, G_ = Color.GREEN, B_ = Color.BLUE, W_ = Color.WHITE;

    /**
     * Set by openTool and read by leaveTool, which assumes it belongs to the tool being left.
     */
    private ShadowActivity.IntentForResult request;

    /** A square photo in quarters: red, green on top, blue, white below. */
    static Bitmap quarters() {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        int[] colors = {R_, G_, B_, W_};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // i%2 picks the column and i/2 the row, giving red at (0,0), green at (20,0), blue at
            // (0,20) and white at (20,20), each 20 px square.
            canvas.drawRect(i % 2 * 20, i / 2 * 20, i % 2 * 20 + 20, i / 2 * 20 + 20, paint);
        }
        return photo;
    }

    static Bitmap plain(int color, int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    /** Colours at the middles of the quarters of a square picture fitted and centred in shot. */
    static int[] quartersOf(Bitmap shot) {
        int side = Math.min(shot.getWidth(), shot.getHeight());
        int left = (shot.getWidth() - side) / 2, top = (shot.getHeight() - side) / 2;
        // Samples at a quarter and three quarters of the centred square, returned top-left,
        // top-right, bottom-left, bottom-right; for a 360x640 shot the square is 360 from top 140,
        // read at (90,230), (270,230), (90,410) and (270,410).
        int near = side / 4, far = side * 3 / 4;
        return new int[]{shot.getPixel(left + near, top + near), shot.getPixel(left + far, top + near),
                shot.getPixel(left + near, top + far), shot.getPixel(left + far, top + far)};
    }

    static int middle(Bitmap shot) {
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    static Bitmap draw(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    static void touch(View view, int action) {
        // The same point is used for every action, since callers only press and release.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    static Bitmap shown(Activity activity, int imageId) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageId)).getDrawable()).getBitmap();
    }

    static EditingActivity openEditor(Bitmap photo, boolean fromCamera) {
        CropImageHolder.blurResultBitmap = photo;
        CropImageHolder.isFromCamera = fromCamera;
        // Cleared so the editor takes its start photo from blurResultBitmap rather than from a
        // bitmap left by an earlier test.
        EditingActivity.currentBitmap = null;
        // visible() attaches the window, so views get a real layout size, which drawing and the
        // pixel checks need.
        return Robolectric.buildActivity(EditingActivity.class).setup().visible().get();
    }

    /** Taps a tool button of the editor and starts the tool from the intent the editor sent. */
    <T extends Activity> T openTool(EditingActivity editor, int button, Class<T> tool, int requestCode) {
        editor.findViewById(button).performClick();
        // Holds both the intent and the request code, so the code each tool is started with can be
        // checked.
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(tool.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        return Robolectric.buildActivity(tool, request.intent).setup().visible().get();
    }

    /** Taps the tool's Next or Back; the tool finishes and its end reaches the editor. */
    void leaveTool(EditingActivity editor, Activity tool, int button) {
        tool.findViewById(button).performClick();
        assertTrue(tool.isFinishing());
        // Hands the tool's code and data to the editor as the reply to request, as the system
        // would.
        shadowOf(editor).receiveResult(request.intent, shadowOf(tool).getResultCode(),
                shadowOf(tool).getResultIntent());
    }

    /** The editor shows currentBitmap, which is the top of its undo stack of the given size. */
    static void assertEditorShowsTop(EditingActivity editor, int undoSize) {
        assertEquals(undoSize, EditingActivity.undoStack.size());
        // currentBitmap must be the very object on top of the stack and the one the ImageView
        // shows, not an equal copy.
        assertSame(EditingActivity.undoStack.get(undoSize - 1), EditingActivity.currentBitmap);
        assertSame(EditingActivity.currentBitmap, shown(editor, R.id.iv_Original_Image));
    }

    @Test
    public void editorShowsThePhotoComparesSharesAndCloses() {
        Bitmap photo = quarters();
        EditingActivity editor = openEditor(photo, false);
        assertEditorShowsTop(editor, 1);
        assertSame(photo, EditingActivity.currentBitmap);
        // The crop tool is hidden for a photo that is not from the camera; the camera test below
        // sees it shown.
        assertEquals(View.GONE, editor.findViewById(R.id.lll_Crop).getVisibility());

        View compare = editor.findViewById(R.id.iv_Compare);
        View compareImage = editor.findViewById(R.id.iv_CompareImage);
        assertEquals(View.GONE, compareImage.getVisibility());
        touch(compare, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, compareImage.getVisibility());
        assertSame(photo, shown(editor, R.id.iv_CompareImage));
        touch(compare, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, compareImage.getVisibility());

        // Next: the shown photo, trimmed of the container's empty margins, goes to the share screen.
        editor.findViewById(R.id.editing_Next).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap result = CropImageHolder.resultBitmap;
        assertEquals(result.getWidth(), result.getHeight());
        // The share result is square and keeps the quarter order, so the container's margins were
        // trimmed rather than kept around the photo.
        assertArrayEquals(new int[]{R_, G_, B_, W_}, quartersOf(result));

        editor.findViewById(R.id.editing_Back).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void undoAndRedoStepThroughToolResultsAndStopAtTheirEnds() {
        Bitmap photo = plain(Color.rgb(100, 100, 100), 20, 20);
        EditingActivity editor = openEditor(photo, false);
        editor.findViewById(R.id.undo).performClick();
        // With only the start photo in the stack, both undo and redo just show a toast.
        assertEquals("No Task to undo", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.redo).performClick();
        assertEquals("No Task to redo", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 2; i++) {
            Activity tool = openTool(editor, R.id.ll_Auto_Contrast, AutoContrastActivity.class, 3);
            leaveTool(editor, tool, R.id.auto_contrast_Next);
        }
        assertEditorShowsTop(editor, 3);
        Bitmap first = EditingActivity.undoStack.get(1), second = EditingActivity.undoStack.get(2);
        // Each auto contrast pass scales this grey by 1.1: 100 gives 110, and 110 gives 121.
        assertEquals(Color.rgb(121, 121, 121), middle(second));

        editor.findViewById(R.id.undo).performClick();
        assertEditorShowsTop(editor, 2);
        assertSame(first, EditingActivity.currentBitmap);
        editor.findViewById(R.id.undo).performClick();
        assertEditorShowsTop(editor, 1);
        assertSame(photo, EditingActivity.currentBitmap);
        ShadowToast.reset();
        editor.findViewById(R.id.undo).performClick();
        assertEquals("No Task to undo", ShadowToast.getTextOfLatestToast());
        // The two undone results moved to the redo stack, and the third undo stopped at the start
        // photo.
        assertEquals(2, EditingActivity.redoStack.size());

        editor.findViewById(R.id.redo).performClick();
        assertSame(first, EditingActivity.currentBitmap);
        editor.findViewById(R.id.redo).performClick();
        assertEditorShowsTop(editor, 3);
        assertSame(second, EditingActivity.currentBitmap);
        ShadowToast.reset();
        editor.findViewById(R.id.redo).performClick();
        assertEquals("No Task to redo", ShadowToast.getTextOfLatestToast());

        // A new edit after an undo ends the redo history: redo brings nothing back over it.
        editor.findViewById(R.id.undo).performClick();
        leaveTool(editor, openTool(editor, R.id.ll_Auto_Contrast, AutoContrastActivity.class, 3),
                R.id.auto_contrast_Next);
        Bitmap third = EditingActivity.currentBitmap;
        ShadowToast.reset();
        editor.findViewById(R.id.redo).performClick();
        assertEquals("No Task to redo", ShadowToast.getTextOfLatestToast());
        // The undo after the redos left two entries, the new edit made three again, and redo had
        // nothing left to bring back.
        assertEditorShowsTop(editor, 3);
        assertSame(third, EditingActivity.currentBitmap);
    }

    @Test
    public void rotateToolHandsTheTurnedPhotoToTheEditor() {
        EditingActivity editor = openEditor(quarters(), false);
        RotateActivity rotate = openTool(editor, R.id.ll_Rotate, RotateActivity.class, 1);
        rotate.findViewById(R.id.lll_H_Flip).performClick();
        leaveTool(editor, rotate, R.id.rotate_Next);
        assertEditorShowsTop(editor, 2);
        Bitmap flipped = EditingActivity.currentBitmap;
        // A horizontal flip swaps left and right: red, green, blue, white becomes green, red,
        // white, blue.
        assertArrayEquals(new int[]{G_, R_, W_, B_}, quartersOf(flipped));

        // Back: the photo stays as it was.
        rotate = openTool(editor, R.id.ll_Rotate, RotateActivity.class, 1);
        rotate.findViewById(R.id.lll_V_Flip).performClick();
        leaveTool(editor, rotate, R.id.rotate_Back);
        // Back after a vertical flip changes nothing: the flipped bitmap from before is still the
        // current and shown one.
        assertSame(flipped, EditingActivity.currentBitmap);
        assertSame(flipped, shown(editor, R.id.iv_Original_Image));
    }

    @Test
    public void verticalFlipAndQuarterTurnsLandPixelsWhereExpected() {
        EditingActivity.currentBitmap = quarters();
        // Built without an intent, from the currentBitmap set just above, to check the rotate
        // screen on its own.
        RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class).setup().visible().get();
        View frame = rotate.findViewById(R.id.rotate_fl_Main);
        View vFlip = rotate.findViewById(R.id.lll_V_Flip);
        View turn = rotate.findViewById(R.id.lll_Rotate);
        int[] start = {R_, G_, B_, W_};

        vFlip.performClick();
        // A vertical flip swaps the rows: blue and white go to the top.
        assertArrayEquals(new int[]{B_, W_, R_, G_}, quartersOf(draw(frame)));
        vFlip.performClick();
        assertArrayEquals(start, quartersOf(draw(frame)));

        // Each tap turns a quarter counterclockwise; the fourth comes back to the start.
        turn.performClick();
        // A quarter turn counterclockwise moves top-right to top-left: green, white, red, blue.
        assertArrayEquals(new int[]{G_, W_, R_, B_}, quartersOf(draw(frame)));
        turn.performClick();
        assertArrayEquals(new int[]{W_, B_, G_, R_}, quartersOf(draw(frame)));
        turn.performClick();
        assertArrayEquals(new int[]{B_, R_, W_, G_}, quartersOf(draw(frame)));
        turn.performClick();
        assertArrayEquals(start, quartersOf(draw(frame)));
    }

    @Test
    public void adjustToolHandsTheRecolouredPhotoToTheEditor() {
        Bitmap photo = plain(Color.rgb(120, 100, 80), 20, 20);
        EditingActivity editor = openEditor(photo, false);
        AdjustActivity adjust = openTool(editor, R.id.ll_Adjust, AdjustActivity.class, 2);
        adjust.findViewById(R.id.lll_Br).performClick();
        ((SeekBar) adjust.findViewById(R.id.brightbar)).setProgress(95);

        View compareImage = adjust.findViewById(R.id.adjust_iv_CompareImage);
        touch(adjust.findViewById(R.id.adjust_iv_Compare), MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, compareImage.getVisibility());
        // Holding Compare shows the untouched photo object, not the brightened one.
        assertSame(photo, shown(adjust, R.id.adjust_iv_CompareImage));
        touch(adjust.findViewById(R.id.adjust_iv_Compare), MotionEvent.ACTION_UP);
        assertEquals(View.GONE, compareImage.getVisibility());

        leaveTool(editor, adjust, R.id.adjust_Next);
        assertEditorShowsTop(editor, 2);
        int pixel = middle(EditingActivity.currentBitmap);
        // +30 on each channel, then the glow step's 250/255.
        assertEquals(147, Color.red(pixel), 2);
        assertEquals(127, Color.green(pixel), 2);
        assertEquals(108, Color.blue(pixel), 2);
    }

    /** Opens a tab, moves its slider, returns the middle pixel, and puts the slider back. */
    static int slide(AdjustActivity adjust, int tab, int panel, int bar, int progress, int rest) {
        adjust.findViewById(tab).performClick();
        assertEquals(View.VISIBLE, adjust.findViewById(panel).getVisibility());
        SeekBar seekBar = adjust.findViewById(bar);
        seekBar.setProgress(progress);
        int pixel = middle(draw(adjust.findViewById(R.id.adjust_fl_Main)));
        // Putting the slider back to rest lets each later check start from the same picture.
        seekBar.setProgress(rest);
        return pixel;
    }

    static int spread(int pixel) {
        // Largest channel minus smallest: the base 120, 100, 80 gives 40, and a grey gives about
        // 0.
        return Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel)))
                - Math.min(Color.red(pixel), Math.min(Color.green(pixel), Color.blue(pixel)));
    }

    @Test
    public void eachAdjustSliderMovesThePixelsTheWayItsNameSays() {
        EditingActivity.currentBitmap = plain(Color.rgb(120, 100, 80), 20, 20);
        AdjustActivity a = Robolectric.buildActivity(AdjustActivity.class).setup().visible().get();
        int base = middle(draw(a.findViewById(R.id.adjust_fl_Main)));
        // Before any slider moves, the frame shows the photo colour exactly.
        assertEquals(Color.rgb(120, 100, 80), base);

        // Warm scales blue down, cool scales red down. Temperature is a filter on the view and
        // goes first: once the other bars ran, their chain leaves 250/255 of each channel.
        int warm = slide(a, R.id.lll_Temp, R.id.ll_Temp_Panel, R.id.tempbar, 100, 50);
        int cool = slide(a, R.id.lll_Temp, R.id.ll_Temp_Panel, R.id.tempbar, 0, 50);
        assertEquals(Color.red(base), Color.red(warm), 2);
        assertEquals(23, Color.blue(warm), 2);
        assertEquals(76, Color.red(cool), 2);
        assertEquals(Color.blue(base), Color.blue(cool), 2);

        // Hue half way round: the orange turns blue.
        int hue = slide(a, R.id.lll_Hue, R.id.ll_Hue_Panel, R.id.huebar, 405, 225);
        assertTrue(Color.blue(hue) > Color.red(hue) + 20);

        int saturated = slide(a, R.id.lll_Sat, R.id.ll_Saturation_Panel, R.id.satbar, 475, 237);
        int grey = slide(a, R.id.lll_Sat, R.id.ll_Saturation_Panel, R.id.satbar, 0, 237);
        // Progress 475, against a rest of 237, widens the spread by more than 20, while progress 0
        // leaves the pixel almost grey.
        assertTrue(spread(saturated) > spread(base) + 20);
        assertTrue(spread(grey) < 6);

        // Contrast doubles the channels, and so the gaps between them.
        int contrast = slide(a, R.id.lll_Cont, R.id.ll_Contrast_Panel, R.id.contbar, 100, 0);
        // Expected spread: 2 × 40 × 250 / 255 = 78 in integer arithmetic, allowing 3 either way.
        assertEquals(2 * spread(base) * 250 / 255, spread(contrast), 3);

        int glow = slide(a, R.id.lll_Glow, R.id.ll_Glow_Panel, R.id.glowbar, 50, 0);
        assertEquals(141, Color.red(glow), 2);
        assertEquals(94, Color.blue(glow), 2);

        int light = slide(a, R.id.lll_Lightness, R.id.ll_Lightness_Panel, R.id.lightbar, 300, 200);
        int unlit = slide(a, R.id.lll_Lightness, R.id.ll_Lightness_Panel, R.id.lightbar, 0, 200);
        assertEquals(218, Color.red(light), 3);
        // At 0 every channel reaches 0, so the pixel equals opaque black.
        assertEquals(Color.BLACK, unlit);
    }

    @Test
    public void autoContrastHandsTheBrightenedPhotoToTheEditor() {
        EditingActivity editor = openEditor(plain(Color.rgb(100, 150, 200), 360, 240), false);
        AutoContrastActivity tool = openTool(editor, R.id.ll_Auto_Contrast, AutoContrastActivity.class, 3);
        leaveTool(editor, tool, R.id.auto_contrast_Next);
        assertEditorShowsTop(editor, 2);
        // Just the photo: its ratio, and no transparent band at its edges.
        Bitmap result = EditingActivity.currentBitmap;
        // A 360x240 photo is 3:2, so twice the width equals three times the height whatever size
        // comes back.
        assertEquals(2 * result.getWidth(), 3 * result.getHeight());
        assertEquals(Color.rgb(110, 165, 220), middle(result));
        // The corners carry the same colour as the middle, so the result has no transparent or
        // empty border.
        assertEquals(Color.rgb(110, 165, 220), result.getPixel(0, 0));
        assertEquals(Color.rgb(110, 165, 220), result.getPixel(result.getWidth() - 1, result.getHeight() - 1));
    }

    @Test
    public void cropToolTurnsAndCropsTheEditorsCameraPhoto() {
        Bitmap photo = plain(Color.RED, 60, 40);
        EditingActivity editor = openEditor(photo, true);
        // For a camera photo the editor offers the crop tool.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lll_Crop).getVisibility());

        CropActivity crop = openTool(editor, R.id.ll_Crop, CropActivity.class, 9);
        crop.findViewById(R.id.buttonRotateRight).performClick();
        leaveTool(editor, crop, R.id.buttonDone);
        assertEditorShowsTop(editor, 2);
        // Turned, then fitted to the 360 px wide screen.
        assertEquals(360, EditingActivity.currentBitmap.getWidth());
        // Worked through: 60x40 turns to 40x60, and fitting width 40 to 360 scales by 9, giving
        // 360x540.
        assertEquals(540, EditingActivity.currentBitmap.getHeight());

        crop = openTool(editor, R.id.ll_Crop, CropActivity.class, 9);
        crop.findViewById(R.id.lll_1_1).performClick();
        leaveTool(editor, crop, R.id.buttonDone);
        assertEditorShowsTop(editor, 3);
        assertEquals(360, EditingActivity.currentBitmap.getWidth());
        assertEquals(360, EditingActivity.currentBitmap.getHeight());
        // The 1:1 frame then gives a 360 square, as a new bitmap rather than the first photo.
        assertNotSame(photo, EditingActivity.currentBitmap);
    }

    /** Taps the list's item at position as a finger would. */
    static void tapItem(View list, int position) {
        View item = ((ViewGroup) list).getChildAt(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms after the press, well short of a long press, so the list sees a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void textToolWritesTheTypedTextWhereItIsDragged() {
        EditingActivity editor = openEditor(plain(Color.GRAY, 200, 300), false);
        TextActivity tool = openTool(editor, R.id.ll_Text, TextActivity.class, 8);
        TextView text = tool.findViewById(R.id.text_tv_Text);
        ((EditText) tool.findViewById(R.id.text_et_Input)).setText("HI");
        assertEquals("HI", text.getText().toString());
        Typeface before = text.getTypeface();
        tapItem(tool.findViewById(R.id.grid_Font), 0);
        assertNotSame(before, text.getTypeface());
        tapItem(tool.findViewById(R.id.grid_Color), 2);
        // Runs posted work so the font and colour picks take effect before the text is dragged.
        shadowOf(getMainLooper()).idle();

        float startX = text.getX(), startY = text.getY();
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 140, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 130, 140, 0));
        // The drag goes from (200, 200) to (130, 140), a move of -70 and -60, and the label
        // follows by exactly that.
        assertEquals(startX - 70, text.getX(), 0.5f);
        assertEquals(startY - 60, text.getY(), 0.5f);
        Rect box = new Rect((int) text.getX(), (int) text.getY(),
                (int) text.getX() + text.getWidth(), (int) text.getY() + text.getHeight());

        leaveTool(editor, tool, R.id.text_Next);
        assertEditorShowsTop(editor, 2);
        Bitmap result = EditingActivity.currentBitmap;
        int width = result.getWidth(), inside = 0, outside = 0;
        int[] pixels = new int[width * result.getHeight()];
        result.getPixels(pixels, 0, width, 0, 0, width, result.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == Color.RED) {
                // Pixel i lies at column i % width and row i / width; red pixels are sorted by
                // whether they fall inside the label's moved bounds.
                if (box.contains(i % width, i / width)) inside++;
                else outside++;
            }
        }
        assertTrue(inside > 50);
        // More than 50 red pixels inside and none outside shows the text was drawn where it was
        // dragged; colour item 2 paints red here.
        assertEquals(0, outside);

        // Back: the photo stays as it was.
        tool = openTool(editor, R.id.ll_Text, TextActivity.class, 8);
        ((EditText) tool.findViewById(R.id.text_et_Input)).setText("NO");
        leaveTool(editor, tool, R.id.text_Back);
        assertSame(result, EditingActivity.currentBitmap);
        assertSame(result, shown(editor, R.id.iv_Original_Image));

        // A text wider than the photo: Next returns the photo as shown, the text cut at its edges.
        tool = openTool(editor, R.id.ll_Text, TextActivity.class, 8);
        View photo = tool.findViewById(R.id.text_iv_Original_Image);
        text = tool.findViewById(R.id.text_tv_Text);
        ((EditText) tool.findViewById(R.id.text_et_Input)).setText("A TEXT WIDER THAN THE PHOTO");
        // Idling lets the label re-measure, so its width reflects the long text when it is
        // compared.
        shadowOf(getMainLooper()).idle();
        assertTrue(text.getWidth() > photo.getWidth());
        String shownSize = photo.getWidth() + "x" + photo.getHeight();
        leaveTool(editor, tool, R.id.text_Next);
        Bitmap cut = EditingActivity.currentBitmap;
        // The result matches the photo's on-screen size, not the wider bounds of the text.
        assertEquals(shownSize, cut.getWidth() + "x" + cut.getHeight());
        pixels = new int[cut.getWidth() * cut.getHeight()];
        cut.getPixels(pixels, 0, cut.getWidth(), 0, 0, cut.getWidth(), cut.getHeight());
        for (int pixel : pixels) {
            // Every pixel is fully opaque, so there is no transparent area where the text ran past
            // the photo.
            assertEquals(255, Color.alpha(pixel));
        }
    }
}
