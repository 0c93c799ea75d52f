/*
 * Callback for availability details: one method receives the loaded display data, the other
 * reports that the details are invalid.
 */
package com.valmeza.android.storemanager.requestcalendar.addavail.listener;

import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDetailsDisplayData;

public interface AvailDetailsListener {
    void onAvailDetailsLoaded(RSMAvailDetailsDisplayData details);
    void onAvailDetailsInvalid();
}
