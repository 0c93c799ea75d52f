package com.valmeza.android.storepulse.project.calendar.listeners;

import com.valmeza.android.storepulse.data.entities.PulseFeed;

import java.util.List;

/**
 * A view of the calendar tab (month grid or Gantt table) that CalendarFragment2 hands the loaded
 * feeds to.
 */
public interface CalendarListener {

    void setData(List<PulseFeed> data);

    void refreshData(List<PulseFeed> feeds);
}
