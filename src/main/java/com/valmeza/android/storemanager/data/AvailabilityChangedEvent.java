package com.valmeza.android.storemanager.data;

/**
 * Posted after an associate's availability, delegation or reporting manager was saved or deleted,
 * so the screens showing that data can report the message and reload. changed says whether the
 * data on the server changed.
 */
public class AvailabilityChangedEvent {

    private final boolean success;
    private final String message;
    private final boolean changed;

    public AvailabilityChangedEvent(boolean success, String message, boolean changed) {
        this.success = success;
        this.message = message;
        this.changed = changed;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isAvailable() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isChanged() {
        return changed;
    }
}
