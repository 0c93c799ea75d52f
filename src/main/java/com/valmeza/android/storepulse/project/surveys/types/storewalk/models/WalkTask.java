/*
 * Serializable walk task that Gson fills from JSON, with public fields as well as getters and
 * setters. Tasks sort by sequenceNo in ascending order, so sorting a list of them puts them in
 * sequence. Two tasks are equal when their task ids match, and hashCode is built on that same id.
 * Ordering ignores taskId, so two tasks with the same sequenceNo compare as 0 even when equals is
 * false. Equality likewise ignores sequenceNo.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WalkTask implements Serializable, Comparable {

    /**
     * duration, sequenceNo, clusterChildId and executionLevel are primitive ints, so Gson leaves
     * each at 0 when its key is absent. A task without "sequenceNo" therefore sorts alongside any
     * task numbered 0.
     */
    @SerializedName("duration")
    public int duration;

    @SerializedName("taskName")
    public String taskName;

    @SerializedName("sequenceNo")
    public int sequenceNo;

    @SerializedName("formulaId")
    public String formulaId;

    @SerializedName("clusterChildId")
    public int clusterChildId;

    @SerializedName("permitDesc")
    public String permitDesc;

    @SerializedName("category")
    public String category;

    @SerializedName("taskId")
    public String taskId;

    @SerializedName("createdBy")
    public String createdBy;

    @SerializedName("assignedProfile")
    public String assignedProfile;

    @SerializedName("executionLevel")
    public int executionLevel;

    @SerializedName("modelId")
    public String modelId;

    @SerializedName("formTraceId")
    public String formTraceId;

    @SerializedName("taskNotes")
    public String taskNotes;

    @SerializedName("taskPlainNotes")
    public String taskPlainNotes;

    @SerializedName("attachmentInfo")
    public String attachmentInfo;

    @SerializedName("respDepartment")
    public String respDepartment;

    @SerializedName("domainId")
    public String domainId;

    @SerializedName("creationTime")
    public String creationTime;

    /**
     * The class implements raw Comparable, so the argument arrives as Object and is cast. Passing
     * anything that is not a WalkTask throws ClassCastException, and the comparison itself is left
     * to compareBySequenceNo.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        WalkTask walkTask = (WalkTask) o;
        return compareBySequenceNo(walkTask);
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskNotes() {
        return this.taskNotes;
    }

    public String getAttachmentInfo() {
        return this.attachmentInfo;
    }

    public String getPermitDesc() {
        return permitDesc;
    }

    public int getExecutionLevel() {
        return executionLevel;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getModelId() {
        return modelId;
    }

    public int getDuration() {
        return duration;
    }

    public String getRespDepartment() {
        return respDepartment;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getAssignedProfile() {
        return assignedProfile;
    }

    public String getCategory() {
        return category;
    }

    public String getFormTraceId() {
        return formTraceId;
    }

    public int getClusterChildId() {
        return clusterChildId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskNotes(String taskNotes) {
        this.taskNotes = taskNotes;
    }

    public void setPermitDesc(String permitDesc) {
        this.permitDesc = permitDesc;
    }

    public void setExecutionLevel(int executionLevel) {
        this.executionLevel = executionLevel;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRespDepartment(String respDepartment) {
        this.respDepartment = respDepartment;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setAssignedProfile(String assignedProfile) {
        this.assignedProfile = assignedProfile;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFormTraceId(String formTraceId) {
        this.formTraceId = formTraceId;
    }

    public void setClusterChildId(int clusterChildId) {
        this.clusterChildId = clusterChildId;
    }


    /**
     * Boxes this task's sequenceNo and uses Integer.compareTo, which gives -1, 0 or 1 and cannot
     * overflow the way subtraction can. For 3 against 7 the result is -1, for 7 against 3 it is 1,
     * and equal numbers give 0. No other field takes part.
     */
    public int compareBySequenceNo(@NonNull WalkTask walkTask) {
        return Integer.valueOf(this.getSequenceNo()).compareTo(walkTask.getSequenceNo());
    }

    @Override
    public boolean equals(Object other) {

        // return false if the other object is
        // not a WalkTask object
        if (this == other)
            return true;

        if (!(other instanceof WalkTask))
            return false;

        WalkTask otherTask = (WalkTask) other;
        // tasks are equal when their task ids are equal (or both null)
        boolean isEqual = true;
        // When this id is set, String.equals decides, and it returns false for a null other id.
        // When this id is null, the default true survives only if the other id is also null. So
        // "T1" and "T1" match, "T1" and null don't, and null and null do.
        if (this.taskId != null) {
            isEqual = this.taskId.equals(otherTask.taskId);
        } else if (otherTask.taskId != null) {
            isEqual = false;
        }

        return isEqual;
    }

    /**
     * A null id hashes to 0, in line with equals treating two null ids as equal. Any change to how
     * equals compares tasks has to be made here too.
     */
    @Override
    public int hashCode() {
        // consistent with equals: based on the task id only
        return this.taskId != null ? this.taskId.hashCode() : 0;
    }
}
