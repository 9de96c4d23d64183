/*
 * Stamps brush bitmaps along a finger path into an offscreen layer. A touch down stamps at once;
 * move and up replay the batched history points and then the current point through follow, which
 * stamps only when the distance from the last stamp reaches spacing. The pieces are read from
 * DrawActivity's static fields at each stamp, and the static counters are shared by every
 * instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.valtetor.mania.photoeditor.blurimagebackground.Activities.DrawActivity;

/**
 * Magic brush layer of the draw screen. While is_touch is "true", a finger stroke stamps the
 * selected brush's pieces (DrawActivity's brushPiece1 to brushPiece4 and rotatedBrushPiece2) along
 * its path, the next piece once the finger has moved half the last piece's width. The stamps are
 * kept in the view's own bitmap, drawn in onDraw. With "false" touches pass to the views below.
 */
public class MagicBrushView extends View {
    /** Stamps made so far; picks the next piece in turn. */
    public static int pieceCount;
    /** Stamps drawn since the brush was selected. */
    public static int drawCount;
    private String is_touch = "true";
    private Bitmap layer;
    private Canvas layerCanvas;
    private float lastX, lastY;
    private float spacing;

    public MagicBrushView(Context context) {
        super(context);
    }

    /** "true" to stamp on touch, "false" to let touches through. */
    public void setIs_touch(String is_touch) {
        this.is_touch = is_touch;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size comes before layout; no layer is made then, so touches are refused until one
        // exists.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = layer;
        // The new layer gets the old stamps copied at its top left, so a resize keeps them, and
        // any part beyond the new size is cut off.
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
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!"true".equals(is_touch) || layerCanvas == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stamp(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Batched points are replayed in order, so a fast stroke still gets stamps between
                // events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    follow(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                follow(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /** Stamps the next piece once the finger is far enough from the last stamp. */
    private void follow(float x, float y) {
        if (Math.hypot(x - lastX, y - lastY) >= spacing) {
            stamp(x, y);
        }
    }

    /** Draws the next piece centred on x, y. */
    private void stamp(float x, float y) {
        // rotatedBrushPiece2 comes second and brushPiece2 last, so a stroke cycles through five
        // pieces.
        Bitmap[] pieces = {DrawActivity.brushPiece1, DrawActivity.rotatedBrushPiece2,
                DrawActivity.brushPiece3, DrawActivity.brushPiece4, DrawActivity.brushPiece2};
        // The modulo on the shared counter wraps the choice: counts 0 to 4 pick pieces 0 to 4, and
        // count 5 picks piece 0 again.
        Bitmap piece = pieces[pieceCount % pieces.length];
        pieceCount++;
        layerCanvas.drawBitmap(piece, x - piece.getWidth() / 2f, y - piece.getHeight() / 2f, null);
        drawCount++;
        lastX = x;
        lastY = y;
        // The next stamp waits for half this piece's width; e.g. a 40 px wide piece needs 20 px of
        // travel.
        spacing = piece.getWidth() / 2f;
    }
}
