package com.valmeza.android.storemanager.requestcalendar.model;

/**
 * EventBus event that sets the badge of one request-details tab: position is the tab index and
 * count the number shown on it.
 */
public class BadgeEvent {

    private final int position;
    private final int count;

    public BadgeEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }
}
