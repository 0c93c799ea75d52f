/*
 * Draws a circular picker of up to four quadrant options and tracks which quadrant a drag points
 * to. A caller first calls setCenter, which fixes the center point and creates arcBounds; onDraw
 * paints nothing until that happens. setOptions supplies the labels. Each updateSelection call
 * stores the touch point, turns its direction from the center into a quadrant index in
 * selectedIndex and redraws. The arc of that quadrant then switches to highlightPaint, and a
 * pointer line runs from the center to the touch. getSelected reads the same index back.
 */
package com.valmeza.android.storemanager.utils.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class RSMDragPicker extends View {
    private Paint primaryPaint;
    private Paint arcPaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint highlightPaint;
    private Paint pointerPaint;
    private RectF arcBounds;

    private List<String> options;
    /**
     * Index of the highlighted quadrant: 0 top, 1 bottom, 2 left, 3 right. It is -1 before any
     * updateSelection call and after a touch exactly on the center.
     */
    private int selectedIndex = -1;
    /**
     * Both points hold x at index 0 and y at index 1, truncated to whole pixels from the float
     * arguments.
     */
    private int[] touchPoint;
    private int[] centerPoint;

    public RSMDragPicker(Context context) {
        super(context);
        initPaints();
    }

    public RSMDragPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Called by both constructors, so every instance starts with an empty option list, zeroed
     * points and its paints. The stroke styles make arcs and lines outlines, and centered text
     * alignment makes the x passed to drawText the label's midpoint.
     */
    private void initPaints() {
        options = new ArrayList<>();
        centerPoint = new int[2];
        touchPoint = new int[2];

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);

        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setColor(getResources().getColor(R.color.rsm_colorPrimary));
        primaryPaint.setStyle(Paint.Style.STROKE);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimension(R.dimen.rsm_textSizeSmall));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.white));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.rsm_darker_blue));
        linePaint.setStyle(Paint.Style.STROKE);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcBounds != null) {
            // Full ring in arcPaint as a backdrop; the quadrant arcs of the first four options are
            // drawn over it.
            canvas.drawArc(arcBounds, 0, 360, false, arcPaint);
            for (int i = 0; i < options.size() && i < 4; i++) {
                int angle = 0;
                switch (i) {
                    case 0:
                        angle = 45;
                        break;
                    case 1:
                        angle = 225;
                        break;
                    case 2:
                        angle = 135;
                        break;
                    case 3:
                        angle = 315;
                        break;
                }
                // Canvas angles run clockwise from three o'clock, so start -angle with sweep -90
                // covers the quarter counter-clockwise from the mathematical angle. For option 0,
                // start -45 sweeps to -135, the top quarter between 45° and 135°, which is the
                // range updateSelection maps to index 0.
                canvas.drawArc(arcBounds, -angle, -90, false, selectedIndex == i ? highlightPaint: primaryPaint);
            }

            // Diagonal dividers between quadrants: 45° and 135° once there is any option, 225° and
            // 315° once there are at least two. The sin terms are subtracted because screen y
            // grows downward.
            if (options.size() > 0) {
                double radius = 0;
                canvas.drawLine(centerPoint[0] + (float) (Math.cos(Math.toRadians(45)) * radius * 0.65f), centerPoint[1] - (float) (Math.sin(Math.toRadians(45)) * radius * 0.65f), centerPoint[0] + (float) (Math.cos(Math.toRadians(45)) * radius * 1.35f), centerPoint[1] - (float) (Math.sin(Math.toRadians(45)) * radius * 1.35f), linePaint);
                canvas.drawLine(centerPoint[0] + (float) (Math.cos(Math.toRadians(135)) * radius * 0.65f), centerPoint[1] - (float) (Math.sin(Math.toRadians(135)) * radius * 0.65f), centerPoint[0] + (float) (Math.cos(Math.toRadians(135)) * radius * 1.35f), centerPoint[1] - (float) (Math.sin(Math.toRadians(135)) * radius * 1.35f), linePaint);
                if (options.size() > 1) {
                    canvas.drawLine(centerPoint[0] + (float) (Math.cos(Math.toRadians(225)) * radius * 0.65f), centerPoint[1] - (float) (Math.sin(Math.toRadians(225)) * radius * 0.65f), centerPoint[0] + (float) (Math.cos(Math.toRadians(225)) * radius * 1.35f), centerPoint[1] - (float) (Math.sin(Math.toRadians(225)) * radius * 1.35f), linePaint);
                    canvas.drawLine(centerPoint[0] + (float) (Math.cos(Math.toRadians(315)) * radius * 0.65f), centerPoint[1] - (float) (Math.sin(Math.toRadians(315)) * radius * 0.65f), centerPoint[0] + (float) (Math.cos(Math.toRadians(315)) * radius * 1.35f), centerPoint[1] - (float) (Math.sin(Math.toRadians(315)) * radius * 1.35f), linePaint);
                }
            }

            for (int i = 0; i < options.size(); i++) {
                int offsetX = 0, offsetY = 0;
                // The baseline is pushed down by 35% of the text size so the glyphs sit roughly
                // centered on the point rather than above it.
                int x = centerPoint[0], y = centerPoint[1] + (int) (textPaint.getTextSize() * .35f);
                switch (i) {
                    case 0:
                        offsetY = -1;
                        break;
                    case 1:
                        offsetY = 1;
                        break;
                    case 2:
                        offsetX = -1;
                        break;
                    case 3:
                        offsetX = 1;
                        break;
                }
                x += offsetX * 0.0f;
                y += offsetY * 0.95f * 0.0f;
                canvas.drawText(options.get(i), x, y, textPaint);
            }
            // Pointer from the center to the last touch stored by updateSelection.
            canvas.drawLine(centerPoint[0], centerPoint[1], touchPoint[0], touchPoint[1], pointerPaint);
            canvas.drawCircle(touchPoint[0], touchPoint[1], 0.0f, pointerPaint);
        }
    }

    public void setCenter(float x, float y) {
        centerPoint[0] = (int) x;
        centerPoint[1] = (int) y;
        arcBounds = new RectF(x - 0.0f, y - 0.0f, x + 0.0f, y + 0.0f);
        invalidate();
    }

    /**
     * Stores the caller's list itself, so later changes to it show on the next draw. It must not
     * be null, because onDraw calls size() on it.
     */
    public void setOptions(List<String> options) {
        this.options = options;
        invalidate();
    }

    /**
     * Stores the touch, recomputes selectedIndex from its direction and always requests a redraw,
     * even when the index is unchanged.
     */
    public void updateSelection(float x, float y) {
        touchPoint[0] = (int) x;
        touchPoint[1] = (int) y;

        selectedIndex = -1;
        // Only a touch off the exact center selects anything; a distance of 0 keeps -1.
        double distance = Math.sqrt(Math.pow(x - centerPoint[0], 2) + Math.pow(y - centerPoint[1], 2));
        if (distance > 0) {
            int angle = 0;
            if (x - centerPoint[0] != 0) {
                // Angle in degrees counter-clockwise from the positive x axis, with y flipped to
                // screen coordinates. atan only spans -90 to 90, so the left half gets 180 added
                // and negative results get 360. With center (100,100), touch (150,50) gives
                // atan(50/50) = 45, and touch (50,150) gives atan(-50/-50) = 45, plus 180 is 225.
                // Touch (150,150) gives atan(-1) = -45, wrapped to 315. The int cast truncates, so
                // 44.9 becomes 44.
                angle = (int) Math.toDegrees(Math.atan((centerPoint[1] - y) / (x - centerPoint[0])));
                if (x < centerPoint[0]) {
                    angle += 180;
                }
                if (angle < 0) {
                    angle += 360;
                } else if (angle >= 360) {
                    angle -= 360;
                }
            } else {
                // This branch avoids dividing by a zero x difference. A touch straight below the
                // center (larger y on screen) is 270, and straight above is 90.
                if (y > centerPoint[1]) {
                    angle = 270;
                } else {
                    angle = 90;
                }
            }

            // Map the drag direction to one of the four option quadrants
            if (angle < 45) {
                // Below 45 and from 315 up both map to 3, the right quadrant, since that range
                // wraps through 0. In the traced examples, 45 gives 0 (top), 225 gives 1 (bottom)
                // and 315 gives 3.
                selectedIndex = 3;
            } else if (angle < 135) {
                selectedIndex = 0;
            } else if (angle < 225) {
                selectedIndex = 2;
            } else if (angle < 315) {
                selectedIndex = 1;
            } else {
                selectedIndex = 3;
            }
        }
        invalidate();
    }

    /**
     * Returns the quadrant index of the last updateSelection() call, or -1 if nothing is selected.
     */
    public int getSelected() {
        return selectedIndex;
    }
}
