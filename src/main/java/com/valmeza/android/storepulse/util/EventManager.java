package com.valmeza.android.storepulse.util;

import com.valmeza.android.storepulse.events.BadgeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the count of feed updates that arrived since the incoming list was last refreshed, and
 * tells the screens about it with a {@link BadgeEvent} for the tab at the current position.
 */
public class EventManager {
    private static EventManager instance;

    private int count;
    private int position;
    private boolean updated;

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    private EventManager() {
    }

    public synchronized void setCount(int count) {
        this.count = count;
        if (count == 0) {
            updated = false;
        }
    }

    public synchronized void setPosition(int position) {
        this.position = position;
    }

    /**
     * A notifiable feed arrived: it is counted and the badge is posted, asking the list to offer a
     * refresh.
     */
    public synchronized void setUpdated(boolean updated) {
        this.updated = updated;
        if (updated) {
            count++;
            notifyUpdate();
        }
    }

    public synchronized void notifyUpdate() {
        BadgeEvent event = new BadgeEvent();
        event.setCount(count);
        event.setPosition(position);
        event.setAutoRefresh(updated);
        EventBus.getDefault().post(event);
    }
}
