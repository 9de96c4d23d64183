/*
 * An AdapterView without recycling pools or selection: measuring rebinds every adapter position as
 * a child whenever the adapter has reported a change, layout places the children left to right,
 * and a GestureDetector fed from dispatchTouchEvent turns drags into a clamped scroll offset and
 * taps into item clicks. setAdapter, the data observer and onMeasure share the dataChanged flag,
 * so a change is bound on the next measure pass rather than at once.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Lays its adapter's views out in one row from the left, scrolls them sideways on a drag, and
 * reports a tap on an item to its OnItemClickListener with that item's position. Each child at
 * index i is handed back to the adapter as the convert view of position i.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Set by the observer; cleared only once bindChildren has rebuilt the children.
     */
    private boolean dataChanged;
    /**
     * Pixels the row is shifted left; kept between 0 and how far the row overflows the view.
     */
    private int scrollOffset;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector go on to report scrolls and
                // taps for the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the row follows the finger;
                // positionChildren clamps the new offset.
                scrollOffset += (int) distanceX;
                positionChildren();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect hit = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hit);
                    if (hit.contains((int) e.getX(), (int) e.getY())) {
                        // The child index is the adapter position, because bindChildren adds
                        // exactly one child per position, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollOffset = 0;
        // Old children are dropped so they are not handed to the new adapter as convert views.
        removeAllViewsInLayout();
        // Marks the data changed and asks for a layout, so the next measure binds the new
        // adapter's views.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Binds one child per adapter position, reusing the child that held that position. */
    private void bindChildren() {
        ArrayList<View> views = new ArrayList<>();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Every view is obtained before any child is removed, since the old children are read
            // here as convert views.
            views.add(adapter.getView(i, i < getChildCount() ? getChildAt(i) : null, this));
        }
        removeAllViewsInLayout();
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Views without layout params get the default ones, so onMeasure can always read
            // params.
            addViewInLayout(view, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
        dataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            bindChildren();
        }
        int vertical = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed width in the params is used exactly; MATCH_PARENT and WRAP_CONTENT, both
            // negative, let the child pick its own width.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, vertical, params.height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            rowWidth += child.getMeasuredWidth();
        }
        // Only an unspecified width takes the row's full width; otherwise the given size is used
        // and a wider row scrolls.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? rowWidth + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(rowHeight + vertical, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        positionChildren();
    }

    /** Places the children side by side, shifted left by the scroll offset kept within the row. */
    private void positionChildren() {
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            rowWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: children 600 wide in total, no padding, a view 400 wide gives at most 200; a
        // row narrower than the view gives 0.
        int maxOffset = Math.max(0, rowWidth + getPaddingLeft() + getPaddingRight() - getWidth());
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
        int x = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, yet the detector still sees every event, so a drag that
        // starts on a child scrolls the row.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }
}
