package com.valmeza.android.storepulse.model.userhierarchy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Carries OrgUnit's fields without unitName.
 */
public class UnitSummary {

    @SerializedName("unitId")
    private String unitId;

    @SerializedName("orgLevel")
    private String orgLevel;

    @SerializedName("orgCategory")
    private String orgCategory;

    @SerializedName("parentUnitId")
    private String parentUnitId;

    @SerializedName("deptIds")
    private ArrayList<String> deptIds;

    @SerializedName("profileIds")
    private ArrayList<String> profileIds;

    @SerializedName("unitIds")
    private ArrayList<String> unitIds;

    /**
     * Returns the deserialized list itself, not a copy; null when the JSON omits the key.
     */
    public ArrayList<String> getDeptIds() {
        return deptIds;
    }

    public ArrayList<String> getProfileIds() {
        return profileIds;
    }

    /**
     * The units picked in the user's hierarchy; an empty list, kept on the object, when the JSON
     * omits the key.
     */
    public ArrayList<String> getUnitIds() {
        if (unitIds == null) {
            unitIds = new ArrayList<>();
        }
        return unitIds;
    }
}
