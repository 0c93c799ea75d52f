// Stand-in for the commercial ShinobiCharts library: one drawn slice of a pie or donut, with the
// text, paints and position of its label, which the chart's slice listeners may change.
package com.shinobicontrols.charts;

import android.graphics.Paint;
import android.graphics.PointF;

public class PieDonutSlice {

    private final Object x;
    private final Double y;
    private final float centerAngle;
    private final float centerX;
    private final float centerY;
    private final PointF labelCenter;
    private final Paint labelPaint;
    private final Paint labelBackgroundPaint;
    private String labelText;

    PieDonutSlice(Object x, Double y, float centerAngle, float centerX, float centerY, PointF labelCenter,
                  String labelText, Paint labelPaint, Paint labelBackgroundPaint) {
        this.x = x;
        this.y = y;
        this.centerAngle = centerAngle;
        this.centerX = centerX;
        this.centerY = centerY;
        this.labelCenter = labelCenter;
        this.labelText = labelText;
        this.labelPaint = labelPaint;
        this.labelBackgroundPaint = labelBackgroundPaint;
    }

    public Object getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    /** Angle, in radians, of the middle of the slice (clockwise from three o'clock). */
    public float getCenterAngle() {
        return centerAngle;
    }

    /** Point halfway across the slice's band, on its middle angle. */
    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /** Where the label is drawn; callers may move it by changing x and y. */
    public PointF getLabelCenter() {
        return labelCenter;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String text) {
        labelText = text;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public Paint getLabelBackgroundPaint() {
        return labelBackgroundPaint;
    }
}
