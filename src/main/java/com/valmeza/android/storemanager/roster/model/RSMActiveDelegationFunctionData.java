/*
 * Gson fills functionId and description from the JSON keys of the same names, leaving null for a
 * missing key; the setters let code build or change an entry, and Serializable lets it travel in a
 * Bundle.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A function that can be delegated, as listed by the server's active delegation functions.
 */
public class RSMActiveDelegationFunctionData implements Serializable {

    @SerializedName("functionId")
    private String functionId;
    @SerializedName("description")
    private String description;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
