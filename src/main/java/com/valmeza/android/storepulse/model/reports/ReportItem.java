/*
 * Gson model of one report: its name, path, parent folder name, type and a string list of
 * reportParams. As a ReportNode it is Serializable and shares a type with ReportFolder.
 */
package com.valmeza.android.storepulse.model.reports;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportItem implements ReportNode {
    @SerializedName("name")
    private String name;

    @SerializedName("path")
    private String path;

    @SerializedName("parentFolderName")
    private String parentFolderName;

    @SerializedName("reportParams")
    private List<String> reportParams = new ArrayList<>();

    @SerializedName("type")
    private String type;

    /**
     * This is the only field with a setter, so it can change after parsing; it stays null until
     * the JSON or the setter supplies a value.
     */
    @SerializedName("selectedWalkTypeId")
    private String selectedWalkTypeId;

    public String  getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getParentFolderName() {
        return parentFolderName;
    }

    public String getSelectedWalkTypeId() {
        return selectedWalkTypeId;
    }

    public void setSelectedWalkTypeId(String selectedWalkTypeId) {
        this.selectedWalkTypeId = selectedWalkTypeId;
    }

    public List<String> getReportParams() {
        return reportParams;
    }
}
