/*
 * Gson model that reads the walkTypeList JSON array into a list of ModelInfo entries. Gson fills
 * the field, and callers read it through the getter.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WalkTypeList {

    @SerializedName("walkTypeList")
    ArrayList<ModelInfo> walkTypeList;

    public ArrayList<ModelInfo> getWalkTypeList() {
        return walkTypeList;
    }
}
