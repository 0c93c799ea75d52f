/*
 * Draws section headers over a RecyclerView's items, with a HeaderAdapter supplying the header
 * layout, its text and its binding. getItemOffsets adds topOffset above items the adapter marks as
 * headers. On each draw pass, onDrawOver inflates and lays out a header view, then walks the
 * visible children. It binds and draws the header wherever the header text changes or a header
 * position starts. With stickToTop, the header of the first visible group stays pinned at the top.
 */
package com.valmeza.android.storemanager.commons;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final boolean stickToTop;

    @NonNull
    private final HeaderAdapter adapter;
    private final int topOffset;
    /**
     * Constructor for the sticky header decoration.
     *
     * @param topOffset the offset for top
     * @param stickToTop A boolean flag indicating whether the sticky header should stick to the top.
     * @param adapter    The adapter to bind the header object to.
     */
    public StickyHeaderDecoration(int topOffset, boolean stickToTop, @NonNull HeaderAdapter adapter) {
        this.stickToTop = stickToTop;
        this.adapter = adapter;
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Can be RecyclerView.NO_POSITION (-1) for a view being removed, and that value is passed
        // on to the adapter.
        int pos = parent.getChildAdapterPosition(view);

        boolean headerPosition = adapter.isHeaderPosition(pos);

        if (headerPosition) {
            outRect.top = topOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // A new header view is inflated on every draw pass and reused for all children in that
        // pass.
        View stickyHeader = inflateHeader(parent);
        // mandatory
        measureAndLayout(stickyHeader, parent);


        // Starting from an empty string makes the first visible child draw a header whenever its
        // text is non-empty.
        CharSequence previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            final int position = parent.getChildAdapterPosition(child);

            final CharSequence title = adapter.getHeaderText(position);
            // Bound for every child but drawn only when the condition below holds, so each drawn
            // header shows its own child's data.
            adapter.bindHeader(stickyHeader, position);

            if (!previousHeader.equals(title) || adapter.isHeaderPosition(position)) {
                drawHeader(c, child, stickyHeader);
                previousHeader = title;
            }
        }
    }

    private void drawHeader(Canvas c, View child, View header) {
        c.save();
        if (stickToTop) {
            // this will draw the header right on top of the first child
            c.translate(0, Math.max(0, child.getTop() - header.getHeight()));
        } else {
            // Without sticking, the header may start above the list's top edge and be partly cut
            // off.
            c.translate(0, (child.getTop() - header.getHeight()));
        }
        header.draw(c);
        c.restore();
    }

    private View inflateHeader(RecyclerView view) {
        return LayoutInflater.from(view.getContext())
                .inflate(adapter.getHeaderLayoutId(), view, false);
    }

    /**
     * Measures with the list's exact width and unlimited height, minus its padding, then lays out
     * at the origin. Without measure and layout, header.getHeight() would be 0 and draw() would
     * paint nothing.
     */
    private void measureAndLayout(View view, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                view.getLayoutParams().height);

        // mandatory
        view.measure(childWidth, childHeight);

        // mandatory
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public interface HeaderAdapter {
        int getHeaderLayoutId();

        void bindHeader(View headerView, int headerPosition);

        boolean isHeaderPosition(int adapterPosition);

        CharSequence getHeaderText(int position);
    }
}
