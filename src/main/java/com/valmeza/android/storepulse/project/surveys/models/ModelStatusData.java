/*
 * Holds two lists of TabInfo read from the JSON keys "C" and "R", the same letters that
 * TabInfo.getSwStatusCode and getFormStatusCode return.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.util.ArrayList;

public class ModelStatusData extends BaseResponse {
    @SerializedName("C")
    ArrayList<TabInfo> statusC;
    @SerializedName("R")
    ArrayList<TabInfo> statusR;

    public ArrayList<TabInfo> getStatusR() {
        return statusR;
    }

    public ArrayList<TabInfo> getStatusC() {
        return statusC;
    }
}
