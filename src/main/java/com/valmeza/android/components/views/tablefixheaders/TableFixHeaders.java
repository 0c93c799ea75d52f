/*
 * Lays out adapter-supplied cells in a grid whose header row and header column stay put while the
 * body scrolls both ways. rebuild copies counts, sizes and views from the adapter into the widths,
 * heights and cells arrays, each shifted by one slot for the headers. onMeasure sizes every cell
 * exactly to those arrays, and layoutCells places them shifted by offsetX and offsetY, except in
 * the header row or column. Drags and flings change the offsets through scrollTable and
 * computeScroll, which move the cells directly without a new measure pass. Every adapter change
 * recreates all cells; no views are reused.
 */
package com.valmeza.android.components.views.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * A table whose first row and first column stay in place while the body scrolls in both
 * directions. The cells come from a {@link TableAdapter}: row -1 is the header row, column -1 the
 * header column. Header cells are drawn over the body, so they should have an opaque background.
 */
public class TableFixHeaders extends ViewGroup {

    private TableAdapter adapter;
    /**
     * Registered in setAdapter; change and invalidation alike rebuild the whole table.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    private int rowCount;
    private int columnCount;
    /** widths[0] is the header column, widths[c + 1] body column c; the same for heights. */
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    /**
     * cells[r + 1][c + 1] holds the view for adapter cell (r, c); a slot stays null when the
     * adapter returns no view, and null cells are skipped in measure and layout.
     */
    private View[][] cells = new View[0][0];

    /**
     * Scroll distances of the body in pixels, kept between 0 and the maximum scroll on each axis.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Density-scaled values from ViewConfiguration, set once here.
     */
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so a drag detected in one carries on in
     * the other.
     */
    private boolean dragging;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
        setWillNotDraw(false);
    }

    public TableAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TableAdapter adapter) {
        // Unregistering the old adapter keeps its later notifications from rebuilding this table.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the top-left; notifications alone keep the offsets, which
        // onLayout then clamps.
        offsetX = 0;
        offsetY = 0;
        rebuild();
    }

    /**
     * Creates every cell again. Body cells are added first and the corner last, so the headers
     * are drawn over the scrolled body.
     */
    private void rebuild() {
        // Old cell views are dropped, since addCell always asks the adapter for a fresh view.
        removeAllViews();
        if (adapter == null) {
            rowCount = 0;
            columnCount = 0;
            widths = new int[0];
            heights = new int[0];
            cells = new View[0][0];
            requestLayout();
            return;
        }
        // Negative counts are treated as zero, so the arrays below still hold at least the header
        // slot.
        rowCount = Math.max(0, adapter.getRowCount());
        columnCount = Math.max(0, adapter.getColumnCount());
        widths = new int[columnCount + 1];
        heights = new int[rowCount + 1];
        // Starting at -1 puts the header column's width in widths[0]; e.g. columnCount 3 gives
        // four slots, widths[0] = getWidth(-1) up to widths[3] = getWidth(2).
        for (int c = -1; c < columnCount; c++) {
            widths[c + 1] = Math.max(0, adapter.getWidth(c));
        }
        for (int r = -1; r < rowCount; r++) {
            heights[r + 1] = Math.max(0, adapter.getHeight(r));
        }
        cells = new View[rowCount + 1][columnCount + 1];
        for (int r = 0; r < rowCount; r++) {
            for (int c = 0; c < columnCount; c++) {
                addCell(r, c);
            }
        }
        for (int c = 0; c < columnCount; c++) {
            addCell(-1, c);
        }
        for (int r = 0; r < rowCount; r++) {
            addCell(r, -1);
        }
        addCell(-1, -1);
        requestLayout();
        invalidate();
    }

    private void addCell(int row, int column) {
        // convertView is always null because no views are recycled across rebuilds.
        View view = adapter.getView(row, column, null, this);
        if (view != null) {
            cells[row + 1][column + 1] = view;
            addView(view);
        }
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    /**
     * Example: wanted 800 with AT_MOST 500 gives 500, with EXACTLY 500 gives 500, with UNSPECIFIED
     * gives 800.
     */
    private static int resolve(int spec, int wanted) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            return Math.min(wanted, size);
        }
        return wanted;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each cell is forced to exactly its column width and row height, whatever its own layout
        // params say.
        for (int r = 0; r <= rowCount; r++) {
            for (int c = 0; c <= columnCount; c++) {
                View cell = cells[r][c];
                if (cell != null) {
                    cell.measure(MeasureSpec.makeMeasureSpec(widths[c], MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(heights[r], MeasureSpec.EXACTLY));
                }
            }
        }
        // The wanted size is the full content, header included, so an unconstrained table shows
        // everything without scrolling.
        setMeasuredDimension(resolve(widthMeasureSpec, sum(widths)), resolve(heightMeasureSpec, sum(heights)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Re-clamped because the view size or the content size may have changed; after a rebuild
        // with fewer rows the old offsetY could exceed the new maximum.
        offsetX = clamp(offsetX, getMaxScrollX());
        offsetY = clamp(offsetY, getMaxScrollY());
        layoutCells();
    }

    private void layoutCells() {
        int top = 0;
        for (int r = 0; r <= rowCount; r++) {
            int left = 0;
            // Row 0 (the header row) ignores offsetY and column 0 ignores offsetX; e.g. widths
            // {100, 80, 80} with offsetX 30 put the header at 0 and the body columns at 70 and
            // 150.
            int y = r == 0 ? top : top - offsetY;
            for (int c = 0; c <= columnCount; c++) {
                int x = c == 0 ? left : left - offsetX;
                View cell = cells[r][c];
                if (cell != null) {
                    cell.layout(x, y, x + widths[c], y + heights[r]);
                }
                left += widths[c];
            }
            top += heights[r];
        }
    }

    private int getMaxScrollX() {
        // The total includes the header column, so scrolling stops when the last column's right
        // edge meets the view's right edge; e.g. total 1000 in a 600-pixel view gives 400.
        return Math.max(0, sum(widths) - getWidth());
    }

    private int getMaxScrollY() {
        return Math.max(0, sum(heights) - getHeight());
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    /**
     * Scrolls the body (and the headers along their own axis) by the given distance.
     */
    public void scrollTable(int dx, int dy) {
        // A step past either end is clamped; if neither offset changes, no relayout or redraw
        // happens.
        int newX = clamp(offsetX + dx, getMaxScrollX());
        int newY = clamp(offsetY + dy, getMaxScrollY());
        if (newX != offsetX || newY != offsetY) {
            offsetX = newX;
            offsetY = newY;
            // Repositions the already-measured cells directly, avoiding a full requestLayout on
            // every move.
            layoutCells();
            invalidate();
        }
    }

    public int getScrollOffsetX() {
        return offsetX;
    }

    public int getScrollOffsetY() {
        return offsetY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the child cells only once it moves past the touch slop, so taps
        // still reach the cells.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // A down during a running fling counts as dragging at once, so the fling stops and
                // the table takes the gesture immediately.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop)) {
                    dragging = true;
                    // Resetting the last position here keeps the first scroll step from jumping by
                    // the slop distance.
                    lastX = ev.getX();
                    lastY = ev.getY();
                    if (getParent() != null) {
                        // Stops a scrolling parent from taking over the gesture once the table is
                        // dragging.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created lazily at the first event and recycled in endDrag, so each gesture gets a fresh
        // tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = ev.getX();
                lastY = ev.getY();
                // Returning true on down is what makes the framework deliver the rest of the
                // gesture here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float y = ev.getY();
                // Reached when no child took the down; here the last position is not reset at the
                // slop crossing, so the first scroll step includes the slop distance.
                if (!dragging && (Math.abs(x - lastX) > touchSlop || Math.abs(y - lastY) > touchSlop)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // Offsets grow opposite to finger motion; e.g. lastX 200 and x 180 give dx 20,
                    // so offsetX grows by 20 before clamping.
                    scrollTable((int) (lastX - x), (int) (lastY - y));
                    lastX = x;
                    lastY = y;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in pixels per second, capped at maximumVelocity; it is negated
                    // for the fling because offsets move against the finger, and the fling is
                    // bounded by the same scroll range.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int vx = (int) velocityTracker.getXVelocity();
                    int vy = (int) velocityTracker.getYVelocity();
                    if (Math.abs(vx) > minimumVelocity || Math.abs(vy) > minimumVelocity) {
                        scroller.fling(offsetX, offsetY, -vx, -vy, 0, getMaxScrollX(), 0, getMaxScrollY());
                        // Schedules the next frame, where computeScroll advances the fling.
                        postInvalidateOnAnimation();
                    }
                } else {
                    // A gesture that never passed the slop is a tap on the table itself.
                    performClick();
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
        }
        // Other actions, such as additional pointers, fall through to the default handling.
        return super.onTouchEvent(ev);
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame reads the scroller, clamps, moves the cells and posts another frame until
            // computeScrollOffset reports the fling is over.
            offsetX = clamp(scroller.getCurrX(), getMaxScrollX());
            offsetY = clamp(scroller.getCurrY(), getMaxScrollY());
            layoutCells();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the scroller keeps a running fling from driving computeScroll after the view
        // leaves the window.
        scroller.forceFinished(true);
        super.onDetachedFromWindow();
    }
}
