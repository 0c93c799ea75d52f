/*
 * History payload: an info message plus the ordered list of FeedThread entries, both read by Gson.
 */
package com.valmeza.android.storepulse.model.pulse.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryData {

    @SerializedName("infoMsg")
    private String infoMsg;
    @SerializedName("feedThreads")
    private List<FeedThread> feedThreads;

    public List<FeedThread> getFeedThreads() {
        return feedThreads;
    }

    public String getInfoMsg() {
        return infoMsg;
    }
}
