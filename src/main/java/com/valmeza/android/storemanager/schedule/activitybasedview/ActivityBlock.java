package com.valmeza.android.storemanager.schedule.activitybasedview;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One run of equal quarter-hour cells in an ActivityBasedView row: its rectangle, the value it
 * stands for (a label id, or -1 when unlabeled), its label, the minutes it covers and the paint its
 * outline is drawn with.
 */
public class ActivityBlock {

    private float left, top, right, bottom;
    private int id;
    private String label;
    private int fromMinute, toMinute;
    private Paint paint;

    public void setValues(float left, float top, float right, float bottom, int id, String label,
                          int fromMinute, int toMinute, Paint paint) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.id = id;
        this.label = label;
        this.fromMinute = fromMinute;
        this.toMinute = toMinute;
        this.paint = paint;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getFromMinute() {
        return fromMinute;
    }

    public int getToMinute() {
        return toMinute;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * The block's rectangle, rounded to whole pixels, for hit testing.
     */
    public Rect getBounds() {
        return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }

    /**
     * The label cut to what fits inside the block (2 px in from each side) with the text size of
     * the block's paint; an empty string when there is no label or no room.
     */
    public String getDisplayLabel() {
        if (label == null || label.isEmpty()) {
            return "";
        }
        float room = right - left - 4;
        if (room <= 0 || paint == null) {
            return "";
        }
        int count = paint.breakText(label, true, room, null);
        return label.substring(0, count);
    }
}
