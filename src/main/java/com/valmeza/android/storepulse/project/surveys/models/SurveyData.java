/*
 * Holds one fetched batch of walks with counts, comments and a fetch time, as read by Gson from a
 * response body. Walks arrive under either walkList or modelList, and setters let callers replace
 * the walks, the comments and the fetch time.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyData implements Serializable {

    /**
     * Gson fills walks from whichever of walkList or modelList is present; alternate names apply
     * only when reading.
     */
    @SerializedName(value = "", alternate = {"walkList", "modelList"})
    private ArrayList<SurveyWalk> walks;


    /**
     * The four counts come from hyphenated JSON keys and stay 0 when absent.
     */
    @SerializedName("create-count")
    private int createCount;

    @SerializedName("submit-count")
    private int submitCount;

    @SerializedName("act-on-create-count")
    private int actOnCreateCount;

    @SerializedName("act-on-submit-count")
    private int actOnSubmitCount;

    @SerializedName("commentDataList")
    private List<RspComment> comments;

    @SerializedName("lastFetchTime")
    private long lastFetchTime;

    public ArrayList<SurveyWalk> getWalks() {
        return walks;
    }

    public List<RspComment> getComments() {
        return comments;
    }

    public void setComments(List<RspComment> comments) {
        this.comments = comments;
    }

    public long getLastFetchTime() {
        return lastFetchTime;
    }

    public void setLastFetchTime(long lastFetchTime) {
        this.lastFetchTime = lastFetchTime;
    }

    public void setWalks(ArrayList<SurveyWalk> walks) {
        this.walks = walks;
    }
}
