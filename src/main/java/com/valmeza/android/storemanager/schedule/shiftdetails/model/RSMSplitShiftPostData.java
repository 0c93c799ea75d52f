/*
 * Gson-mapped payload pairing a list of action strings with a reason code. The field postArray is
 * read and written under the JSON key "actions", so renaming the Java field leaves the wire format
 * unchanged.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RSMSplitShiftPostData {

    @SerializedName("actions")
    ArrayList<String> postArray;
    @SerializedName("reasonCd")
    String reasonCd;

    public RSMSplitShiftPostData(ArrayList<String> postArray, String reasonCd) {
        this.postArray = postArray;
        this.reasonCd = reasonCd;
    }

    public ArrayList<String> getPostArray() {
        return postArray;
    }

    public void setPostArray(ArrayList<String> postArray) {
        this.postArray = postArray;
    }

    public String getReasonCd() {
        return reasonCd;
    }

    public void setReasonCd(String reasonCd) {
        this.reasonCd = reasonCd;
    }
}
