package com.valmeza.android.storepulse.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "leadShipProject")
public class LeadShipProject implements Serializable {

    /**
     * With autoGenerate, an insert whose entityId is 0 lets SQLite assign the next id, while a
     * non-zero value is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("entityId")
    @NonNull
    @ColumnInfo(name = "entityId")
    int entityId;

    @SerializedName("startDateTime")
    @NonNull
    @ColumnInfo(name = "startDateTime")
    public long startDateTime;

    @SerializedName("dueDateTime")
    @NonNull
    @ColumnInfo(name = "dueDateTime")
    public long dueDateTime;

    @SerializedName("projectId")
    @NonNull
    @ColumnInfo(name = "projectId")
    public String projectId = "";

    @SerializedName("projectTitle")
    @NonNull
    @ColumnInfo(name = "projectTitle")
    public String projectTitle = "";

    @SerializedName("status")
    @NonNull
    @ColumnInfo(name = "status")
    private String status = "";

    @SerializedName("priority")
    @NonNull
    @ColumnInfo(name = "priority")
    private String priority = "";

    @SerializedName("startDate")
    @NonNull
    @ColumnInfo(name = "startDate")
    public String startDate = "";

    @SerializedName("dueDate")
    @NonNull
    @ColumnInfo(name = "dueDate")
    public String dueDate = "";

    @SerializedName("projectType")
    @NonNull
    @ColumnInfo(name = "projectType")
    public String projectType = "";

    @SerializedName("projTypeDesc")
    @NonNull
    @ColumnInfo(name = "projTypeDesc")
    private String projTypeDesc = "";

    @SerializedName("legendType")
    @NonNull
    @ColumnInfo(name = "legendType")
    private String legendType = "";

    @SerializedName("legendId")
    @NonNull
    @ColumnInfo(name = "legendId")
    public String legendId = "";

    @SerializedName("legendSpan")
    @NonNull
    @ColumnInfo(name = "legendSpan")
    public String legendSpan = "";


    public int getEntityId() {
        return entityId;
    }
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getProjTypeDesc() {
        return projTypeDesc;
    }

    public void setProjTypeDesc(String projTypeDesc) {
        this.projTypeDesc = projTypeDesc;
    }

    public String getLegendType() {
        return legendType;
    }

    public void setLegendType(String legendType) {
        this.legendType = legendType;
    }

    public String getLegendId() {
        return legendId;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }
    public void setDueDateTime(long dueDateTime) {
        this.dueDateTime = dueDateTime;
    }

    public String getLegendSpan() {
        return legendSpan;
    }

    public void setLegendSpan(String legendSpan) {
        this.legendSpan = legendSpan;
    }

    /**
     * Projects with the same projectId are equal whatever their entityId or other fields. For
     * example, rows with entityId 3 and 7 that both have projectId "P1" count as one entry in a
     * HashSet. The getClass check means a subclass instance never equals a plain LeadShipProject.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        LeadShipProject other = (LeadShipProject) obj;
        // If this projectId is null, the result is true only when the other projectId is also
        // null.
        return this.projectId != null ? this.projectId.equals(other.projectId) :
                this.projectId == null && other.projectId == null;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only projectId, and a null projectId hashes to 0.
        return projectId != null ? projectId.hashCode() : 0;
    }
}
