// Stand-in for the commercial ShinobiCharts library: keeps the text annotations of a chart, each
// placed at a data position on a pair of axes.
package com.shinobicontrols.charts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnnotationsManager {

    /** One text placed at (xValue, yValue) of the given axes. */
    public static final class TextAnnotation {
        private final String text;
        private final Object xValue;
        private final Object yValue;
        private final Axis<?, ?> xAxis;
        private final Axis<?, ?> yAxis;

        TextAnnotation(String text, Object xValue, Object yValue, Axis<?, ?> xAxis, Axis<?, ?> yAxis) {
            this.text = text;
            this.xValue = xValue;
            this.yValue = yValue;
            this.xAxis = xAxis;
            this.yAxis = yAxis;
        }

        public String getText() {
            return text;
        }

        public Object getXValue() {
            return xValue;
        }

        public Object getYValue() {
            return yValue;
        }

        Axis<?, ?> getXAxis() {
            return xAxis;
        }

        Axis<?, ?> getYAxis() {
            return yAxis;
        }
    }

    private final BasicChart chart;
    private final List<TextAnnotation> annotations = new ArrayList<>();

    AnnotationsManager(BasicChart chart) {
        this.chart = chart;
    }

    /**
     * On a category axis a number is taken as the category's index, anything else as the
     * category itself.
     */
    public TextAnnotation addTextAnnotation(String text, Object xValue, Object yValue, Axis<?, ?> xAxis, Axis<?, ?> yAxis) {
        TextAnnotation annotation = new TextAnnotation(text, xValue, yValue, xAxis, yAxis);
        annotations.add(annotation);
        chart.redrawChart();
        return annotation;
    }

    public void removeAllAnnotations() {
        annotations.clear();
        chart.redrawChart();
    }

    public List<TextAnnotation> getAnnotations() {
        return Collections.unmodifiableList(annotations);
    }
}
