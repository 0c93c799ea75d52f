/*
 * Bundles the data read back for editing an alternate work location: a list of associate detail
 * records, two lists of unit records, and an eligibility flag, each filled by Gson from the JSON
 * key shown. The accessors hand back and store the list references themselves, with no copying.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

import java.io.Serializable;
import java.util.List;

public class RSMAlternateWorkLocationEditaDataModel implements Serializable {
    /**
     * The lists start as null and stay null when the JSON lacks the key, so callers must check for
     * null as well as for an empty list. The fields have no access modifier, so code in the same
     * package can reach them without the accessors.
     */
    @SerializedName("associateAdvancedDetailsList")
    List<RSMSchActiveUsersData> associateAdvancedDetailsList = null;

    @SerializedName("unitBasicDetailsList")
    List<RSMCurrentUnitData> unitBasicDetailsList = null;
    @SerializedName("unitBasicDetailsHierarchyList")
    List<RSMCurrentUnitData> unitBasicDetailsHierarchyList = null;

    /**
     * This is a primitive boolean, so a missing key reads as false rather than as unknown.
     */
    @SerializedName("employeeEligibility")
    boolean employeeEligibility;
    public List<RSMCurrentUnitData> getUnitBasicDetailsHierarchyList() {
        return unitBasicDetailsHierarchyList;
    }

    public void setUnitBasicDetailsHierarchyList(List<RSMCurrentUnitData> unitBasicDetailsHierarchyList) {
        this.unitBasicDetailsHierarchyList = unitBasicDetailsHierarchyList;
    }






    public List<RSMSchActiveUsersData> getAssociateAdvancedDetailsList() {
        return associateAdvancedDetailsList;
    }

    public void setAssociateAdvancedDetailsList(List<RSMSchActiveUsersData> associateAdvancedDetailsList) {
        this.associateAdvancedDetailsList = associateAdvancedDetailsList;
    }



    public List<RSMCurrentUnitData> getUnitBasicDetailsList() {
        return unitBasicDetailsList;
    }

    public void setUnitBasicDetailsList(List<RSMCurrentUnitData> unitBasicDetailsList) {
        this.unitBasicDetailsList = unitBasicDetailsList;
    }

    public boolean isEmployeeEligibility() {
        return employeeEligibility;
    }

    public void setEmployeeEligibility(boolean employeeEligibility) {
        this.employeeEligibility = employeeEligibility;
    }


}
