/*
 * Pairs a list of RSMAvailabilityData entries with separately set String fields and boolean flags.
 * Nothing here derives the strings or flags from the list, so whoever fills the object keeps them
 * consistent. The class carries no Gson annotations and no logic beyond plain getters and setters.
 */
package com.valmeza.android.storemanager.roster.model;

import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of this object also serializes the list and each element in it, so it
 * succeeds only when the list is null or its elements are serializable.
 */
public class RSMAvailabilityListDataModel implements Serializable {

    /**
     * The reference is stored as given, with no copy. The getter hands back the same list, so
     * changes made through either side are visible to the other. It stays null until
     * setListOfAvailability is called.
     */
    private ArrayList<RSMAvailabilityData> listOfAvailability;

    /**
     * Boolean flags default to false and String fields default to null until their setters run.
     */
    private boolean isSelected;
    private boolean isActiveNow, isApproved;
    private String displayEffDate, displayEndDate;
    private String displayRequestedOnDate;
    private String displayStatus, displayApproveDeclineDate, displayReason, displayAvailabilityType;
    private boolean isDeclined;

    public String getDisplayEffDate() {
        return displayEffDate;
    }

    public void setDisplayEffDate(String displayEffDate) {
        this.displayEffDate = displayEffDate;
    }

    public String getDisplayEndDate() {
        return displayEndDate;
    }

    public void setDisplayEndDate(String displayEndDate) {
        this.displayEndDate = displayEndDate;
    }

    /**
     * The boolean accessors follow the JavaBeans form: isActiveNow() reads the flag and
     * setActiveNow(boolean) writes it. The field keeps the "is" prefix, but the setter name drops
     * it.
     */
    public boolean isActiveNow() {
        return isActiveNow;
    }

    public void setActiveNow(boolean activeNow) {
        isActiveNow = activeNow;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDisplayRequestedOnDate() {
        return displayRequestedOnDate;
    }

    public void setDisplayRequestedOnDate(String displayRequestedOnDate) {
        this.displayRequestedOnDate = displayRequestedOnDate;
    }

    public boolean isDeclined() {
        return isDeclined;
    }

    public void setDeclined(boolean declined) {
        isDeclined = declined;
    }

    public String getDisplayApproveDeclineDate() {
        return displayApproveDeclineDate;
    }

    public void setDisplayApproveDeclineDate(String displayApproveDeclineDate) {
        this.displayApproveDeclineDate = displayApproveDeclineDate;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public String getDisplayReason() {
        return displayReason;
    }

    public void setDisplayReason(String displayReason) {
        this.displayReason = displayReason;
    }

    public String getDisplayAvailabilityType() {
        return displayAvailabilityType;
    }

    public void setDisplayAvailabilityType(String displayAvailabilityType) {
        this.displayAvailabilityType = displayAvailabilityType;
    }

    public ArrayList<RSMAvailabilityData> getListOfAvailability() {
        return listOfAvailability;
    }

    public void setListOfAvailability(ArrayList<RSMAvailabilityData> listOfAvailability) {
        this.listOfAvailability = listOfAvailability;
    }
}
