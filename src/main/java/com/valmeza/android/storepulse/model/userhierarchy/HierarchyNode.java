package com.valmeza.android.storepulse.model.userhierarchy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One node of the user's org hierarchy (or one role): its id and name, its type ("A" marks the
 * admin level) and its state ("A" for an added unit).
 */
public class HierarchyNode implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("state")
    private String state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }
}
