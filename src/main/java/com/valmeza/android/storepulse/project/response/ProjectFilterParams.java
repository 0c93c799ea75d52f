/*
 * Carries project filter criteria from JSON: calendar type, department, executive level, project
 * types, selected legends, priority, date range, profile, view, title and three further flags.
 * Every value, dates and flags included, is kept as a string, and the class declares no accessors.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;

public class ProjectFilterParams {
    @SerializedName("calType")
    private String calType;
    @SerializedName("deptId")
    private String deptId;
    @SerializedName("execLevel")
    private String execLevel;
    @SerializedName("projTypes")
    private String projTypes;
    @SerializedName("selLegends")
    private String selLegends;
    @SerializedName("priority")
    private String priority;
    @SerializedName("includeExtra")
    private String includeExtra;
    @SerializedName("fldCreatedProj")
    private String fldCreatedProj;
    @SerializedName("selectView")
    private String selectView;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("fromDate")
    private String fromDate;
    @SerializedName("toDate")
    private String toDate;
    @SerializedName("myCreatedProj")
    private String myCreatedProj;
    @SerializedName("projTitle")
    private String projTitle;
}
