/*
 * Mutable holder for one pulse feed and four extra settings. Only the feed comes through the
 * constructor, and every other field keeps its Java default, false or 0, until its setter runs.
 */
package com.valmeza.android.storepulse.events;

import com.valmeza.android.storepulse.data.entities.PulseFeed;

public class FeedEvent {
    private PulseFeed pulseFeed;
    private boolean showDetails;
    /**
     * Zero by default, which cannot be told apart from a real first position, so callers that need
     * a position must call setPosition.
     */
    private int position;
    private boolean forCal;
    private boolean onSetResult;

    public FeedEvent(PulseFeed pulseFeed) {
        this.pulseFeed = pulseFeed;
    }

    public PulseFeed getPulseFeed() {
        return pulseFeed;
    }

    public void setPulseFeed(PulseFeed pulseFeed) {
        this.pulseFeed = pulseFeed;
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isForCal() {
        return forCal;
    }

    public void setForCal(boolean forCal) {
        this.forCal = forCal;
    }

    public boolean isOnSetResult() {
        return onSetResult;
    }

    public void setOnSetResult(boolean onSetResult) {
        this.onSetResult = onSetResult;
    }
}
