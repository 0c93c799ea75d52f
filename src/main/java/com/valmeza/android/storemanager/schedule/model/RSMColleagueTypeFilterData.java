/*
 * Describes one colleague-type filter option: its type text, whether it is selected, and a
 * selectedType string, read by Gson or built with the three-argument constructor.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Responsible for holding the data specific to colleague filter type.
 */
public class RSMColleagueTypeFilterData implements Serializable {
    @SerializedName("colleagueType")
    String colleagueType;
    @SerializedName("isSelected")
    boolean isSelected;
    @SerializedName("selectedType")
    String selectedType;

    /**
     * Leaves both strings null and isSelected false until the setters run.
     */
    public RSMColleagueTypeFilterData() {
    }

    /**
     * The type argument goes into colleagueType; all three values are stored without checks.
     */
    public RSMColleagueTypeFilterData(String type, boolean isSelected, String selectedType) {
        this.colleagueType = type;
        this.isSelected = isSelected;
        this.selectedType = selectedType;
    }

    public String getColleagueType() {
        return colleagueType;
    }

    public void setColleagueType(String staffGrpType) {
        this.colleagueType = staffGrpType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }
}
