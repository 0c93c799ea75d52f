// Stand-in for the commercial ShinobiCharts library: bars or columns. Series with the same stack id
// or stacking token are drawn stacked in one slot; every other series gets its own slot.
package com.shinobicontrols.charts;

public abstract class BarColumnSeries<T extends BarColumnSeriesStyle> extends Series<T> {

    private Integer stackId;
    private StackingToken stackingToken;

    protected BarColumnSeries(T style, T selectedStyle) {
        super(style, selectedStyle);
    }

    public void setStackId(Integer stackId) {
        this.stackId = stackId;
        onDataChanged();
    }

    public Integer getStackId() {
        return stackId;
    }

    public void setStackingToken(StackingToken token) {
        stackingToken = token;
        onDataChanged();
    }

    public StackingToken getStackingToken() {
        return stackingToken;
    }

    /** What this series stacks with: its token, else its stack id, else null (not stacked). */
    Object stackKey() {
        if (stackingToken != null) {
            return stackingToken;
        }
        return stackId;
    }

    /** True for bars (horizontal, values along x), false for columns (values along y). */
    abstract boolean isHorizontal();
}
