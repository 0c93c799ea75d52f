/*
 * The choices offered when commenting: reason codes and message targets, read from JSON keys that
 * contain spaces.
 */
package com.valmeza.android.storepulse.model.pulse.messaging;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentCodes implements Serializable {

    @SerializedName("Reason Code")
    private List<ReasonOption> reasonCodes;

    @SerializedName("Sent To")
    private List<MessageTarget> sentTo;


    public List<ReasonOption> getReasonCodes() {
        return reasonCodes;
    }

    public List<MessageTarget> getSentTo() {
        return sentTo;
    }

    /**
     * Gson calls this constructor, so both lists start empty. They stay empty when a key is
     * missing, and are replaced when the key is present.
     */
    public CommentCodes() {
        reasonCodes = new ArrayList<>();
        sentTo = new ArrayList<>();
    }
}
