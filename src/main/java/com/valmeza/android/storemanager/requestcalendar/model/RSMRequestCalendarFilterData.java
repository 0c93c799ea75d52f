package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of the request calendar filter: a quick filter ("QF"), a request type ("RT") or a
 * request status ("SF"), with its code, display text and whether it is selected.
 */
public class RSMRequestCalendarFilterData implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    @SerializedName("listType")
    private String listType;

    @SerializedName("isSelected")
    private boolean isSelected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    // Code lists such as codeValueMap.RWS_REQ_STATUS carry their entries as codeValue and
    // codeDescription.
    @SerializedName("codeValue")
    private String codeValue;

    @SerializedName("codeDescription")
    private String codeDescription;

    public String getCodeValue() {
        return codeValue;
    }

    public String getCodeDescription() {
        return codeDescription;
    }
}
