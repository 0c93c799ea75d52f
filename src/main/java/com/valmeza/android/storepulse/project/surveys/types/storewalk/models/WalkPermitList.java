/*
 * Holder that Gson fills from the "walkPermitList" key. getWalkPermitList returns that list as is,
 * or null if the key was missing.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WalkPermitList {
    @SerializedName("walkPermitList")
    ArrayList<WalkPermit> walkPermitList;

    public ArrayList<WalkPermit> getWalkPermitList() {
        return walkPermitList;
    }
}
