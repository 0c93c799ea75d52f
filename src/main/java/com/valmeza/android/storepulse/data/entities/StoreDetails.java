/*
 * Describes one store unit in a hierarchy, which Gson reads from JSON and Room keeps in the
 * storeDetails table under a generated entity id. The unit's name, id, parent unit id, org level
 * and selected flag are stored. The units key, category, multi-type and expanded flags and any
 * child list live only in memory. equals and hashCode use the unit id alone, not the entity id.
 */
package com.valmeza.android.storepulse.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Entity(tableName = "storeDetails")
public class StoreDetails implements Serializable {
    /**
     * With autoGenerate, Room assigns a fresh id on insert when this is 0, which is the default
     * for a new object.
     */
    @SerializedName("entityId")
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "entityId")
    private int entityId;
    @SerializedName("unitName")
    @ColumnInfo(name = "unitName")
    @NonNull
    private String unitName = "";
    @SerializedName("parentUnitId")
    @ColumnInfo(name = "parentUnitId")
    @NonNull
    private String parentUnitId = "";
    @SerializedName("unitId")
    @ColumnInfo(name = "unitId")
    @NonNull
    private String unitId = "";
    @SerializedName("unitskey")
    @Ignore
    private String unitsKey = "";
    @SerializedName("unitCategory")
    @Ignore
    private String unitCategory = "";
    @SerializedName("orgLevel")
    @NonNull
    @ColumnInfo(name = "orgLevel")
    private int orgLevel;
    @SerializedName("isSelected")
    @NonNull
    @ColumnInfo(name = "isSelected")
    private boolean selected;
    @SerializedName("isMultiType")
    @Ignore
    private boolean multiType;
    @SerializedName("expanded")
    @Ignore
    private boolean expanded;
    /**
     * Stays null until setChildren is called or JSON supplies it, so getChildren can return null.
     */
    @Ignore
    @SerializedName("insertedChild")
    ArrayList<StoreDetails> children;

    public StoreDetails() {

    }

    /**
     * Copies the stored fields plus the units key and category; children, multi-type and expanded
     * are not carried over.
     */
    public StoreDetails(StoreDetails storeDetails) {
        entityId = storeDetails.entityId;
        unitsKey = storeDetails.unitsKey;
        unitCategory = storeDetails.unitCategory;

        unitName = storeDetails.unitName;
        parentUnitId = storeDetails.parentUnitId;
        unitId = storeDetails.unitId;
        orgLevel = storeDetails.orgLevel;
        selected = storeDetails.isSelected();
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getParentUnitId() {
        return parentUnitId;
    }

    public void setParentUnitId(String parentUnitId) {
        this.parentUnitId = parentUnitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<StoreDetails> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<StoreDetails> children) {
        this.children = children;
    }

    /**
     * Returns true when the stored level differs from the given one; level 2 against 3 gives true,
     * and 2 against 2 gives false.
     */
    public boolean isOrgLevelDifferent(int level) {
        return orgLevel != level;
    }

    public boolean isMultiType() {
        return multiType;
    }

    public void setMultiType(boolean multiType) {
        this.multiType = multiType;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoreDetails that = (StoreDetails) o;
        // Only unitId decides equality, so two rows with different entity ids but the same unit id
        // count as one, for example in a HashSet.
        return unitId != null ? unitId.equals(that.unitId) : that.unitId == null;
    }

    @Override
    public int hashCode() {
        return unitId != null ? unitId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The unit name is the text form, so anything that prints this object shows the name.
        return getUnitName();
    }
}
