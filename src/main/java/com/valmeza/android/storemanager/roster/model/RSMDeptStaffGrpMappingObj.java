/*
 * Pairs a department id with a staff group id, both strings that Gson reads from the keys of the
 * same names; a missing key leaves null, and the setters allow a row to be built in code.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One department to staff group mapping row of a unit.
 */
public class RSMDeptStaffGrpMappingObj implements Serializable {

    @SerializedName("deptId")
    private String deptId;
    @SerializedName("staffGrpId")
    private String staffGrpId;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getStaffGrpId() {
        return staffGrpId;
    }

    public void setStaffGrpId(String staffGrpId) {
        this.staffGrpId = staffGrpId;
    }
}
