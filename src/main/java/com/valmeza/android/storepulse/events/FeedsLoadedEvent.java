/*
 * Carries a list of pulse feeds and a paging flag. The list is stored by reference.
 */
package com.valmeza.android.storepulse.events;

import com.valmeza.android.storepulse.data.entities.PulseFeed;

import java.util.List;

public class FeedsLoadedEvent {
    private boolean isPaging;
    private List<PulseFeed> pulseFeeds;

    /**
     * The single-argument form leaves isPaging false, so a list passed this way reads as not
     * paging.
     */
    public FeedsLoadedEvent(List<PulseFeed> pulseFeeds) {
        this.pulseFeeds = pulseFeeds;
    }

    public FeedsLoadedEvent(boolean isPaging, List<PulseFeed> pulseFeeds) {
        this.isPaging = isPaging;
        this.pulseFeeds = pulseFeeds;
    }

    public boolean isPaging() {
        return isPaging;
    }

    public List<PulseFeed> getPulseFeeds() {
        return pulseFeeds;
    }
}
