// Stand-in for the commercial ShinobiCharts library: where an axis title sits along its axis.
package com.shinobicontrols.charts;

public class TitleStyle {

    private Title.Position position = Title.Position.CENTER;

    public void setPosition(Title.Position position) {
        this.position = position;
    }

    public Title.Position getPosition() {
        return position;
    }
}
