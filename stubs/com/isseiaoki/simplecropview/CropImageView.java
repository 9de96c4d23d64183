package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for SimpleCropView's CropImageView (the library is not served here), with only what the
 * two crop screens call: an ImageView showing the bitmap fitted and centred under a crop frame.
 * The frame starts as the largest centred rectangle of the chosen ratio (the whole image for FREE
 * and FIT_IMAGE); a drag inside it moves it, and in FREE a drag at a corner resizes it.
 * getCroppedBitmap returns the pixels of the (turned) image inside the frame, fitted to the screen.
 */
public class CropImageView extends ImageView {

    /** Frame ratios as width to height; 0, 0 means the whole image. */
    public enum CropMode {
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int x;
        final int y;

        CropMode(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int NONE = -1, MOVE = 4;

    private Bitmap bitmap;
    private boolean free = true;
    private int ratioX, ratioY;
    /** The crop frame in the bitmap's pixels. */
    private final RectF frame = new RectF();
    /** What the current drag does: NONE, MOVE, or the corner 0..3 (left-top, right-top, left-bottom, right-bottom). */
    private int handle = NONE;
    private float lastX, lastY;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        free = mode == CropMode.FREE;
        ratioX = mode.x;
        ratioY = mode.y;
        resetFrame();
    }

    /** A fixed frame of ratioX to ratioY (width to height). */
    public void setCustomRatio(int ratioX, int ratioY) {
        free = false;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        resetFrame();
    }

    /** Turns the image by the given degrees; the frame starts again on the turned image. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * The part of the image inside the frame, or null with no image. It is scaled, ratio kept, to
     * the screen's width, or to its height where that width would make it taller than the screen.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int width = Math.max(1, Math.min(Math.round(frame.width()), bitmap.getWidth()));
        int height = Math.max(1, Math.min(Math.round(frame.height()), bitmap.getHeight()));
        int x = Math.max(0, Math.min(Math.round(frame.left), bitmap.getWidth() - width));
        int y = Math.max(0, Math.min(Math.round(frame.top), bitmap.getHeight() - height));
        // The library's getCroppedBitmap returns the frame's pixels at the image's own resolution
        // unless an output size is set; this one scales them to the screen.
        DisplayMetrics screen = getResources().getDisplayMetrics();
        float newHeight = screen.heightPixels, newWidth = newHeight * ((float) width / height);
        if (width >= height || newWidth > screen.widthPixels) {
            newWidth = screen.widthPixels;
            newHeight = newWidth * ((float) height / width);
        }
        return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, x, y, width, height),
                Math.max(1, (int) newWidth), Math.max(1, (int) newHeight), true);
    }

    /** The largest centred frame of the ratio, or the whole image. */
    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
            return;
        }
        float imageWidth = bitmap.getWidth(), imageHeight = bitmap.getHeight();
        float width = imageWidth, height = imageHeight;
        if (ratioX > 0 && ratioY > 0) {
            if (imageWidth * ratioY > imageHeight * ratioX) width = imageHeight * ratioX / ratioY;
            else height = imageWidth * ratioY / ratioX;
        }
        frame.set((imageWidth - width) / 2, (imageHeight - height) / 2,
                (imageWidth + width) / 2, (imageHeight + height) / 2);
        invalidate();
    }

    /** Maps a point of this view to the bitmap's pixels; null while the image is not laid out. */
    private float[] toImage(float x, float y) {
        Matrix inverse = new Matrix();
        if (!getImageMatrix().invert(inverse)) return null;
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float[] point = toImage(event.getX(), event.getY());
        if (point == null) return false;
        float px = point[0], py = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = NONE;
                // Corners resize the frame only in FREE here; the library's view also lets corners
                // resize a fixed-ratio frame and keeps the ratio.
                if (free) {
                    float radius = 24 * getResources().getDisplayMetrics().density
                            / getImageMatrix().mapRadius(1);
                    float[] corners = {frame.left, frame.top, frame.right, frame.top,
                            frame.left, frame.bottom, frame.right, frame.bottom};
                    for (int i = 0; i < 4 && handle == NONE; i++) {
                        if (Math.hypot(px - corners[2 * i], py - corners[2 * i + 1]) <= radius) handle = i;
                    }
                }
                if (handle == NONE && frame.contains(px, py)) handle = MOVE;
                lastX = px;
                lastY = py;
                return handle != NONE;
            case MotionEvent.ACTION_MOVE:
                if (handle == MOVE) {
                    float dx = Math.max(-frame.left, Math.min(px - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(py - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                } else if (handle != NONE) {
                    // The frame is held only to at least one bitmap pixel wide and high here; the
                    // library keeps a minimum frame size set in dp.
                    if (handle % 2 == 0) frame.left = Math.max(0, Math.min(px, frame.right - 1));
                    else frame.right = Math.min(bitmap.getWidth(), Math.max(px, frame.left + 1));
                    if (handle < 2) frame.top = Math.max(0, Math.min(py, frame.bottom - 1));
                    else frame.bottom = Math.min(bitmap.getHeight(), Math.max(py, frame.top + 1));
                }
                lastX = px;
                lastY = py;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle = NONE;
                return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF crop = new RectF(frame);
        Matrix matrix = getImageMatrix();
        matrix.mapRect(image);
        matrix.mapRect(crop);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(image.left, image.top, image.right, crop.top, dimPaint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, dimPaint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, dimPaint);
        canvas.drawRect(crop, framePaint);
        canvas.restore();
    }
}
