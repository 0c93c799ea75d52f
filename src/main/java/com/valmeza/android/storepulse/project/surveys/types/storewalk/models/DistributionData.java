/*
 * Gson fills this holder from the "distributionList" JSON key, and the getter returns that list,
 * or null when the key was absent.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DistributionData {
    @SerializedName("distributionList")
    ArrayList<DistributionItem> distributionList;

    public ArrayList<DistributionItem> getDistributionList() {
        return distributionList;
    }
}
