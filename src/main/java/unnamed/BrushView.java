/*
 * Keeps two bitmaps: the untouched one passed in and a mutable ARGB copy that strokes are cleared
 * into through photoCanvas; onDraw shows only the copy. Each touch event redraws the whole current
 * path in photo pixels, and reset repaints the copy from the kept original.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the sharp photo stretched to the view. A finger stroke clears the photo along its path,
 * so whatever lies under the view (the blurred or pixelated copy) shows there.
 */
@SuppressLint("ViewConstructor")
public class BrushView extends View {
    private final Bitmap original;
    private final Bitmap photo;
    private final Canvas photoCanvas;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    private final Rect viewRect = new Rect();

    public BrushView(Context context, Bitmap bitmap) {
        super(context);
        original = bitmap;
        // A mutable copy, so clearing never touches the passed bitmap, which reset needs intact.
        photo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        photoCanvas = new Canvas(photo);
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes the stroked pixels fully transparent instead of painting a colour.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The brush slider starts at 20, which the screen maps to 20 + 30.
        clearPaint.setStrokeWidth(50);
    }

    /** Brush width in view pixels. */
    public void setBrushSize(int size) {
        // The path is scaled to photo pixels when drawn, so the stroke width is scaled with it.
        clearPaint.setStrokeWidth(size);
    }

    /** Brings back the whole sharp photo. */
    public void reset() {
        photoCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The copy has the original's size, so drawing at 0, 0 covers it exactly.
        photoCanvas.drawBitmap(original, 0, 0, null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewRect.set(0, 0, getWidth(), getHeight());
        // Stretched to fill the view; the photo's aspect ratio is not kept.
        canvas.drawBitmap(photo, null, viewRect, bitmapPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            // Without a size the scale below would divide by zero.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                // A tap alone clears a round dot.
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The path is reset only on a new down, so each event draws the whole stroke so
                // far; clearing pixels already clear changes nothing.
                path.lineTo(x, y);
                break;
            default:
                // Other actions, a cancel among them, draw nothing.
                return false;
        }
        // The path is in view pixels; the photo may be bigger or smaller than the view.
        photoCanvas.save();
        // Example: a 2000 x 1000 photo in a 1000 x 500 view scales by 2, so a 50-wide brush clears
        // 100 photo pixels.
        photoCanvas.scale(photo.getWidth() / (float) getWidth(), photo.getHeight() / (float) getHeight());
        photoCanvas.drawPath(path, clearPaint);
        photoCanvas.restore();
        invalidate();
        return true;
    }
}
