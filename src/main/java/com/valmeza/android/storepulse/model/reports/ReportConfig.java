/*
 * Gson model of report settings: run and view URLs, an auth value, run and view options, parameter
 * name and value lists, and a list of ReportFolder entries, each holding ReportItem reports. It is
 * Serializable, so the whole tree can be placed in an Intent or Bundle as one object.
 */
package com.valmeza.android.storepulse.model.reports;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportConfig implements Serializable{
    @SerializedName("maxOrgLvl")
    private int maxOrgLvl;

    @SerializedName("rarAuth")
    private String rarAuth;

    @SerializedName("runUrl")
    private String runUrl;

    @SerializedName("nameSpace")
    private String nameSpace;

    @SerializedName("runOption")
    private String runOption;

    @SerializedName("viewOption")
    private String viewOption;

    @SerializedName("viewUrl")
    private String viewUrl;

    /**
     * The list fields start as empty ArrayLists, which remain when the key is absent, but an
     * explicit JSON null makes Gson set the field to null.
     */
    @SerializedName("weekParamName")
    private List<String> weekParamName = new ArrayList<>();

    @SerializedName("reportList")
    private List<ReportFolder> reportList = new ArrayList<>();

    @SerializedName("unitParamValue")
    private List<String> unitParamValue = new ArrayList<>();

    public List<ReportFolder> getReportList() {
        return reportList;
    }

    public String getRunUrl() {
        return runUrl;
    }

    public String getRarAuth() {
        return rarAuth;
    }

    public String getViewOption(){
        return viewOption;
    }

    public List<String> getUnitParamValue() {
        return unitParamValue;
    }

    public String getRunOption(){
        return runOption;
    }
}
