/*
 * Draws one bitmap through a Matrix and handles touches in three modes. A touch down picks the
 * mode by testing, in order, the delete handle, the scale/turn handle and then the bitmap itself,
 * and it saves the matrix; each move rebuilds the matrix from that saved copy, so steps never
 * build up on each other. Handles can only be hit while inEdit, and the listener is told after the
 * mode is chosen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

/**
 * One sticker on the sticker screen. The view fills its parent and draws one bitmap through its
 * own matrix, first centred. While in edit it also draws a frame round the bitmap, a delete
 * handle on its top-left corner and a scale/turn handle on its bottom-right corner. Dragging the
 * bitmap moves it, dragging the scale/turn handle scales and turns it about its centre. Touches
 * that hit neither the bitmap nor a shown handle are not taken, so they reach the views below.
 */
public class StickerView extends View {

    /**
     * Told of the sticker's touches: onBringToFront on every touch down it takes, onEdit when it is
     * touched while not in edit, onDelete when its delete handle is touched.
     */
    public interface OperationListener {
        void onDelete();

        void onEdit(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_TURN = 2;

    private Bitmap bitmap;
    private final Bitmap deleteHandle;
    private final Bitmap scaleHandle;
    private final Matrix matrix = new Matrix();
    /**
     * Holds the matrix as it was at touch down; each move starts again from it, so it applies the
     * whole offset since the down, not since the last event.
     */
    private final Matrix downMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inEdit;
    /** False until the bitmap has been centred in a laid-out view. */
    private boolean placed;
    private OperationListener operationListener;

    private int mode = MODE_NONE;
    private float downX, downY;
    /** Bitmap centre, distance and angle (degrees) from it to the touch, at the handle's touch down. */
    private float centreX, centreY, downDistance, downAngle;

    public StickerView(Context context) {
        super(context);
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        scaleHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // Reset so that a bitmap set before layout is centred by onSizeChanged, which centres only
        // while placed is false.
        placed = false;
        // Before layout the size is 0, so centring is left to onSizeChanged.
        if (getWidth() > 0 && getHeight() > 0) {
            centre();
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void centre() {
        // setTranslate replaces the whole matrix, dropping any scale or turn; e.g. a 100 px wide
        // bitmap in a 500 px view starts at x = 200.
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Later size changes keep the user's placement, because placed stays true.
        if (!placed && bitmap != null && w > 0 && h > 0) {
            centre();
        }
    }

    /** The bitmap's corners as the view shows them: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // The corners include scale and turn, so the frame and handles follow the turned bitmap.
        matrix.mapPoints(points);
        return points;
    }

    /** Takes the size its layer sets and asks for none, so the layer keeps the photo's size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY spec gives a non-zero size; with a requested size of 0, AT_MOST and
        // UNSPECIFIED both resolve to 0.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = corners();
            Path frame = new Path();
            frame.moveTo(c[0], c[1]);
            frame.lineTo(c[2], c[3]);
            frame.lineTo(c[4], c[5]);
            frame.lineTo(c[6], c[7]);
            frame.close();
            canvas.drawPath(frame, framePaint);
            // Handles are centred on the corner points and are not turned with the bitmap.
            canvas.drawBitmap(deleteHandle, c[0] - deleteHandle.getWidth() / 2f, c[1] - deleteHandle.getHeight() / 2f, null);
            canvas.drawBitmap(scaleHandle, c[4] - scaleHandle.getWidth() / 2f, c[5] - scaleHandle.getHeight() / 2f, null);
        }
    }

    /** True when (x, y) lies on the handle drawn centred on the given corner point. */
    private boolean onHandle(Bitmap handle, float cornerX, float cornerY, float x, float y) {
        // The hit area is round, with a radius of half the handle's larger side; e.g. a 48x40
        // handle accepts touches within 24 px of the corner.
        return Math.hypot(x - cornerX, y - cornerY) <= Math.max(handle.getWidth(), handle.getHeight()) / 2f;
    }

    /** True when (x, y) lies on the bitmap, turned and scaled as shown. */
    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A scale of 0 makes the matrix singular, and then a touch never counts as a hit on the
        // bitmap.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The touch is mapped back into bitmap pixels, so the test follows the turn instead of
        // using an upright screen box.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete wins where the two handles overlap, because it is tested first.
                boolean delete = inEdit && onHandle(deleteHandle, c[0], c[1], x, y);
                if (delete) {
                    // Delete takes the touch but sets no mode, so later moves in that gesture do
                    // nothing.
                    mode = MODE_NONE;
                } else if (inEdit && onHandle(scaleHandle, c[4], c[5], x, y)) {
                    mode = MODE_SCALE_TURN;
                    // The midpoint of the top-left and bottom-right corners stays the bitmap's
                    // centre under any scale or turn.
                    centreX = (c[0] + c[4]) / 2f;
                    centreY = (c[1] + c[5]) / 2f;
                    downDistance = (float) Math.hypot(x - centreX, y - centreY);
                    downAngle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
                } else if (onBitmap(x, y)) {
                    mode = MODE_DRAG;
                } else {
                    // Refusing the down lets the gesture go to views below, and the rest of that
                    // gesture does not come back here.
                    return false;
                }
                downX = x;
                downY = y;
                downMatrix.set(matrix);
                if (operationListener != null) {
                    // Called on every down this view takes, before onDelete or onEdit.
                    operationListener.onBringToFront(this);
                    if (delete) {
                        operationListener.onDelete();
                    } else if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.set(downMatrix);
                    // The translation is added in screen space, whatever the current turn.
                    matrix.postTranslate(x - downX, y - downY);
                    invalidate();
                } else if (mode == MODE_SCALE_TURN && downDistance > 0) {
                    // The ratio of the current to the down distance from the centre: a down 100 px
                    // away dragged out to 150 px scales by 1.5.
                    float scale = (float) Math.hypot(x - centreX, y - centreY) / downDistance;
                    float angle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, centreX, centreY);
                    // The turn is the angle swept round the centre since the down; a jump in atan2
                    // from 170 to -170 degrees gives -340, the same turn as 20.
                    matrix.postRotate(angle - downAngle, centreX, centreY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The mode is reset so that moves after the lift or a cancel do nothing.
                mode = MODE_NONE;
                return true;
        }
        // Other actions, such as a second finger going down, are taken and ignored.
        return true;
    }
}
