// Stand-in for the commercial ShinobiCharts library: draws a chart plainly on a Canvas. Columns,
// bars and lines go on a plot framed by its two axes (ticks, labels, gridlines); pies and donuts
// fill the plot; then annotations and the legend are drawn on top.
package com.shinobicontrols.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws the chart: background first, and nothing more for a zero or negative size. When any series
 * is a pie or donut only those are plotted and every other series goes undrawn. Otherwise category
 * axes take their categories from the data in the order first met, bars and columns get one slot
 * per stack key in each direction, and positive and negative values stack separately per category.
 * A number axis without a valid default range fits the data plus its padding. The legend lists
 * only titled series; placed outside, its rows are first taken off the bottom of the area.
 */
final class ChartRenderer {

    private static final int[] DEFAULT_COLORS = {
            Color.rgb(0x1F, 0x77, 0xB4), Color.rgb(0xFF, 0x7F, 0x0E), Color.rgb(0x2C, 0xA0, 0x2C),
            Color.rgb(0xD6, 0x27, 0x28), Color.rgb(0x94, 0x67, 0xBD), Color.rgb(0x8C, 0x56, 0x4B)};

    private final BasicChart chart;
    private final float density;
    private final float scaledDensity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ChartRenderer(BasicChart chart, DisplayMetrics metrics) {
        this.chart = chart;
        this.density = metrics != null && metrics.density > 0 ? metrics.density : 1f;
        this.scaledDensity = metrics != null && metrics.scaledDensity > 0 ? metrics.scaledDensity : density;
    }

    /** The values of one axis: its categories (for a category axis) and the range it shows. */
    private static final class AxisLayout {
        final Axis<?, ?> axis;
        final List<Object> categories = new ArrayList<>();
        double min;
        double max;

        AxisLayout(Axis<?, ?> axis) {
            this.axis = axis;
        }

        boolean isCategory() {
            return axis instanceof CategoryAxis;
        }

        double position(Object value) {
            if (value == null) {
                return Double.NaN;
            }
            if (isCategory()) {
                int index = categories.indexOf(value);
                if (index >= 0) {
                    return index;
                }
            }
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
            return Double.NaN;
        }
    }

    /** One drawn piece of a bar or column: its category, its slot and the values it spans. */
    private static final class Segment {
        final BarColumnSeries<?> series;
        final double category;
        final int slot;
        final double from;
        final double to;

        Segment(BarColumnSeries<?> series, double category, int slot, double from, double to) {
            this.series = series;
            this.category = category;
            this.slot = slot;
            this.from = from;
            this.to = to;
        }
    }

    void draw(Canvas canvas, int width, int height) {
        ChartStyle style = chart.getStyle();
        canvas.drawColor(style.getBackgroundColor());
        if (width <= 0 || height <= 0) {
            return;
        }
        float pad = 8 * density;
        RectF area = new RectF(pad, pad, width - pad, height - pad);

        List<Series<?>> all = chart.getSeries();
        List<PieDonutSeries<?>> pies = new ArrayList<>();
        List<Series<?>> cartesian = new ArrayList<>();
        for (Series<?> s : all) {
            if (s instanceof PieDonutSeries) {
                pies.add((PieDonutSeries<?>) s);
            } else {
                cartesian.add(s);
            }
        }

        Legend legend = chart.getLegend();
        List<Series<?>> legendEntries = new ArrayList<>();
        if (legend.getVisibility() == View.VISIBLE) {
            for (Series<?> s : all) {
                if (s.getTitle() != null && !s.getTitle().isEmpty()) {
                    legendEntries.add(s);
                }
            }
        }
        float legendTextSize = 12 * scaledDensity;
        float rowHeight = legendTextSize * 1.6f;
        int perRow = legend.getMaxSeriesPerRow() > 0 ? legend.getMaxSeriesPerRow() : Math.max(1, legendEntries.size());
        int rows = legendEntries.isEmpty() ? 0 : (legendEntries.size() + perRow - 1) / perRow;
        boolean legendOutside = legend.getPlacement() == Legend.Placement.OUTSIDE_PLOT_AREA;
        if (rows > 0 && legendOutside) {
            area.bottom -= rows * rowHeight;
        }

        RectF plot;
        if (!pies.isEmpty()) {
            plot = area;
            drawPies(canvas, plot, pies);
        } else {
            plot = drawCartesian(canvas, area, cartesian);
        }

        if (rows > 0) {
            float top = legendOutside ? area.bottom : plot.top;
            float left = legendOutside ? area.left : plot.left;
            drawLegend(canvas, legendEntries, left, top, perRow, rowHeight, legendTextSize, !legendOutside);
        }
    }

    // ---- cartesian charts -------------------------------------------------------------------

    private RectF drawCartesian(Canvas canvas, RectF area, List<Series<?>> series) {
        AxisLayout x = new AxisLayout(chart.getXAxis() != null ? chart.getXAxis() : defaultAxis(series, true));
        AxisLayout y = new AxisLayout(chart.getYAxis() != null ? chart.getYAxis() : defaultAxis(series, false));

        for (Series<?> s : series) {
            for (DataPoint<?, ?> p : points(s)) {
                if (x.isCategory() && p.getX() != null && !x.categories.contains(p.getX())) {
                    x.categories.add(p.getX());
                }
                if (y.isCategory() && p.getY() != null && !y.categories.contains(p.getY())) {
                    y.categories.add(p.getY());
                }
            }
        }

        // Bars and columns: share out slots and stack the values of series stacked together.
        List<Segment> segments = new ArrayList<>();
        Map<Object, Integer> verticalSlots = new LinkedHashMap<>();
        Map<Object, Integer> horizontalSlots = new LinkedHashMap<>();
        Map<Object, Map<Double, double[]>> totals = new HashMap<>();
        for (Series<?> s : series) {
            if (!(s instanceof BarColumnSeries)) {
                continue;
            }
            BarColumnSeries<?> bc = (BarColumnSeries<?>) s;
            Object key = bc.stackKey() != null ? bc.stackKey() : new IdentityKey(bc);
            Map<Object, Integer> slots = bc.isHorizontal() ? horizontalSlots : verticalSlots;
            Integer slot = slots.get(key);
            if (slot == null) {
                slot = slots.size();
                slots.put(key, slot);
            }
            Map<Double, double[]> stackTotals = totals.get(key);
            if (stackTotals == null) {
                stackTotals = new HashMap<>();
                totals.put(key, stackTotals);
            }
            AxisLayout categoryAxis = bc.isHorizontal() ? y : x;
            for (DataPoint<?, ?> p : points(s)) {
                Object categoryValue = bc.isHorizontal() ? p.getY() : p.getX();
                Object value = bc.isHorizontal() ? p.getX() : p.getY();
                double category = categoryAxis.position(categoryValue);
                if (!(value instanceof Number) || Double.isNaN(category)) {
                    continue;
                }
                double v = ((Number) value).doubleValue();
                double[] total = stackTotals.get(category);
                if (total == null) {
                    total = new double[2];
                    stackTotals.put(category, total);
                }
                int side = v >= 0 ? 0 : 1;
                segments.add(new Segment(bc, category, slot, total[side], total[side] + v));
                total[side] += v;
            }
        }

        layoutRange(x, series, segments, true);
        layoutRange(y, series, segments, false);

        List<TickMark> xTicks = x.axis.ticks(x.min, x.max, x.categories);
        List<TickMark> yTicks = y.axis.ticks(y.min, y.max, y.categories);

        TickStyle xTickStyle = x.axis.getStyle().getTickStyle();
        TickStyle yTickStyle = y.axis.getStyle().getTickStyle();
        float xTextSize = xTickStyle.getLabelTextSize() * scaledDensity;
        float yTextSize = yTickStyle.getLabelTextSize() * scaledDensity;
        float gap = 4 * density;

        float yRoom;
        if (y.axis.getWidth() != null) {
            yRoom = y.axis.getWidth();
        } else if (yTickStyle.areLabelsShown() && yTextSize > 0) {
            textPaint.setTextSize(yTextSize);
            float widest = 0;
            for (TickMark t : yTicks) {
                widest = Math.max(widest, textPaint.measureText(t.getLabelText()));
            }
            if (y.axis.getExpectedLongestLabel() != null) {
                widest = Math.max(widest, textPaint.measureText(y.axis.getExpectedLongestLabel()));
            }
            yRoom = widest + 2 * gap;
        } else {
            yRoom = gap;
        }
        float xRoom;
        if (x.axis.getWidth() != null) {
            xRoom = x.axis.getWidth();
        } else if (xTickStyle.areLabelsShown() && xTextSize > 0) {
            xRoom = xTextSize * 1.3f + 2 * gap;
        } else {
            xRoom = gap;
        }

        boolean xReversed = x.axis.getPosition() == Axis.Position.REVERSE;
        boolean yReversed = y.axis.getPosition() == Axis.Position.REVERSE;
        float halfLabel = yTextSize / 2;
        RectF plot = new RectF(
                area.left + (yReversed ? 0 : yRoom),
                area.top + (xReversed ? xRoom : halfLabel),
                area.right - (yReversed ? yRoom : 0),
                area.bottom - (xReversed ? halfLabel : xRoom));
        if (plot.width() <= 0 || plot.height() <= 0) {
            return area;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(chart.getStyle().getPlotAreaBackgroundColor());
        canvas.drawRect(plot, paint);

        // Gridlines.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        if (x.axis.getStyle().getGridlineStyle().areGridlinesShown()) {
            paint.setColor(x.axis.getStyle().getGridlineStyle().getLineColor());
            for (TickMark t : xTicks) {
                float px = toX(plot, x, t.getValue());
                canvas.drawLine(px, plot.top, px, plot.bottom, paint);
            }
        }
        if (y.axis.getStyle().getGridlineStyle().areGridlinesShown()) {
            paint.setColor(y.axis.getStyle().getGridlineStyle().getLineColor());
            for (TickMark t : yTicks) {
                float py = toY(plot, y, t.getValue());
                canvas.drawLine(plot.left, py, plot.right, py, paint);
            }
        }

        // Series, kept inside the plot.
        canvas.save();
        canvas.clipRect(plot);
        for (Segment segment : segments) {
            drawSegment(canvas, plot, x, y, segment, segment.series.isHorizontal() ? horizontalSlots.size() : verticalSlots.size());
        }
        for (Series<?> s : series) {
            if (s instanceof LineSeries) {
                drawLine(canvas, plot, x, y, (LineSeries) s);
            }
        }
        canvas.restore();

        drawAxis(canvas, plot, x, xTicks, true, xReversed, gap);
        drawAxis(canvas, plot, y, yTicks, false, yReversed, gap);
        drawAnnotations(canvas, plot, x, y);
        return plot;
    }

    /** Key for a series that stacks with nothing: equal only to itself. */
    private static final class IdentityKey {
        private final Object owner;

        IdentityKey(Object owner) {
            this.owner = owner;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof IdentityKey && ((IdentityKey) other).owner == owner;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(owner);
        }
    }

    private static Axis<?, ?> defaultAxis(List<Series<?>> series, boolean forX) {
        for (Series<?> s : series) {
            for (DataPoint<?, ?> p : points(s)) {
                Object v = forX ? p.getX() : p.getY();
                if (v != null && !(v instanceof Number)) {
                    return new CategoryAxis();
                }
            }
        }
        return new NumberAxis();
    }

    private static List<DataPoint<?, ?>> points(Series<?> s) {
        List<DataPoint<?, ?>> list = new ArrayList<>();
        DataAdapter<?, ?> adapter = s.getDataAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.size(); i++) {
                DataPoint<?, ?> p = adapter.get(i);
                if (p != null) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    private void layoutRange(AxisLayout layout, List<Series<?>> series, List<Segment> segments, boolean forX) {
        Axis<?, ?> axis = layout.axis;
        if (layout.isCategory()) {
            int n = Math.max(1, layout.categories.size());
            layout.min = -0.5 - axis.getRangePaddingLow();
            layout.max = n - 0.5 + axis.getRangePaddingHigh();
            return;
        }
        if (axis instanceof NumberAxis) {
            NumberRange range = ((NumberAxis) axis).getDefaultRange();
            if (range != null && range.getMinimum() != null && range.getMaximum() != null
                    && range.getMaximum() > range.getMinimum()) {
                layout.min = range.getMinimum();
                layout.max = range.getMaximum();
                return;
            }
        }
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (Segment s : segments) {
            if (s.series.isHorizontal() == forX) {
                min = Math.min(min, Math.min(s.from, s.to));
                max = Math.max(max, Math.max(s.from, s.to));
            } else {
                min = Math.min(min, s.category - 0.5);
                max = Math.max(max, s.category + 0.5);
            }
        }
        for (Series<?> s : series) {
            if (s instanceof LineSeries) {
                for (DataPoint<?, ?> p : points(s)) {
                    double v = layout.position(forX ? p.getX() : p.getY());
                    if (!Double.isNaN(v)) {
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                    }
                }
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        } else if (min == max) {
            double spread = min == 0 ? 1 : Math.abs(min) * 0.1;
            min -= spread;
            max += spread;
        }
        layout.min = min - axis.getRangePaddingLow();
        layout.max = max + axis.getRangePaddingHigh();
    }

    private static float toX(RectF plot, AxisLayout x, double value) {
        return (float) (plot.left + (value - x.min) / (x.max - x.min) * plot.width());
    }

    private static float toY(RectF plot, AxisLayout y, double value) {
        return (float) (plot.bottom - (value - y.min) / (y.max - y.min) * plot.height());
    }

    private void drawSegment(Canvas canvas, RectF plot, AxisLayout x, AxisLayout y, Segment segment, int slotCount) {
        BarColumnSeriesStyle style = segment.series.getStyle();
        if (style == null) {
            return;
        }
        boolean horizontal = segment.series.isHorizontal();
        AxisLayout categoryAxis = horizontal ? y : x;
        float unit = (float) ((horizontal ? plot.height() : plot.width()) / (categoryAxis.max - categoryAxis.min));
        float band = unit * 0.8f;
        float slotSize = band / Math.max(1, slotCount);
        float inset = Math.min(style.getInterSeriesSetPadding() * density, slotSize / 2) / 2;
        RectF rect;
        if (horizontal) {
            float center = toY(plot, y, segment.category);
            float top = center - band / 2 + segment.slot * slotSize + inset;
            float bottom = top + slotSize - 2 * inset;
            float a = toX(plot, x, segment.from);
            float b = toX(plot, x, segment.to);
            rect = new RectF(Math.min(a, b), top, Math.max(a, b), bottom);
        } else {
            float center = toX(plot, x, segment.category);
            float left = center - band / 2 + segment.slot * slotSize + inset;
            float right = left + slotSize - 2 * inset;
            float a = toY(plot, y, segment.from);
            float b = toY(plot, y, segment.to);
            rect = new RectF(left, Math.min(a, b), right, Math.max(a, b));
        }
        boolean below = segment.to < segment.from;
        if (style.getFillStyle() != SeriesStyle.FillStyle.NONE) {
            paint.setStyle(Paint.Style.FILL);
            int color = below ? style.getAreaColorBelowBaseline() : style.getAreaColor();
            if (style.getFillStyle() == SeriesStyle.FillStyle.GRADIENT) {
                int end = below ? style.getAreaColorGradientBelowBaseline() : style.getAreaColorGradient();
                paint.setShader(horizontal
                        ? new LinearGradient(rect.left, 0, rect.right, 0, color, end, Shader.TileMode.CLAMP)
                        : new LinearGradient(0, rect.bottom, 0, rect.top, color, end, Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                paint.setColor(color);
            }
            canvas.drawRect(rect, paint);
            paint.setShader(null);
        }
        if (style.isLineShown() && style.getLineWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.getLineWidth() * density);
            paint.setColor(below ? style.getLineColorBelowBaseline() : style.getLineColor());
            canvas.drawRect(rect, paint);
        }
    }

    private void drawLine(Canvas canvas, RectF plot, AxisLayout x, AxisLayout y, LineSeries series) {
        LineSeriesStyle style = series.getStyle();
        if (style == null) {
            return;
        }
        Path path = new Path();
        boolean started = false;
        List<PointF> drawn = new ArrayList<>();
        for (DataPoint<?, ?> p : points(series)) {
            double vx = x.position(p.getX());
            double vy = y.position(p.getY());
            if (Double.isNaN(vx) || Double.isNaN(vy)) {
                started = false;
                continue;
            }
            float px = toX(plot, x, vx);
            float py = toY(plot, y, vy);
            if (started) {
                path.lineTo(px, py);
            } else {
                path.moveTo(px, py);
                started = true;
            }
            drawn.add(new PointF(px, py));
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(style.getLineWidth() * density);
        paint.setColor(style.getLineColor());
        canvas.drawPath(path, paint);
        if (style.getPointStyle().arePointsShown()) {
            paint.setStyle(Paint.Style.FILL);
            for (PointF point : drawn) {
                canvas.drawCircle(point.x, point.y, style.getPointStyle().getRadius() * density, paint);
            }
        }
    }

    private void drawAxis(Canvas canvas, RectF plot, AxisLayout layout, List<TickMark> ticks, boolean horizontal,
                          boolean reversed, float gap) {
        TickStyle tickStyle = layout.axis.getStyle().getTickStyle();
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(tickStyle.getLineColor());
        float tickLength = 4 * density;
        float edge;
        if (horizontal) {
            edge = reversed ? plot.top : plot.bottom;
            canvas.drawLine(plot.left, edge, plot.right, edge, paint);
        } else {
            edge = reversed ? plot.right : plot.left;
            canvas.drawLine(edge, plot.top, edge, plot.bottom, paint);
        }
        float outward = reversed ? -1 : 1;

        if (tickStyle.areMinorTicksShown() && !layout.isCategory() && ticks.size() > 1) {
            double step = ticks.get(1).getValue() - ticks.get(0).getValue();
            for (TickMark t : ticks) {
                double minor = t.getValue() + step / 2;
                if (minor < layout.max) {
                    float p = horizontal ? toX(plot, layout, minor) : toY(plot, layout, minor);
                    drawTick(canvas, horizontal, edge, p, outward * tickLength / 2);
                }
            }
        }

        textPaint.setTextSize(tickStyle.getLabelTextSize() * scaledDensity);
        textPaint.setColor(tickStyle.getLabelColor());
        double highest = layout.max - (layout.max - layout.min) * 1e-6;
        for (TickMark t : ticks) {
            boolean atHighEnd = t.getValue() >= highest;
            TickMark.ClippingMode mode = layout.axis.getTickMarkClippingModeHigh();
            if (atHighEnd && mode == TickMark.ClippingMode.NEITHER_PERSIST) {
                continue;
            }
            float p = horizontal ? toX(plot, layout, t.getValue()) : toY(plot, layout, t.getValue());
            if (tickStyle.areMajorTicksShown()) {
                drawTick(canvas, horizontal, edge, p, outward * tickLength);
            }
            if (!tickStyle.areLabelsShown() || tickStyle.getLabelTextSize() <= 0) {
                continue;
            }
            if (atHighEnd && mode == TickMark.ClippingMode.TICKS_PERSIST) {
                continue;
            }
            String label = t.getLabelText();
            if (horizontal) {
                float textY = reversed ? edge - gap : edge + gap + textPaint.getTextSize();
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, p, textY, textPaint);
            } else {
                textPaint.setTextAlign(reversed ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float textX = reversed ? edge + gap : edge - gap;
                canvas.drawText(label, textX, p + textPaint.getTextSize() / 3, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawTick(Canvas canvas, boolean horizontal, float edge, float position, float length) {
        if (horizontal) {
            canvas.drawLine(position, edge, position, edge + length, paint);
        } else {
            canvas.drawLine(edge, position, edge - length, position, paint);
        }
    }

    private void drawAnnotations(Canvas canvas, RectF plot, AxisLayout x, AxisLayout y) {
        List<AnnotationsManager.TextAnnotation> annotations = chart.getAnnotationsManager().getAnnotations();
        if (annotations.isEmpty()) {
            return;
        }
        textPaint.setTextSize(12 * scaledDensity);
        textPaint.setColor(Color.DKGRAY);
        for (AnnotationsManager.TextAnnotation a : annotations) {
            if (a.getXAxis() != x.axis || a.getYAxis() != y.axis) {
                continue;
            }
            double vx = x.position(a.getXValue());
            double vy = y.position(a.getYValue());
            if (Double.isNaN(vx) || Double.isNaN(vy)) {
                continue;
            }
            float px = toX(plot, x, vx);
            float py = toY(plot, y, vy) - textPaint.getTextSize();
            ChartUtils.drawText(canvas, a.getText(), px, py, textPaint);
        }
    }

    // ---- pies and donuts --------------------------------------------------------------------

    private void drawPies(Canvas canvas, RectF plot, List<PieDonutSeries<?>> pies) {
        float available = Math.min(plot.width(), plot.height()) / 2;
        float cx = plot.centerX();
        float cy = plot.centerY();
        ShinobiChart.OnPieDonutSliceUpdateListener updateListener = chart.getSliceUpdateListener();
        ShinobiChart.OnPieDonutSliceLabelDrawListener labelListener = chart.getSliceLabelDrawListener();
        Map<PieDonutSlice, PieDonutSeries<?>> labels = new IdentityHashMap<>();
        List<PieDonutSlice> order = new ArrayList<>();

        for (PieDonutSeries<?> series : pies) {
            PieDonutSeriesStyle style = series.getStyle();
            if (style == null) {
                continue;
            }
            List<DataPoint<?, ?>> points = points(series);
            double total = 0;
            for (DataPoint<?, ?> p : points) {
                total += magnitude(p.getY());
            }
            if (total <= 0) {
                continue;
            }
            float outer = available * series.getOuterRadius();
            float inner = available * series.getInnerRadius();
            float direction = series.getDrawDirection() == PieDonutSeries.DrawDirection.CLOCKWISE ? 1 : -1;
            double start = Math.toDegrees(series.getRotation());
            for (int i = 0; i < points.size(); i++) {
                DataPoint<?, ?> p = points.get(i);
                double sweep = 360.0 * magnitude(p.getY()) / total * direction;
                boolean selected = i == series.getSelectedPosition();
                PieDonutSeriesStyle sliceStyle = selected && series.getSelectedStyle() != null ? series.getSelectedStyle() : style;
                double middle = Math.toRadians(start + sweep / 2);
                float shift = selected ? sliceStyle.getProtrusion() * density : 0;
                float sx = cx + (float) Math.cos(middle) * shift;
                float sy = cy + (float) Math.sin(middle) * shift;

                int flavor = pick(sliceStyle.getFlavorColors(), pick(style.getFlavorColors(), DEFAULT_COLORS[i % DEFAULT_COLORS.length], i), i);
                if (sliceStyle.isFlavorShown()) {
                    drawRing(canvas, sx, sy, inner, outer, start, sweep, flavor, sliceStyle.getRadialEffect());
                }
                if (sliceStyle.isCrustShown()) {
                    int crust = pick(sliceStyle.getCrustColors(), pick(style.getCrustColors(), darker(flavor), i), i);
                    float thickness = Math.min(sliceStyle.getCrustThickness() * density, outer - inner);
                    drawRing(canvas, sx, sy, outer - thickness, outer, start, sweep, crust, sliceStyle.getRadialEffect());
                }

                float middleRadius = (inner + outer) / 2;
                float centerX = sx + (float) Math.cos(middle) * middleRadius;
                float centerY = sy + (float) Math.sin(middle) * middleRadius;
                Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                labelPaint.setColor(sliceStyle.getLabelTextColor());
                labelPaint.setTextSize(sliceStyle.getLabelTextSize() * scaledDensity);
                Paint labelBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
                labelBackground.setColor(Color.TRANSPARENT);
                Double y = p.getY() instanceof Number ? ((Number) p.getY()).doubleValue() : null;
                PieDonutSlice slice = new PieDonutSlice(p.getX(), y, (float) middle, centerX, centerY,
                        new PointF(centerX, centerY), label(y), labelPaint, labelBackground);
                if (updateListener != null) {
                    updateListener.onUpdateSlice(slice, series);
                }
                labels.put(slice, series);
                order.add(slice);
                start += sweep;
            }
        }

        // Labels go on top of every slice.
        for (PieDonutSlice slice : order) {
            String text = slice.getLabelText() != null ? slice.getLabelText() : "";
            Rect bounds = new Rect();
            slice.getLabelPaint().getTextBounds(text, 0, text.length(), bounds);
            float halfWidth = bounds.width() / 2f + 4 * density;
            float halfHeight = bounds.height() / 2f + 2 * density;
            Rect labelRect = new Rect(
                    Math.round(slice.getLabelCenter().x - halfWidth), Math.round(slice.getLabelCenter().y - halfHeight),
                    Math.round(slice.getLabelCenter().x + halfWidth), Math.round(slice.getLabelCenter().y + halfHeight));
            if (labelListener != null) {
                labelListener.onDrawLabel(canvas, slice, labelRect, labels.get(slice));
            } else if (!text.isEmpty()) {
                canvas.drawRect(labelRect, slice.getLabelBackgroundPaint());
                ChartUtils.drawText(canvas, text, slice.getLabelCenter().x, slice.getLabelCenter().y, slice.getLabelPaint());
            }
        }
    }

    private void drawRing(Canvas canvas, float cx, float cy, float inner, float outer, double start, double sweep,
                          int color, PieDonutSeries.RadialEffect effect) {
        paint.setShader(null);
        paint.setColor(color);
        if (inner <= 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawArc(new RectF(cx - outer, cy - outer, cx + outer, cy + outer), (float) start, (float) sweep, true, paint);
            return;
        }
        float radius = (inner + outer) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outer - inner);
        paint.setStrokeCap(effect == PieDonutSeries.RadialEffect.ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), (float) start, (float) sweep, false, paint);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    private static double magnitude(Object value) {
        return value instanceof Number ? Math.abs(((Number) value).doubleValue()) : 0;
    }

    private static String label(Double value) {
        if (value == null) {
            return "";
        }
        if (value == Math.rint(value)) {
            return String.valueOf(value.longValue());
        }
        return String.valueOf(value);
    }

    private static int pick(int[] colors, int fallback, int index) {
        return colors.length > 0 ? colors[index % colors.length] : fallback;
    }

    private static int darker(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }

    // ---- legend -----------------------------------------------------------------------------

    private void drawLegend(Canvas canvas, List<Series<?>> entries, float left, float top, int perRow, float rowHeight,
                            float textSize, boolean inside) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float swatch = textSize * 0.8f;
        float x = left;
        float y = top;
        for (int i = 0; i < entries.size(); i++) {
            if (i > 0 && i % perRow == 0) {
                x = left;
                y += rowHeight;
            }
            Series<?> s = entries.get(i);
            float width = swatch + 4 * density + textPaint.measureText(s.getTitle()) + 12 * density;
            if (inside) {
                paint.setShader(null);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.argb(200, 255, 255, 255));
                canvas.drawRect(x, y, x + width, y + rowHeight, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorOf(s));
            float swatchTop = y + (rowHeight - swatch) / 2;
            canvas.drawRect(x, swatchTop, x + swatch, swatchTop + swatch, paint);
            canvas.drawText(s.getTitle(), x + swatch + 4 * density, y + (rowHeight + textSize) / 2 - textSize * 0.15f, textPaint);
            x += width;
        }
    }

    private static int colorOf(Series<?> s) {
        Object style = s.getStyle();
        if (style instanceof BarColumnSeriesStyle) {
            return ((BarColumnSeriesStyle) style).getAreaColor();
        }
        if (style instanceof LineSeriesStyle) {
            return ((LineSeriesStyle) style).getLineColor();
        }
        return Color.GRAY;
    }
}
