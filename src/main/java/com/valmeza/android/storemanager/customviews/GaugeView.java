/*
 * Draws a half-circle gauge of red, orange and green arcs labeled 0, 50, 75 and 100, with a needle
 * whose angle comes from the static RSMRQSDetailsFragment.gaugeAngle. onMeasure sets arcBounds
 * inset 100 px from each edge, and onDraw and drawNeedle both derive positions from that
 * rectangle. Angles follow the canvas convention, clockwise from the positive x axis, so the arcs
 * run from 180 (left) through 270 (top) to 360 (right).
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.mystore.details.RSMRQSDetailsFragment;
import com.reflexisinc.reflexissm41.R;

public class GaugeView extends View {
    private static final String logTag = "$" + GaugeView.class.getSimpleName() + "$";
    Context context;
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] sweeps;
    /**
     * Arc i starts at startAngles[i] and sweeps sweeps[i] degrees, giving 180-270, 270-315 and
     * 315-360. Each label sits at the end of its arc.
     */
    float[] startAngles = {180, 270, 315};
    String[] labels = {"50", "75", "100"};
    RectF arcBounds = null;
    int needleAngle = 0;
    Paint labelPaint;
    float[] defaultSweeps = {90f, 45f, 45};

    public GaugeView(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    private void initialize() {
        arcBounds = new RectF();
        labelPaint = new Paint();
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(40f);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // A working copy of defaultSweeps, filled element by element.
        sweeps = new float[defaultSweeps.length];
        for (int i = 0; i < defaultSweeps.length; i++) {
            sweeps[i] = defaultSweeps[i];
        }
    }

    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        super.onMeasure(measuredWidth, measuredHeight);
        try {
            final int W = getMeasuredWidth();
            final int H = getMeasuredHeight();
            // Insets the arc rectangle 100 px on every side, so its center is the view center. For
            // example, a 600x600 view gives bounds 100..500 and center (300,300).
            arcBounds.set(100f, 100f, W - 100, H - 100);
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] colors = new int[]{ContextCompat.getColor(context, R.color.rsm_Red), ContextCompat.getColor(context, R.color.rsm_rqs_orange), ContextCompat.getColor(context, R.color.rsm_Green)};
        // centerX equals width/2, so labelRadius = width/2 - 50; width 600 gives 250, which is 25
        // px outside the arc stroke's outer edge at 225.
        float labelRadius = (arcBounds.centerX() - 50);
        // label "0" at the start of the arc, offset by half the view size
        float xPos = (float) (labelRadius * Math.cos(Math.PI)) + (getWidth() / 2);
        float yPos = (float) (labelRadius * Math.sin(Math.PI)) + (getHeight() / 2);
        // cos(PI) = -1 and sin(PI) is about 0, so "0" lands at x = width/2 - labelRadius, y =
        // height/2, which is (50, 300) for a 600x600 view.
        canvas.drawText("0", xPos, yPos, labelPaint);
        for (int i = 0; i < sweeps.length; i++) {
            arcPaint.setStrokeWidth(50);
            arcPaint.setStyle(Paint.Style.STROKE);
            // The first arc always starts at a literal 180 degrees, and later arcs start at their
            // startAngles entry. startAngles[0] is used only to place the "50" label.
            if (i == 0) {
                Path path = new Path();
                arcPaint.setColor(colors[i]);
                path.addArc(arcBounds, 180, sweeps[i]);
                canvas.drawPath(path, arcPaint);
            } else {
                float sweepVal = 0;
                needleAngle = (int) sweeps[i - 1] + 180;
                sweepVal = sweeps[i] - 0;
                arcPaint.setColor(colors[i]);
                Path path = new Path();
                path.addArc(arcBounds, startAngles[i], sweepVal);
                canvas.drawPath(path, arcPaint);
            }

            // label at the end of each arc segment
            if (i != 0) {
                if (i == 1) {
                    xPos = (float) (labelRadius * Math.cos(((sweeps[i] + startAngles[i]) * Math.PI) / 180)) + (getWidth() / 2);
                    yPos = (float) (labelRadius * Math.sin(((sweeps[i] + startAngles[i]) * Math.PI) / 180)) + (getHeight() / 2);
                } else if (i == 2) {
                    // Pushes the "100" label, at angle 360, 10 px further out horizontally than
                    // the others.
                    xPos = (float) ((labelRadius + 10) * Math.cos(((sweeps[i] + startAngles[i]) * Math.PI) / 180)) + (getWidth() / 2);
                    yPos = (float) ((labelRadius) * Math.sin(((sweeps[i] + startAngles[i]) * Math.PI) / 180)) + (getHeight() / 2);
                }
            } else {
                xPos = (float) (labelRadius * Math.cos(((sweeps[i] + startAngles[i]) * Math.PI) / 180)) + (getWidth() / 2);
                yPos = (float) (labelRadius * Math.sin(((sweeps[i] + startAngles[i]) * Math.PI) / 180)) + (getHeight() / 2);
            }
            canvas.drawText(labels[i], xPos, yPos, labelPaint);
            // Called once per segment, so the last needle drawn sits on top of all three arcs.
            drawNeedle(canvas);
        }
    }

    private void drawNeedle(Canvas canvas) {
        Paint circle = new Paint();
        circle.setStrokeWidth(10);
        circle.setColor(Color.BLACK);
        circle.setStyle(Paint.Style.FILL);
        float centerX = arcBounds.centerX();
        float centerY = arcBounds.centerY();
        // Needle length is width/2 - 75. For width 600 that is 225, reaching the outer edge of the
        // 50 px stroke centered on the arc radius of 200.
        float radius = arcBounds.centerX() - 75; // needle length
        // Adding 180 maps gaugeAngle 0 to the left end, 90 to straight up and 180 to the right
        // end, matching the 0 and 100 labels.
        double needleAngle = RSMRQSDetailsFragment.gaugeAngle + 180f;
        double angleRadians = (float) ((needleAngle * Math.PI) / 180);
        double xPos = (float) (centerX + Math.cos(angleRadians) * radius);
        double yPos = (float) (centerY + radius * Math.sin(angleRadians));
        canvas.drawCircle(centerX, centerY, 15, circle);
        Path needle = new Path();
        // Traces a thin wedge: 6 px above and below the center, narrowing to 2 px either side of
        // the tip. The offsets are always along the y axis, whatever the needle angle.
        needle.moveTo(centerX, centerY);
        needle.lineTo(centerX, centerY + 6);
        needle.lineTo((float) xPos, (float) yPos + 2);
        needle.lineTo((float) xPos, (float) yPos);
        needle.lineTo((float) xPos, (float) yPos - 2);
        needle.lineTo(centerX, centerY - 6);
        needle.lineTo(centerX, centerY);
        Paint needlePaint = new Paint();
        needlePaint.setColor(Color.BLACK);
        needlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        needle.close();
        canvas.drawPath(needle, needlePaint);
    }

}
