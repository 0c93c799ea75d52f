/*
 * Holds one node of an organisation-level tree that Gson reads from JSON and Room stores in the
 * rspOrgLevel table. The stored columns are the id, title, level, parent id, selected flag and
 * has-child flag. The child list and the expanded, multi-type, main-parent and selected-count
 * values exist only in memory. getChildren returns the child list sorted by title, and equality
 * and hashing rest on the id and title together.
 */
package com.valmeza.android.storepulse.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A row is keyed by project type and distribution id together, so the same distribution id can be
 * stored once per project type.
 */
@Entity(tableName = "rspOrgLevel",
        primaryKeys = {"projectType", "distributionId"})
public class OrgLevel implements Serializable {
    // Gson reads any of the listed names into this field but writes only the first one; the other
    // fields with alternates work the same way.
    @SerializedName(value = "dId", alternate = {"dI", "distribId"})
    @NonNull
    @ColumnInfo(name = "distributionId")
    private String distributionId;
    @SerializedName(value = "dTl", alternate = {"dT", "distribTitle"})
    @ColumnInfo(name = "distributionTitle")
    private String distributionTitle;
    @SerializedName(value = "stLvl", alternate = {"sT", "stOrgLvl"})
    @ColumnInfo(name = "stOrgLvl")
    private String stOrgLvl;
    @SerializedName(value = "sel", alternate = {"isSelected", "iL"})
    @ColumnInfo(name = "isSelected")
    private boolean selected;
    @SerializedName(value = "hc", alternate = {"hC", "hasChild"})
    @ColumnInfo(name = "hasChild")
    private boolean hasChild;
    @SerializedName("projectType")
    @ColumnInfo(name = "projectType")
    @NonNull
    private String projectType;
    // Nested child nodes come only from JSON; Room skips this list, so an entity loaded from the
    // table starts with an empty list.
    @SerializedName(value = "cd", alternate = {"cD", "chLvlDt"})
    @Ignore
    private List<OrgLevel> children = new ArrayList<>();
    @SerializedName("expanded")
    @Ignore
    private boolean expanded;
    @SerializedName("isMultiType")
    @Ignore
    private boolean multiType;
    @Ignore
    @SerializedName(value = "isMainParent")
    boolean mainParent;
    @SerializedName(value = "pId", alternate = {"pI", "parentId"})
    @ColumnInfo(name = "parentId")
    private String parentId = "";
    @SerializedName(value = "numberOfChildSelected")
    @Ignore
    int childSelectedCount;

    public OrgLevel() {

    }

    // Copies the id, title, level, selected flag and has-child flag; projectType, parentId and the
    // in-memory flags keep their defaults. The child list is the same list object, so changes to
    // it show through both nodes.
    public OrgLevel(OrgLevel orgLevel) {
        distributionId = orgLevel.distributionId;
        distributionTitle = orgLevel.distributionTitle;
        stOrgLvl = orgLevel.stOrgLvl;
        selected = orgLevel.selected;
         hasChild = orgLevel.hasChild;
        children = orgLevel.children;
    }

    public String getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(String distributionId) {
        this.distributionId = distributionId;
    }

    public String getDistributionTitle() {
        return distributionTitle;
    }

    public void setDistributionTitle(String distributionTitle) {
        this.distributionTitle = distributionTitle;
    }

    public String getStOrgLvl() {
        return stOrgLvl;
    }

    public void setStOrgLvl(String stLvl) {
        this.stOrgLvl = stLvl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public List<OrgLevel> getChildren() {
        // Sorts the stored list in place on every call, so other holders of the list see the new
        // order. Every child must have a non-null title, or compareTo throws. String ordering puts
        // upper case first, so "Zone" sorts before "area".
        Collections.sort(children, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareOrgLevels((OrgLevel) o1, (OrgLevel) o2);
            }

            public int compareOrgLevels(OrgLevel a, OrgLevel b) {
                return a.getDistributionTitle().compareTo(b.getDistributionTitle());
            }
        });
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isMultiType() {
        return multiType;
    }

    public void setMultiType(boolean multiType) {
        this.multiType = multiType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setMainParent(boolean mainParent) {
        this.mainParent = mainParent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrgLevel orgLevel = (OrgLevel) o;
        // Two nodes match when their ids are equal and their titles are equal or both null.
        // projectType is not compared, so the same id and title under two project types count as
        // equal. distributionId must be non-null here.
        return distributionId.equals(orgLevel.distributionId) && (this.distributionTitle != null ? this.distributionTitle.equals(orgLevel.distributionTitle) : orgLevel.distributionTitle == null);
    }

    @Override
    public int hashCode() {
        // Combines the id and title hashes with the usual multiplier of 31, so nodes that are
        // equal under equals get the same hash.
        int result = distributionId != null ? distributionId.hashCode() : 0;
        result = 31 * result + (distributionTitle != null ? distributionTitle.hashCode() : 0);
        return result;
    }

}
