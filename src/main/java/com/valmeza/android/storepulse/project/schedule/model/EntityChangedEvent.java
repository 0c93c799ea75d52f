package com.valmeza.android.storepulse.project.schedule.model;

/**
 * Posted on the EventBus after the selection under a distribution (org level) changed.
 */
public class EntityChangedEvent {

    private String distributionId;

    public EntityChangedEvent(String distributionId) {
        this.distributionId = distributionId;
    }

    public String getDistributionId() {
        return distributionId;
    }
}
