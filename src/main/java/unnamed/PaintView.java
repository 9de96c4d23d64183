/*
 * Draws finger strokes into an offscreen layer. A stroke grows in path while the finger moves,
 * onDraw shows it live over the layer, and it is drawn into the layer when the finger lifts. While
 * erasing, the growing path is instead drawn into the layer with a clearing paint on every move.
 * The style methods rebuild the pen's mask filter or path effect from its current width, so
 * setBrushSize reapplies the style after it changes the width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

/**
 * Finger painting layer of the draw screen. Finished strokes are kept in the view's own bitmap,
 * drawn in onDraw, so a capture of the frame holds them over the photo below. The eraser clears
 * that bitmap only, never the photo. Starts with the first style, colour and size of the lists.
 */
public class PaintView extends View {
    /** Swatch colours in BrushColorAdapter's order: list position i paints b_color_(i + 1). */
    private static final int[] COLORS = {R.color.b_color_1, R.color.b_color_2, R.color.b_color_3,
            R.color.b_color_4, R.color.b_color_5, R.color.b_color_6, R.color.b_color_7,
            R.color.b_color_8, R.color.b_color_9, R.color.b_color_10, R.color.b_color_11,
            R.color.b_color_12, R.color.b_color_13, R.color.b_color_14, R.color.b_color_15};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap layer;
    private Canvas layerCanvas;
    private boolean erase;
    /**
     * Remembered so that setBrushSize can rebuild the same effect for a new width.
     */
    private int style = 1;
    private float lastX, lastY;

    public PaintView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR makes the pixels it touches fully transparent in the layer, so whatever lies under
        // the view shows through.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeWidth(2.0f);
        // Order matters: setBrushSize sets the width and then builds style 1 from it.
        setPaintColor(0);
        setBrushSize(2.0f);
    }

    /** Plain stroke. */
    public void useFirstStyle() {
        setStyle(1);
    }

    /** Soft stroke with a blurred edge. */
    public void useSecondStyle() {
        setStyle(2);
    }

    /** Embossed stroke, lit from the top left. */
    public void useThirdStyle() {
        setStyle(3);
    }

    /** Dashed stroke. */
    public void useFourthStyle() {
        setStyle(4);
    }

    /** Glowing outline: only the glow around the stroke. */
    public void useFifthStyle() {
        setStyle(5);
    }

    /** Spray: scattered dots along the stroke. */
    public void useSixthStyle() {
        setStyle(6);
    }

    /** Paints with the swatch at list position 0 to 14. */
    public void setPaintColor(int position) {
        // There is no range check: a position outside 0 to 14 throws
        // ArrayIndexOutOfBoundsException.
        paint.setColor(getResources().getColor(COLORS[position]));
    }

    /** Width of the eraser while erasing, else of the pen. */
    public void setBrushSize(float size) {
        // While erasing, only the eraser width changes; the pen keeps its old width and effect
        // until a size is set with erase off.
        if (erase) {
            erasePaint.setStrokeWidth(size);
            return;
        }
        paint.setStrokeWidth(size);
        // The effects are sized from the width, so they must be rebuilt after it changes.
        setStyle(style);
    }

    /** While on, strokes clear the painted layer. */
    public void setErase(boolean erase) {
        this.erase = erase;
    }

    /** Sets the style's effect, sized by the stroke width. */
    private void setStyle(int style) {
        this.style = style;
        float width = paint.getStrokeWidth();
        // Clears the previous style's effects and restores STROKE, since style 6 switches the
        // paint to FILL.
        paint.setMaskFilter(null);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        if (style == 2) {
            // E.g. width 8 gives a blur radius of 8 / 2 + 4 = 8.
            paint.setMaskFilter(new BlurMaskFilter(width / 2 + 4, BlurMaskFilter.Blur.NORMAL));
        } else if (style == 3) {
            // Light direction (-1, -1, 1), ambient 0.4, specular 8 and blur radius width / 4 + 2,
            // which is 4 for width 8.
            paint.setMaskFilter(new EmbossMaskFilter(new float[]{-1, -1, 1}, 0.4f, 8, width / 4 + 2));
        } else if (style == 4) {
            // The intervals are dash length then gap length: width 8 gives 26 px dashes with 16 px
            // gaps.
            paint.setPathEffect(new DashPathEffect(new float[]{width * 2 + 10, width + 8}, 0));
        } else if (style == 5) {
            // OUTER keeps only the blur outside the shape, so the stroke body itself is not
            // painted; width 8 gives radius 10.
            paint.setMaskFilter(new BlurMaskFilter(width / 2 + 6, BlurMaskFilter.Blur.OUTER));
        } else if (style == 6) {
            // A cluster of dots stamped along the path; the dots fill the path's width.
            Path dots = new Path();
            // E.g. width 8 gives r = 6 (the floor) and dot radius 0.75 (the floor again, as 8 / 12
            // is less); width 20 gives r = 15 and dot radius about 1.67.
            float r = Math.max(width * 0.75f, 6);
            float dot = Math.max(width / 12, 0.75f);
            // Seven x, y pairs scaled by r, with the first one at the centre of the cluster.
            float[] spots = {0, 0, -0.6f, -0.5f, 0.5f, -0.7f, -0.3f, 0.8f, 0.7f, 0.4f, -0.9f, 0.1f, 0.2f, -0.2f};
            for (int i = 0; i < spots.length; i += 2) {
                dots.addCircle(spots[i] * r, spots[i + 1] * r, dot, Path.Direction.CW);
            }
            // The dot cluster is stamped every 1.3 r px and turned to follow the path; FILL fills
            // the dots rather than outlining them.
            paint.setPathEffect(new PathDashPathEffect(dots, r * 1.3f, 0, PathDashPathEffect.Style.ROTATE));
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // As in any resize, the old strokes are copied to the top left of the new layer, and any
        // part beyond the new size is lost.
        Bitmap old = layer;
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        if (old != null) {
            layerCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
        // While erasing, the stroke is already being cleared in the layer on every move, so no
        // live preview is drawn.
        if (!erase) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // There is no layer before the first non-zero size, so touches are refused until then.
        if (layerCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint, with the previous point as the control point, to smooth
                // the line; e.g. after a down at (0,0), a move to (10,0) ends the segment at
                // (5,0).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                if (erase) {
                    // The whole path is redrawn on each move; with CLEAR, clearing the same pixels
                    // again gives the same result.
                    layerCanvas.drawPath(path, erasePaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // The stroke goes into the layer, and the reset below stops onDraw from showing it
                // again as a preview.
                layerCanvas.drawPath(path, erase ? erasePaint : paint);
                path.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
