/*
 * Pairs a list of pulse feeds with a map from string keys to comment counts. Both are stored by
 * reference, exactly as the caller passed them.
 */
package com.valmeza.android.storepulse.events;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCount;

import java.util.HashMap;
import java.util.List;

public class NavMessageFetchEvent {
    private List<PulseFeed> pulseFeeds;
    /**
     * Declared as HashMap rather than Map, so callers must supply that concrete type.
     */
    private HashMap<String,CommentCount> countDataMap;

    public NavMessageFetchEvent(List<PulseFeed> pulseFeeds, HashMap<String,CommentCount> countDataMap) {
        this.pulseFeeds = pulseFeeds;
        this.countDataMap = countDataMap;
    }

    public List<PulseFeed> getPulseFeeds() {
        return pulseFeeds;
    }

    public HashMap<String,CommentCount> getCountDataMap() {
        return countDataMap;
    }
}
