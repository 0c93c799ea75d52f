/*
 * Unit tree data: a list of OrgLevel entries from the "maxOrgLevel" key and a single OrgLevel from
 * "mUnitHierarchyData". Only the single OrgLevel can be replaced after parsing.
 */
package com.valmeza.android.storepulse.model.addtask;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.OrgLevel;

import java.io.Serializable;
import java.util.List;

public class UnitHierarchy implements Serializable {

    /**
     * No empty-list default, so this is null when the key is absent.
     */
    @SerializedName("maxOrgLevel")
    private List<OrgLevel> maxOrgLevels;

    @SerializedName("mUnitHierarchyData")
    private OrgLevel unitHierarchyData;

    public List<OrgLevel> getMaxOrgLevels() {
        return maxOrgLevels;
    }

    public OrgLevel getUnitHierarchyData() {
        return unitHierarchyData;
    }

    public void setUnitHierarchyData(OrgLevel unitHierarchyData) {
        this.unitHierarchyData = unitHierarchyData;
    }
}
