// Stand-in for the commercial ShinobiCharts library: one axis of a chart. The chart lays out its
// values and draws its ticks, labels and gridlines from these settings.
package com.shinobicontrols.charts;

import java.text.Format;
import java.util.List;

public abstract class Axis<T, U> {

    /** NORMAL draws the axis below / left of the plot, REVERSE above / right of it. */
    public enum Position {
        NORMAL,
        REVERSE
    }

    private AxisStyle style = new AxisStyle();
    private double rangePaddingLow;
    private double rangePaddingHigh;
    private TickMark.ClippingMode tickMarkClippingModeHigh = TickMark.ClippingMode.TICKS_PERSIST;
    private boolean panningOutOfDefaultRange;
    private boolean gestureZooming = true;
    private boolean gesturePanning = true;
    private Format labelFormat;
    private String expectedLongestLabel;
    private Position position = Position.NORMAL;
    private Float width;

    public AxisStyle getStyle() {
        return style;
    }

    public void setStyle(AxisStyle style) {
        this.style = style != null ? style : new AxisStyle();
    }

    /** Room added below the lowest value, in the axis' own units (categories count as 1 each). */
    public void setRangePaddingLow(double padding) {
        rangePaddingLow = padding;
    }

    public double getRangePaddingLow() {
        return rangePaddingLow;
    }

    public void setRangePaddingHigh(double padding) {
        rangePaddingHigh = padding;
    }

    public double getRangePaddingHigh() {
        return rangePaddingHigh;
    }

    public void setTickMarkClippingModeHigh(TickMark.ClippingMode mode) {
        tickMarkClippingModeHigh = mode;
    }

    public TickMark.ClippingMode getTickMarkClippingModeHigh() {
        return tickMarkClippingModeHigh;
    }

    public void allowPanningOutOfDefaultRange(boolean allow) {
        panningOutOfDefaultRange = allow;
    }

    public boolean isPanningOutOfDefaultRangeAllowed() {
        return panningOutOfDefaultRange;
    }

    public void enableGestureZooming(boolean enable) {
        gestureZooming = enable;
    }

    public boolean isGestureZoomingEnabled() {
        return gestureZooming;
    }

    public void enableGesturePanning(boolean enable) {
        gesturePanning = enable;
    }

    public boolean isGesturePanningEnabled() {
        return gesturePanning;
    }

    /** Format for tick labels; null gives the axis' own plain format. */
    public void setLabelFormat(Format format) {
        labelFormat = format;
    }

    public Format getLabelFormat() {
        return labelFormat;
    }

    /** A label as wide as the widest one expected; the axis reserves room for it. */
    public void setExpectedLongestLabel(String label) {
        expectedLongestLabel = label;
    }

    public String getExpectedLongestLabel() {
        return expectedLongestLabel;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }

    /** Room, in pixels, the axis takes beside the plot for its labels; unset means measured. */
    public void setWidth(float width) {
        this.width = width;
    }

    public Float getWidth() {
        return width;
    }

    /** Text of a tick label for the value at the given position. */
    String formatLabel(Object value) {
        if (value == null) {
            return "";
        }
        if (labelFormat != null) {
            try {
                return labelFormat.format(value);
            } catch (IllegalArgumentException e) {
                return String.valueOf(value);
            }
        }
        return String.valueOf(value);
    }

    /** Ticks between the given ends of the shown range. */
    abstract List<TickMark> ticks(double min, double max, List<Object> categories);
}
