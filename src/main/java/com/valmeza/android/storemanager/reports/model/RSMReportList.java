/*
 * Gson-mapped, Java-serializable model of one report folder. It carries a folder name, org level,
 * scope, a default flag, unit details and the RSMReportListData entries it contains. Getters and
 * setters pass values straight through, and any field missing from the JSON stays null.
 */
package com.valmeza.android.storemanager.reports.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMReportList implements Serializable {
    @SerializedName("folderName")
    private String folderName;
    /**
     * Boxed, so a missing value is null and callers must check before unboxing.
     */
    @SerializedName("orgLevel")
    private Integer orgLevel;
    @SerializedName("scope")
    private String scope;
    /**
     * Each entry is an RSMReportListData; null when the JSON omits the key.
     */
    @SerializedName("reportList")
    private List<RSMReportListData> reportList = null;
    @SerializedName("unitDetailList")
    private List<List<String>> unitDetailList = null;
    /**
     * The JSON key "default" is a Java keyword, so the field is named _default and exposed through
     * getDefault and setDefault; it may be null.
     */
    @SerializedName("default")
    private Boolean _default;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public Integer getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(Integer orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public List<RSMReportListData> getReportList() {
        return reportList;
    }

    public void setReportList(List<RSMReportListData> reportList) {
        this.reportList = reportList;
    }

    public List<List<String>> getUnitDetailList() {
        return unitDetailList;
    }

    public void setUnitDetailList(List<List<String>> unitDetailList) {
        this.unitDetailList = unitDetailList;
    }

    public Boolean getDefault() {
        return _default;
    }

    public void setDefault(Boolean _default) {
        this._default = _default;
    }
}
