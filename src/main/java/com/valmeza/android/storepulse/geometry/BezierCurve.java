package com.valmeza.android.storepulse.geometry;

/**
 * Cubic Bezier segment over four TimedPoints. setPoints keeps the given references, so later
 * changes to those points also change the curve.
 */
public class BezierCurve {
    public TimedPoint start;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint end;

    public BezierCurve setPoints(TimedPoint startP,
                                 TimedPoint control1P,
                                 TimedPoint control2P,
                                 TimedPoint endP) {
        start = startP;
        control1 = control1P;
        control2 = control2P;
        end = endP;
        return this;
    }

    /** Divides the curve into parts to approximate its length. */
    public float computeLength() {
        double originalX = 0;
        double originalY = 0;
        double x;
        double y;
        float length = 0;

        // Approximate the Bezier curve with 10 straight lines.
        for (int i = 0; i <= 10; i++) {
            float t = (float)i / 10;

            x = evaluate(t, start.posX, control1.posX, control2.posX, end.posX);
            y = evaluate(t, start.posY, control1.posY, control2.posY, end.posY);

            // The first sample only seeds the previous point.
            if (i > 0) {
                // Calculate the distance of the straight line.
                double dx = x - originalX;
                double dy = y - originalY;
                length += Math.sqrt(dx*dx + dy*dy);
            }

            originalX = x;
            originalY = y;
        }
        return length;
    }

    // Calculates the cubic bezier formula at parameter [t].
    public double evaluate (float t, float p0, float p1, float p2, float p3) {
        double u = 1.0 - t;
        return p0 * u * u * u + p1 * 3.0 * u * u * t + p2 * 3.0 * u * t * t + p3 * t * t * t;
    }
}
