/*
 * Holds a pulse feed and a parent flag that the constructor does not set, so isParent reads false
 * until setParent is called.
 */
package com.valmeza.android.storepulse.events;

import com.valmeza.android.storepulse.data.entities.PulseFeed;

public class ClusterEvent {
    private PulseFeed pulseFeed;
    /**
     * Defaults to false, as a Java boolean field.
     */
    private boolean isParent;

    public ClusterEvent(PulseFeed pulseFeed) {
        this.pulseFeed = pulseFeed;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public PulseFeed getPulseFeed() {
        return pulseFeed;
    }

    public void setPulseFeed(PulseFeed pulseFeed) {
        this.pulseFeed = pulseFeed;
    }
}
