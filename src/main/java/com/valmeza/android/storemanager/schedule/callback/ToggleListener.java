package com.valmeza.android.storemanager.schedule.callback;

/**
 * Each method turns one control on or off; who is passed unchanged with every call.
 */
public interface ToggleListener {
    void setSearchEnabled(String who, boolean state);

    void setFilterEnabled(String who, boolean state);

    void setLegendVisible(String who, boolean state);

    void setOptionsEnabled(String who, boolean state);

    void setPublishEnabled(String who, boolean state);

    void setCalendarEnabled(String who, boolean state);
}
