/*
 * Gson model for a sync response body: RspComment records, PulseFeed project entries, CommentCount
 * records and a fetch time, read back through plain getters. Unlike CommentsData, its comment list
 * holds RspComment rather than PulseFeed.
 */
package com.valmeza.android.storepulse.model.comments;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCount;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;

import java.util.List;

public class SyncData {

    @SerializedName("commentDataList")
    private List<RspComment> commentDataList;

    @SerializedName("projDataList")
    private List<PulseFeed> projDataList;

    @SerializedName("countData")
    private List<CommentCount> countData;

    /**
     * Stays 0 when the JSON has no lastFetchTime, since Gson leaves the primitive at its default.
     */
    @SerializedName("lastFetchTime")
    private long lastFetchTime;

    public SyncData() {
    }

    public List<RspComment> getCommentDataList() {
        return commentDataList;
    }

    public long getLastFetchTime() {
        return lastFetchTime;
    }

    public List<PulseFeed> getProjDataList() {
        return projDataList;
    }

    public List<CommentCount> getCountData() {
        return countData;
    }
}
