/*
 * Built once and never changed: all six values come through the constructor and there are no
 * setters, so each query needs a new instance. Gson writes it as the request body under the
 * annotated keys.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Asks the hierarchy context for a unit's hierarchy map and the active delegation functions of an
 * employee over a date range (yyyyMMdd).
 */
public class RSMHierarchyContextFetchPostData implements Serializable {

    @SerializedName("unitId")
    private String unitId;
    /**
     * The two flags choose which parts are asked for; with both false the body asks for neither.
     */
    @SerializedName("fetchUnitHierarchies")
    private boolean fetchUnitHierarchies;
    @SerializedName("fetchActiveDelegations")
    private boolean fetchActiveDelegations;
    @SerializedName("employeeId")
    private String employeeId;
    /**
     * Both dates are yyyyMMdd strings, unlike the Integer dates in RSMReportingHierarchyData, so
     * the caller formats them as text before building the body.
     */
    @SerializedName("effectiveDate")
    private String effectiveDate;
    @SerializedName("endDate")
    private String endDate;

    public RSMHierarchyContextFetchPostData(String unitId, boolean fetchUnitHierarchies, boolean fetchActiveDelegations,
                                            String employeeId, String effectiveDate, String endDate) {
        this.unitId = unitId;
        this.fetchUnitHierarchies = fetchUnitHierarchies;
        this.fetchActiveDelegations = fetchActiveDelegations;
        this.employeeId = employeeId;
        this.effectiveDate = effectiveDate;
        this.endDate = endDate;
    }
}
