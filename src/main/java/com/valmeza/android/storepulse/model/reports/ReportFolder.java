/*
 * Gson model of one report folder: its name, scope name, scope and org level, its ReportItem list,
 * and unit and walk-type tables stored as lists of string rows. Implementing ReportNode makes it
 * Serializable and lets code hold folders and reports under one type.
 */
package com.valmeza.android.storepulse.model.reports;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportFolder implements ReportNode {

    @SerializedName("folderName")
    private String folderName;

    @SerializedName("scopeName")
    private String scopeName;

    @SerializedName("orgLevel")
    private int orgLevel;

    @SerializedName("scope")
    private String scope;

    @SerializedName("reportList")
    private List<ReportItem> reportList = new ArrayList<>();

    /**
     * Each inner list is one row of strings, and no column count is enforced when the JSON is
     * read.
     */
    @SerializedName("unitDetailList")
    private List<List<String>> unitDetailList = new ArrayList<>();

    @SerializedName("walkTypeList")
    private List<List<String>> walkTypeList = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public String getScopeName() {
        return scopeName;
    }


    public List<ReportItem> getReportList() {
        return reportList;
    }

    public List<List<String>> getUnitDetailList() {
        return unitDetailList;
    }

    public List<List<String>> getWalkTypeList() {
        return walkTypeList;
    }
}
