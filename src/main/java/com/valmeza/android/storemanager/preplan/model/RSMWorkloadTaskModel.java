/*
 * Describes one workload task as Gson parses it: ids and a date key, loosely typed basic details,
 * lists of assignment rules and anchors, one calculation-details object and a workload value. It
 * only nests the other task models, so reading a full task walks from this object into
 * getAssignmentDetails, getAnchors and getWorkCalcDetails, each of which may return null.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMWorkloadTaskModel implements Serializable
{

    @SerializedName("taskId")
    private Integer taskId;
    @SerializedName("dateSkey")
    private Integer dateSkey;
    @SerializedName("unitId")
    private String unitId;
    /**
     * Typed Object, so Gson stores a JSON object here as a map with no fixed schema, and numbers
     * inside it come back as Double.
     */
    @SerializedName("basicDetails")
    private Object basicDetails;
    /**
     * The explicit null matches the default. A payload without either key leaves that list null
     * rather than empty, so callers must check before iterating.
     */
    @SerializedName("assignmentDetails")
    private List<RSMWorkloadTaskAssignmentDetails> assignmentDetails = null;
    @SerializedName("anchors")
    private List<RSMWorkloadTaskAnchorModel> anchors = null;
    @SerializedName("workCalcDetails")
    private RSMWorkloadTaskCalcDetails workCalcDetails;
    /**
     * Kept apart from the workload inside workCalcDetails, so the two can differ, and setting one
     * leaves the other untouched.
     */
    @SerializedName("workload")
    private Double workload;

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Object getBasicDetails() {
        return basicDetails;
    }

    public void setBasicDetails(Object basicDetails) {
        this.basicDetails = basicDetails;
    }

    public List<RSMWorkloadTaskAssignmentDetails> getAssignmentDetails() {
        return assignmentDetails;
    }

    public void setAssignmentDetails(List<RSMWorkloadTaskAssignmentDetails> assignmentDetails) {
        this.assignmentDetails = assignmentDetails;
    }

    public List<RSMWorkloadTaskAnchorModel> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<RSMWorkloadTaskAnchorModel> anchors) {
        this.anchors = anchors;
    }

    public RSMWorkloadTaskCalcDetails getWorkCalcDetails() {
        return workCalcDetails;
    }

    public void setWorkCalcDetails(RSMWorkloadTaskCalcDetails workCalcDetails) {
        this.workCalcDetails = workCalcDetails;
    }

    public Integer getDateSkey() {
        return dateSkey;
    }

    public void setDateSkey(Integer dateSkey) {
        this.dateSkey = dateSkey;
    }

    public Double getWorkload() {
        return workload;
    }

    public void setWorkload(Double workload) {
        this.workload = workload;
    }
}
