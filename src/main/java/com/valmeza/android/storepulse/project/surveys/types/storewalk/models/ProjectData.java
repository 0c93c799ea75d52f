/*
 * Serializable project header that Gson fills from JSON. It carries the project's id, title,
 * department, model, assigned profile, domain, form trace and creation details. Every field is
 * public, so callers may read or write it directly. Getters exist for only some of the fields, and
 * category, respDepartment, createdBy, creationTime and projectType have none.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProjectData implements Serializable {
    @SerializedName("department")
    public String department;

    @SerializedName("projectId")
    public String projectId;

    @SerializedName("projectTitle")
    public String projectTitle;

    /**
     * executionLevel is a boxed Integer, so it stays null when the JSON has no such key, and
     * getExecutionLevel can then return null; unboxing it into an int would throw.
     */
    @SerializedName("executionLevel")
    public Integer executionLevel;

    @SerializedName("permitDesc")
    public String permitDesc;

    @SerializedName("modelId")
    public String modelId;

    @SerializedName("category")
    public String category;

    @SerializedName("respDepartment")
    public String respDepartment;

    @SerializedName("createdBy")
    public String createdBy;

    @SerializedName("domainId")
    public String domainId;

    @SerializedName("formTraceId")
    public String formTraceId;

    @SerializedName("assignedProfile")
    public String assignedProfile;

    @SerializedName("creationTime")
    public String creationTime;

    @SerializedName("projectType")
    public String projectType;

    public String getDepartment() {
        return department;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public Integer getExecutionLevel() {
        return executionLevel;
    }

    public String getPermitDesc() {
        return permitDesc;
    }

    public String getModelId() {
        return modelId;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getFormTraceId() {
        return formTraceId;
    }

    public String getAssignedProfile() {
        return assignedProfile;
    }
}
