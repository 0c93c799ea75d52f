package com.valmeza.android.storemanager.calendar;

import java.io.Serializable;

/**
 * The colours configured for the associate availability statuses ("assocAvailColor" in the UI
 * customization), stored under ASSOC_AVAIL_COLOUR. A status without a configured colour is null.
 */
public class AssocAvailColour implements Serializable {

    private String availableColour;
    private String unavailableColour;
    private String dayOffColour;
    private String timeOffColour;

    public String getAvailableColour() {
        return availableColour;
    }

    public String getUnavailableColour() {
        return unavailableColour;
    }

    public String getDayOffColour() {
        return dayOffColour;
    }

    public String getTimeOffColour() {
        return timeOffColour;
    }
}
