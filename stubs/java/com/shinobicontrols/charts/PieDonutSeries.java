// Stand-in for the commercial ShinobiCharts library: a ring of slices, one per data point, each
// slice's angle proportional to its y value. Radii are fractions of the room the chart has.
package com.shinobicontrols.charts;

public abstract class PieDonutSeries<T extends PieDonutSeriesStyle> extends Series<T> {

    public enum RadialEffect {
        FLAT,
        ROUNDED
    }

    public enum DrawDirection {
        CLOCKWISE,
        ANTICLOCKWISE
    }

    private float innerRadius;
    private float outerRadius = 1f;
    private int selectedPosition = -1;
    private DrawDirection drawDirection = DrawDirection.ANTICLOCKWISE;
    private float rotation;

    protected PieDonutSeries(T style, T selectedStyle, float innerRadius) {
        super(style, selectedStyle);
        this.innerRadius = innerRadius;
    }

    void setInnerRadiusValue(float radius) {
        innerRadius = radius;
        onDataChanged();
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public void setOuterRadius(float radius) {
        outerRadius = radius;
        onDataChanged();
    }

    public float getOuterRadius() {
        return outerRadius;
    }

    /** Index of the slice drawn with the selected style, or -1 for none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        onDataChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setDrawDirection(DrawDirection direction) {
        drawDirection = direction;
        onDataChanged();
    }

    public DrawDirection getDrawDirection() {
        return drawDirection;
    }

    /** Angle, in radians, at which the first slice starts; 0 is the three o'clock position. */
    public float getRotation() {
        return rotation;
    }
}
