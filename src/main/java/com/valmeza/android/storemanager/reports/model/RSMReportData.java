/*
 * Gson-mapped, Java-serializable model of a report response. It holds a list of report folders
 * (RSMReportList), the URLs and option strings used to run and view reports, week lists with their
 * parameter names, unit parameter values and a maximum org level. Each field is bound to its JSON
 * key by @SerializedName, and the getters and setters only read and write the fields with no
 * checks or copies.
 */
package com.valmeza.android.storemanager.reports.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMReportData implements Serializable {
    /**
     * Top level of the nesting: each RSMReportList holds its own list of RSMReportListData
     * entries.
     */
    @SerializedName("reportList")
    private List<RSMReportList> reportList;
    @SerializedName("runUrl")
    private String runUrl;
    @SerializedName("reset")
    private String reset;
    @SerializedName("runOption")
    private String runOption;
    @SerializedName("viewOption")
    private String viewOption;
    /**
     * A list of string lists; the code gives the inner lists no fixed length, so callers must
     * check sizes before indexing.
     */
    @SerializedName("weekList")
    private List<List<String>> weekList;
    @SerializedName("weekParamName")
    private List<String> weekParamName;
    @SerializedName("cognoslogout")
    private String cognoslogout;
    @SerializedName("viewUrl")
    private String viewUrl;
    @SerializedName("nameSpace")
    private String nameSpace;
    @SerializedName("rarAuth")
    private String rarAuth;
    /**
     * The explicit null matches the default, so a response without this key leaves the list null
     * rather than empty.
     */
    @SerializedName("unitParamValue")
    private List<String> unitParamValue = null;
    /**
     * A boxed Integer stays null when the key is absent, so unboxing it into an int would throw a
     * NullPointerException.
     */
    @SerializedName("maxOrgLvl")
    private Integer maxOrgLvl;

    /**
     * Returns null unless the response held maxOrgLvl or the setter was called.
     */
    public Integer getMaxOrgLvl() {
        return maxOrgLvl;
    }

    public void setMaxOrgLvl(Integer maxOrgLvl) {
        this.maxOrgLvl = maxOrgLvl;
    }


    public List<RSMReportList> getReportList() {
        return reportList;
    }

    public void setReportList(List<RSMReportList> reportList) {
        this.reportList = reportList;
    }

    public String getRunUrl() {
        return runUrl;
    }

    public void setRunUrl(String runUrl) {
        this.runUrl = runUrl;
    }

    public String getViewOption() {
        return viewOption;
    }

    public void setViewOption(String viewOption) {
        this.viewOption = viewOption;
    }

    public List<List<String>> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<List<String>> weekList) {
        this.weekList = weekList;
    }

    public List<String> getWeekParamName() {
        return weekParamName;
    }

    public void setWeekParamName(List<String> weekParamName) {
        this.weekParamName = weekParamName;
    }

    public String getCognoslogout() {
        return cognoslogout;
    }

    public void setCognoslogout(String cognoslogout) {
        this.cognoslogout = cognoslogout;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getRarAuth() {
        return rarAuth;
    }

    public void setRarAuth(String rarAuth) {
        this.rarAuth = rarAuth;
    }

    public String getReset() {
        return reset;
    }

    public void setReset(String reset) {
        this.reset = reset;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public List<String> getUnitParamValue() {
        return unitParamValue;
    }

    public void setUnitParamValue(List<String> unitParamValue) {
        this.unitParamValue = unitParamValue;
    }

    public String getRunOption() {
        return runOption;
    }

    public void setRunOption(String runOption) {
        this.runOption = runOption;
    }
}
