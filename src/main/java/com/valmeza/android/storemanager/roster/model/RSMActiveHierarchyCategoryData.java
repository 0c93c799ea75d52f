/*
 * Both fields are strings that Gson reads from the keys of the same names and leaves null when a
 * key is missing; the setters let an entry be built in code, and Serializable lets it be passed
 * between screens.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An active reporting hierarchy category: its id and the description shown for it.
 */
public class RSMActiveHierarchyCategoryData implements Serializable {

    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("description")
    private String description;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
