/*
 * Gson model for the data part of a comments response, reached through
 * CommentsEnvelope.getResponse(): PulseFeed entries, CommentCount records and a fetch time, each
 * bound by its SerializedName key.
 */
package com.valmeza.android.storepulse.model.comments;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCount;

import java.io.Serializable;
import java.util.List;

public class CommentsData implements Serializable {

    /**
     * Gson fills the fields after calling this constructor, so a key missing from the JSON leaves
     * its list null.
     */
    public CommentsData(){}
    @SerializedName("commentDataList")
    private List<PulseFeed> commentDataList;


    @SerializedName("lastFetchTime")
    private long lastFetchTime;

    @SerializedName("countData")
    private List<CommentCount> countData;

    public List<PulseFeed> getCommentDataList() {
        return commentDataList;
    }

    public List<CommentCount> getCountData() {
        return countData;
    }

}
