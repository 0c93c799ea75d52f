/*
 * One entry in a feed's history thread as Gson reads it. All fields except userLevel are strings
 * taken from the JSON. Four getters expose result, action sequence, user name and creation time.
 */
package com.valmeza.android.storepulse.model.pulse.history;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;

public class FeedThread {

    @SerializedName("actionSeq")
    private String actionSeq;
    @SerializedName("result")
    private String result;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userLevel")
    private int userLevel;
    @SerializedName("feedKey")
    private String feedKey;
    @SerializedName("formParams")
    private String formParams;
    @SerializedName("actionId")
    private String actionId;
    @SerializedName("commentFlag")
    private String commentFlag;
    @SerializedName("creationTime")
    private String creationTime;
    @SerializedName("userName")
    private String userName;
    @SerializedName("requestParams")
    private String requestParams;
    @SerializedName("paramParams")
    private String paramParams;
    @SerializedName("formFlag")
    private String formFlag;
    @SerializedName("attachFlag")
    private String attachFlag;
    @SerializedName("contextParams")
    private String contextParams;
    @SerializedName("attachments")
    private String attachments;

    public String getResult() {
        return result;
    }

    public String getActionSeq() {
        // Only actionSeq goes through AppUtils.decodeText, with false as its second argument. The
        // other getters return the raw JSON strings.
        return AppUtils.decodeText(actionSeq,false);
    }

    public String getUserName() {
        return userName;
    }

    public String getCreationTime() {
        return creationTime;
    }
}
