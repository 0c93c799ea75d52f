// Stand-in for the commercial ShinobiCharts library: the look of a pie or donut series. The
// "flavor" is a slice's fill; the "crust" is a band along its outer edge.
package com.shinobicontrols.charts;

import android.graphics.Color;

public abstract class PieDonutSeriesStyle extends SeriesStyle {

    private PieDonutSeries.RadialEffect radialEffect = PieDonutSeries.RadialEffect.FLAT;
    private boolean crustShown = true;
    private boolean flavorShown = true;
    private int[] crustColors = new int[0];
    private int[] flavorColors = new int[0];
    private float labelTextSize = 14f;
    private int labelTextColor = Color.BLACK;
    private float crustThickness = 4f;
    private float protrusion = 10f;

    public void setRadialEffect(PieDonutSeries.RadialEffect effect) {
        radialEffect = effect;
    }

    public PieDonutSeries.RadialEffect getRadialEffect() {
        return radialEffect;
    }

    public void setCrustShown(boolean shown) {
        crustShown = shown;
    }

    public boolean isCrustShown() {
        return crustShown;
    }

    public void setFlavorShown(boolean shown) {
        flavorShown = shown;
    }

    public boolean isFlavorShown() {
        return flavorShown;
    }

    public void setCrustColors(int[] colors) {
        crustColors = colors != null ? colors.clone() : new int[0];
    }

    public int[] getCrustColors() {
        return crustColors.clone();
    }

    public void setFlavorColors(int[] colors) {
        flavorColors = colors != null ? colors.clone() : new int[0];
    }

    public int[] getFlavorColors() {
        return flavorColors.clone();
    }

    /** Label text size in sp. */
    public void setLabelTextSize(float size) {
        labelTextSize = size;
    }

    public float getLabelTextSize() {
        return labelTextSize;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    /** Crust thickness in dp. */
    public void setCrustThickness(float thickness) {
        crustThickness = thickness;
    }

    public float getCrustThickness() {
        return crustThickness;
    }

    /** How far, in dp, the selected slice is pushed out from the centre. */
    public void setProtrusion(float protrusion) {
        this.protrusion = protrusion;
    }

    public float getProtrusion() {
        return protrusion;
    }
}
