package com.valmeza.android.storemanager.calendar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Class LandingConfig that holds landing configuration
 */
public class LandingConfig implements Serializable {

    /**
     * determines if DLS landing is displayed for schedule view or not
     */
    @SerializedName("showDLSLandingForScheduleView")
    private Boolean dlsLandingForSchedule;

    /**
     * determines if myWork integration is enabled for phones
     */
    @SerializedName("enableMyworkIntegrationPhone")
    private Boolean myworkIntegrationPhone;

    /**
     * determines if myWork integration is enabled for tablets
     */
    @SerializedName("enableMyworkIntegrationTablet")
    private Boolean myworkIntegrationTablet;

    /**
     * determines if incoming landing is enabled for phones
     */
    @SerializedName("enableIncomingLandingPhone")
    private Boolean incomingLandingPhone;

    /**
     * determines if incoming landing is enabled for tablets
     */
    @SerializedName("enableIncomingLandingTablet")
    private Boolean incomingLandingTablet;

    /**
     * determines default landing page in phones
     */
    @SerializedName("defaultLandingPageForPhoneApp")
    private String landingPageForPhone;

    /**
     * determines if native cognos reports are enabled or not
     */
    @SerializedName("nativeCognosReports")
    private Boolean nativeCognosReports;

    /**
     * determines if graphs in forecast should be displayed or not
     */
    @SerializedName("displayGraphsInForecastView")
    private Boolean graphsInForecastView;

    /**
     * Gets graphs in forecast view
     *
     * @return the graphs in forecast view
     */
    public Boolean getGraphsInForecastView() {
        // All flags are Boolean wrappers that Gson fills by their @SerializedName keys. A key
        // missing from the JSON leaves the value null, so check for null before unboxing.
        return graphsInForecastView;
    }

    /**
     * Gets landing page for phone
     *
     * @return the landing page for phone
     */
    public String getLandingPageForPhone() {
        // Null when defaultLandingPageForPhoneApp is absent from the JSON.
        return landingPageForPhone;
    }

    /**
     * Gets dls landing for schedule
     *
     * @return the dls landing for schedule
     */
    public Boolean getDlsLandingForSchedule() {
        // Null when showDLSLandingForScheduleView is absent, so it is not the same as false.
        return dlsLandingForSchedule;
    }

    /**
     * Gets native cognos reports
     *
     * @return the native cognos reports
     */
    public Boolean getNativeCognosReports() {
        return nativeCognosReports;
    }

    /**
     * Sets native cognos reports
     *
     * @param nativeCognosReports native cognos reports flag
     */
    public void setNativeCognosReports(Boolean nativeCognosReports) {
        // This is the only setter, so nativeCognosReports is the only flag that can be changed
        // after parsing.
        this.nativeCognosReports = nativeCognosReports;
    }

}
