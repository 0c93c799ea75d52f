/*
 * Mutable holder for one pulse feed and two flags. Both constructors take the feed and the
 * incoming flag, and only the three-argument constructor also sets the second flag.
 */
package com.valmeza.android.storepulse.events;

import com.valmeza.android.storepulse.data.entities.PulseFeed;

public class UpdateEvent {
    private PulseFeed pulseFeed;
    private boolean newIncomingFeed;
    private boolean newCalFeed;

    /**
     * Leaves newCalFeed false, so this form is the same as passing false as the third argument.
     */
    public UpdateEvent(PulseFeed pulseFeed, boolean newIncomingFeed) {
        this.pulseFeed = pulseFeed;
        this.newIncomingFeed = newIncomingFeed;
    }

    public UpdateEvent(PulseFeed pulseFeed, boolean newIncomingFeed, boolean newCalFeed) {
        this.pulseFeed = pulseFeed;
        this.newIncomingFeed = newIncomingFeed;
        this.newCalFeed = newCalFeed;
    }

    public PulseFeed getPulseFeed() {
        return pulseFeed;
    }

    public void setPulseFeed(PulseFeed pulseFeed) {
        this.pulseFeed = pulseFeed;
    }

    public boolean isNewIncomingFeed() {
        return newIncomingFeed;
    }

    public void setNewIncomingFeed(boolean newIncomingFeed) {
        this.newIncomingFeed = newIncomingFeed;
    }

    public boolean isNewCalFeed() {
        return newCalFeed;
    }

    public void setNewCalFeed(boolean newCalFeed) {
        this.newCalFeed = newCalFeed;
    }
}
