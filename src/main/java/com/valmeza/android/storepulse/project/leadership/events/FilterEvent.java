package com.valmeza.android.storepulse.project.leadership.events;

/**
 * Posted by the leadership calendar filter when it closes; refresh tells the calendar to load its
 * period again with the new filter.
 */
public class FilterEvent {

    private boolean refresh;

    public FilterEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
