/*
 * One page of comments as Gson reads it: the server's last fetch time and the list of RspComment
 * entries.
 */
package com.valmeza.android.storepulse.model.pulse.messaging;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentPage {
    @SerializedName("lastFetchTime")
    private long lastFetchTime;

    @SerializedName("commentDataList")
   private List<RspComment> commentDataList;

    public List<RspComment> getCommentDataList() {
        return commentDataList;
    }
}
