package com.valmeza.android.storepulse.events;

/**
 * EventBus event that sets the badge of one landing tab: position is the tab index and count the
 * number shown on it.
 */
public class BadgeEvent {
    private int count;
    private int position;
    private boolean autoRefresh;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }
}
