/*
 * Mutable holder for two TimedPoint references; set returns this so calls chain.
 */
package com.valmeza.android.storepulse.geometry;

public class PointPair {
    public TimedPoint first;
    public TimedPoint second;

    public PointPair set(TimedPoint one, TimedPoint two) {
        first = one;
        second = two;
        return this;
    }
}
