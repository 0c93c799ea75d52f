/*
 * Draws a divider after each visible item of a RecyclerView. It uses the theme's listDivider
 * drawable, or a light grey ColorDrawable if reading the theme throws. getItemOffsets reserves
 * room below each item in a vertical list, or to its right in a horizontal one. onDrawOver paints
 * the divider into that gap, on top of the item content, at partial opacity. The orientation
 * passed to the constructor chooses both the offsets and the drawing path.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private static final String logTag = "$" + ListDividerDecoration.class.getSimpleName() + "$";
    /**
     * A single theme attribute, so the drawable is read at index 0.
     */
    private static final int[] attrs = new int[]{
            android.R.attr.listDivider
    };
    /**
     * Holds LinearLayoutManager.HORIZONTAL (0) or VERTICAL (1). It stays 0, the horizontal path,
     * when the constructor never reaches setOrientation.
     */
    private int orientation;
    private Drawable divider;

    public ListDividerDecoration(Context context, int listOrientation) {
        try {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
            // If the theme gives no divider drawable, divider stays null and setOrientation is
            // skipped.
            if (styledAttributes.length() != 0) {
                this.divider = styledAttributes.getDrawable(0);
                if (this.divider != null) { // Divider exists
                    styledAttributes.recycle();
                    setOrientation(listOrientation);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            this.divider = new ColorDrawable(context.getResources().getColor(R.color.rsm_light_grey));
            if (this.divider != null) { // Divider exists
                setOrientation(listOrientation);
            }
        }
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts at the child's bottom edge plus its bottom margin and is as tall as
            // the drawable's intrinsic height, which fills the space getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            // Alpha 100 out of 255 draws the divider at about 39% opacity; it is set on the shared
            // drawable for every child.
            divider.setAlpha(100);
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts to the right of the child plus its right margin and spans the
            // parent's padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();
            divider.setAlpha(100);
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            // Space is reserved below every item, the last one included.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
