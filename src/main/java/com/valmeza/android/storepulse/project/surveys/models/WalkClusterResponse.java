/*
 * Carries the cluster records of a walk as WalkAssignment items, together with two review-submit
 * flags and an info message, on top of BaseResponse. Every value comes from JSON and has a plain
 * getter and setter.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.util.ArrayList;

public class WalkClusterResponse extends BaseResponse {
    @SerializedName("enableReviewSubmit")
    boolean enableReviewSubmit;

    @SerializedName("reviewSubmitFlag")
    boolean reviewSubmitFlag;

    @SerializedName("infoMessage")
    String infoMessage;

    public boolean getReviewSubmitFlag() {
        return reviewSubmitFlag;
    }

    public void setReviewSubmitFlag(boolean reviewSubmitFlag) {
        this.reviewSubmitFlag = reviewSubmitFlag;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    public boolean getEnableReviewSubmit() {
        return enableReviewSubmit;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed into
     * the field.
     */
    public void setEnableReviewSubmit(Boolean enableReviewSubmit) {
        this.enableReviewSubmit = enableReviewSubmit;
    }

    /**
     * Null when clusterList is absent from the JSON; the getter and setter pass the list by
     * reference.
     */
    @SerializedName("clusterList")
    ArrayList<WalkAssignment> clusterList;

    public ArrayList<WalkAssignment> getClusterList() {
        return clusterList;
    }

    public void setClusterList(ArrayList<WalkAssignment> clusterList) {
        this.clusterList = clusterList;
    }
}
