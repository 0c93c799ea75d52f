package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A schedule template (work pattern) of the unit, as the template lists and the map-to choices
 * show it; the copy-to screen reads its id and name as person id and display name. selected is
 * local check-box state.
 */
public class AssociateStaff implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPersonId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
