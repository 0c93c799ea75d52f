// Stand-in for the commercial ShinobiCharts library: drawing helpers.
package com.shinobicontrols.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class ChartUtils {

    private ChartUtils() {
    }

    /** Draws text centred on (centerX, centerY); a text with line breaks is drawn line by line. */
    public static void drawText(Canvas canvas, String text, float centerX, float centerY, Paint paint) {
        if (text == null || text.isEmpty()) {
            return;
        }
        String[] lines = text.split("\n");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float top = centerY - lineHeight * lines.length / 2f;
        Paint.Align oldAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], centerX, top + lineHeight * i - metrics.ascent, paint);
        }
        paint.setTextAlign(oldAlign);
    }
}
