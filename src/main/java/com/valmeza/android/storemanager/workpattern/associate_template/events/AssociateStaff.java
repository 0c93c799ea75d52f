package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A schedule template (work pattern) of the unit, or an associate it is mapped to, as the
 * template lists and the map-to choices show it. selected is local check-box state.
 */
public class AssociateStaff implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("personId")
    private int personId;
    @SerializedName("displayName")
    private String displayName;
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPersonId() {
        return personId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
