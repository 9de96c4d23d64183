/*
 * Checks HorizontalListView with ten FrameAdapter items in a 300 px-wide row: layout, tap
 * reporting, drag scrolling and clamping at both ends. touch sends one event at y 20 and then
 * recycles it. The item width w is read from the first child after layout, and every finger
 * position is derived from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valtetor.mania.photoeditor.blurimagebackground.R;
import com.valtetor.mania.photoeditor.blurimagebackground.Views.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        // After dispatch the event goes back to MotionEvent's pool.
        event.recycle();
    }

    @Test
    public void rowTapsReportTheItemUnderTheFingerAndDragsScrollWithinTheRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HorizontalListView list = new HorizontalListView(activity, null);
        ArrayList<FrameItem> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add(new FrameItem(R.drawable.frame_thumb_1, R.drawable.frame1));
        }
        list.setAdapter(new FrameAdapter(activity, items));
        final ArrayList<Integer> taps = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> taps.add(position));
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 300, list.getMeasuredHeight());

        // Every item sits in one row, side by side; the row is as high as an item.
        assertEquals(10, list.getChildCount());
        int w = list.getChildAt(0).getWidth();
        assertEquals(list.getChildAt(0).getHeight(), list.getHeight());
        // Item 3's left edge at exactly 3w means items sit with no gap or padding between them.
        assertEquals(3 * w, list.getChildAt(3).getLeft());

        // 2.5w is the middle of item 2, so this tap records 2.
        touch(list, MotionEvent.ACTION_DOWN, 2.5f * w);
        touch(list, MotionEvent.ACTION_UP, 2.5f * w);

        // A drag of three items to the left brings item 5 under the same spot.
        touch(list, MotionEvent.ACTION_DOWN, 280);
        // The finger travels 3w in total, from 280 to 280 - 3w, so the item under 2.5w afterwards
        // is 2 + 3 = 5.
        touch(list, MotionEvent.ACTION_MOVE, 260);
        touch(list, MotionEvent.ACTION_MOVE, 280 - 3 * w);
        touch(list, MotionEvent.ACTION_UP, 280 - 3 * w);
        touch(list, MotionEvent.ACTION_DOWN, 2.5f * w);
        touch(list, MotionEvent.ACTION_UP, 2.5f * w);
        assertEquals("[2, 5]", taps.toString());

        // A drag past the end stops with the last item at the right edge, and back at the first.
        touch(list, MotionEvent.ACTION_DOWN, 290);
        touch(list, MotionEvent.ACTION_MOVE, 270);
        // -2000 reaches far past the furthest scroll, which is 10w - 300.
        touch(list, MotionEvent.ACTION_MOVE, -2000);
        touch(list, MotionEvent.ACTION_UP, -2000);
        // The scroll stops at its limit, so item 9's right edge ends exactly at the row's 300 px
        // edge.
        assertEquals(300, list.getChildAt(9).getRight());
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 30);
        touch(list, MotionEvent.ACTION_MOVE, 3000);
        touch(list, MotionEvent.ACTION_UP, 3000);
        // Dragging right stops at scroll 0, so item 0 is back at the left edge.
        assertEquals(0, list.getChildAt(0).getLeft());
    }
}
