package com.valmeza.android.storepulse.geometry;

/** Represents an input point sampled at a certain time. */
public class TimedPoint {
    public float posX;
    public float posY;
    public long timeMillis;

    /**
     * Stamps the point with the current wall-clock time, so call this when the sample arrives.
     */
    public TimedPoint setPosition(float x, float y) {
        posX = x;
        posY = y;
        timeMillis = System.currentTimeMillis();
        return this;
    }

    /** Returns the speed in pixels per millisecond; a NaN result becomes 0. */
    public float speedFrom(TimedPoint from) {
        // speed != speed holds only for NaN, as with zero distance over zero elapsed time. A
        // nonzero distance over zero time gives Infinity, which is returned unchanged.
        float speed = distanceFrom(from) / (timeMillis - from.timeMillis);
        return speed != speed ? 0f : speed;
    }

    public float distanceFrom(TimedPoint from) {
        return (float) Math.sqrt(Math.pow(from.posX - posX, 2) + Math.pow(from.posY - posY, 2));
    }
}
