package com.valmeza.android.storemanager.requestcalendar.model;

import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;

/**
 * Row callbacks of the phone request lists: a tap on the row, and a tap on its more-options
 * button.
 */
public interface RequestListItemClickListener {

    void requestListClicked(RSMWeeklyRequestData requestData);

    void requestMoreOptionClicked(RSMWeeklyRequestData requestData);
}
