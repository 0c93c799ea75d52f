/*
 * Holds the fixed and caller-supplied criteria for a roster lookup request. Field initializers set
 * defaults that the constructor does not change, except orgLevel, which is overwritten. Only four
 * getters are exposed; the rest is read only through the fields.
 */
package com.valmeza.android.storemanager.roster.model;

/**
 * POST object for Roster Lookup request.
 */

public class RSMRosterLookupPostObject {
    String[] departmentIds = new String[0];
    /**
     * A fixed default category list sent with every lookup; neither the constructor nor any method
     * changes it.
     */
    String[] categoryIds = new String[]{"D", "DO", "TO", "AB"};
    Boolean hierarchyLocations = false;
    /**
     * Defaults to "-1" and has no setter, so every request carries that value.
     */
    String functionId = "-1";
    String[] employeeIds = new String[0];
    String effDate, endDate, managerId, reporteeType, requestStatus, locationUnitId;
    String orgLevel = "";

    /**
     * Field initializers run before this body, so orgLevel's "" default is replaced by the
     * argument, even when it is null; requestStatus is always set to "".
     */
    public RSMRosterLookupPostObject(String effDate, String endDate, String managerId, String reporteeType, String orgLevel, String locationUnitId) {
        this.requestStatus = "";
        this.effDate = effDate;
        this.endDate = endDate;
        this.managerId = managerId;
        this.reporteeType = reporteeType;
        this.orgLevel = orgLevel;
        this.locationUnitId = locationUnitId;
    }

    public String getManagerId() {
        return managerId;
    }

    public String getLocationUnitId() {
        return locationUnitId;
    }

    public String getReporteeType() {
        return reporteeType;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

}
