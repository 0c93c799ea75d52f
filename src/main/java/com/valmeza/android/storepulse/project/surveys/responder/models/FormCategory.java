/*
 * Gson-mapped category with a domain id, category id, name and description; only the id and name
 * have getters, while every field is public and can be read directly.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FormCategory implements Serializable {
    @SerializedName("domainId")
    public long domainId;

    @SerializedName("categoryId")
    public String categoryId;

    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("categoryDesc")
    public String categoryDesc;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
