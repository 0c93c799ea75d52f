package com.valmeza.android.storepulse.model.pulse.messaging;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room row and Gson model for one comment. The primary key is feedKey, msgId and formTraceId, so
 * one message id may repeat across feeds and forms.
 */
@Entity(tableName = "rspComment", primaryKeys = {"feedKey", "msgId", "formTraceId"})
public class RspComment implements Serializable {

    @SerializedName("formTraceId")
    @ColumnInfo(name = "formTraceId")
    private long formTraceId;

    @SerializedName("showUnread")
    @ColumnInfo(name = "showUnread")
    private boolean showUnread;


    @SerializedName("showReply")
    @ColumnInfo(name = "showReply")
    private boolean showReply;

    // String columns are @NonNull with "" defaults because Room makes them NOT NULL. The setters
    // accept null, so callers must not pass it.
    @NonNull
    @SerializedName("clusterId")
    @ColumnInfo(name = "clusterId")
    private String clusterId = "";

    @NonNull
    @SerializedName("link")
    @ColumnInfo(name = "link")
    private String link = "";

    @SerializedName("reasonCode")
    @ColumnInfo(name = "reasonCode")
    @NonNull
    private String reasonCode = "";

    @NonNull
    @SerializedName("assignUser")
    @ColumnInfo(name = "assignUser")
    private String assignUser = "";

    @SerializedName("msgMainId")
    @ColumnInfo(name = "msgMainId")
    private int msgMainId;

    @NonNull
    @SerializedName("profileId")
    @ColumnInfo(name = "profileId")
    private String profileId = "";

    @NonNull
    @SerializedName("userId")
    @ColumnInfo(name = "userId")
    private String userId = "";

    @SerializedName("domainId")
    @ColumnInfo(name = "domainId")
    private int domainId;

    @NonNull
    @SerializedName("assignProfile")
    @ColumnInfo(name = "assignProfile")
    private String assignProfile = "";

    @SerializedName("msgId")
    @ColumnInfo(name = "msgId")
    private int msgId;

    @SerializedName("creationTime")
    @ColumnInfo(name = "creationTime")
    private long creationTime;

    @NonNull
    @SerializedName("reasonText")
    @ColumnInfo(name = "reasonText")
    private String reasonText = "";

    @NonNull
    @SerializedName("messageStatus")
    @ColumnInfo(name = "messageStatus")
    private String messageStatus = "";

    @NonNull
    @SerializedName("internal")
    @ColumnInfo(name = "internal")
    private String internal = "";

    @NonNull
    @SerializedName("displayDate")
    @ColumnInfo(name = "displayDate")
    private String displayDate = "";

    // 0 when the JSON carries no parent id.
    @SerializedName("msgParentId")
    @ColumnInfo(name = "msgParentId")
    private int msgParentId;

    @NonNull
    @SerializedName("messageType")
    @ColumnInfo(name = "messageType")
    private String messageType = "";

    @NonNull
    @SerializedName("assignDept")
    @ColumnInfo(name = "assignDept")
    private String assignDept = "";

    @NonNull
    @SerializedName("plainComment")
    @ColumnInfo(name = "plainComment")
    private String plainComment = "";

    @NonNull
    @SerializedName("attachmentNames")
    @ColumnInfo(name = "attachmentNames")
    private String attachmentNames = "";

    @NonNull
    @SerializedName("assignStore")
    @ColumnInfo(name = "assignStore")
    private String assignStore = "";

    @NonNull
    @SerializedName("keyDescription")
    @ColumnInfo(name = "keyDescription")
    private String keyDescription = "";

    @NonNull
    @SerializedName("comment")
    @ColumnInfo(name = "comment")
    private String comment = "";

    @NonNull
    @SerializedName("deptId")
    @ColumnInfo(name = "deptId")
    private String deptId = "";

    @NonNull
    @SerializedName("storeId")
    @ColumnInfo(name = "storeId")
    private String storeId = "";

    // An int here, while CommentCount keys feeds by a String.
    @SerializedName("feedKey")
    @ColumnInfo(name = "feedKey")
    private int feedKey;

    // Set when the object is created, including by Room and Gson, unless a stored or JSON value
    // overwrites it. nanoTime has an arbitrary origin, so these values only order objects within
    // one process run.
    @SerializedName("insertionTime")
    @ColumnInfo(name = "insertionTime")
    private long insertionTime = System.nanoTime();

    @SerializedName("lastUpdateTime")
    @ColumnInfo(name = "lastUpdateTime")
    private long lastUpdateTime;

    @NonNull
    @SerializedName("creatorId")
    @ColumnInfo(name = "creatorId")
    private String creatorId = "";

    @SerializedName("enableComment")
    @ColumnInfo(name = "enableComment")
    private boolean enableComment;

    public RspComment getParent() {
        return parent;
    }

    // Not a column; Room leaves it null when loading.
    @Ignore
    private  RspComment parent;


    @NonNull
    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(@NonNull String creatorId) {
        this.creatorId = creatorId;
    }


    public boolean isEnableComment() {
        return enableComment;
    }

    public void setEnableComment(boolean enableComment) {
        this.enableComment = enableComment;
    }

    public boolean isShowUnread() {
        return showUnread;
    }

    public void setShowUnread(boolean showUnread) {
        this.showUnread = showUnread;
    }

    public boolean isShowReply() {
        return showReply;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    public long getFormTraceId() {
        return formTraceId;
    }

    // Takes a boxed Long; passing null throws NullPointerException on unboxing.
    public void setFormTraceId(Long formTraceId) {
        this.formTraceId = formTraceId;
    }

    // Unread means status "N" in any case, on a message from someone else; your own messages never
    // count. For example, status "n", userId "u2" and myUserId "u1" give true.
    public boolean isUnreadFor(String myUserId) {
        return "N".equalsIgnoreCase(getMessageStatus()) && !getUserId().equals(myUserId);
    }

    // Cache for getFrom. It is not a column, so it is rebuilt after each load.
    @Ignore
    private String from;

    // Parses keyDescription once and caches "From". Empty or malformed JSON is logged and yields
    // null. A missing "From" also leaves the cache null, so parsing repeats on the next call.
    // Example: {"From":"Store 5"} gives "Store 5".
    public String getFrom() {
        if (TextUtils.isEmpty(from)) {
            try {
                JSONObject description = new JSONObject(keyDescription);
                if (description.has("From")) {
                    from = description.getString("From");
                }
            } catch (JSONException e) {
                AppLogger.logException("RSPComment", e);
            }
        }
        return from;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @NonNull
    public String getLink() {
        return link;
    }

    // getLink is declared @NonNull, so null must not be passed here.
    public void setLink(String link) {
        this.link = link;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getAssignUser() {
        return assignUser;
    }

    public void setAssignUser(String assignUser) {
        this.assignUser = assignUser;
    }

    public int getMsgMainId() {
        return msgMainId;
    }

    public void setMsgMainId(int msgMainId) {
        this.msgMainId = msgMainId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public String getAssignProfile() {
        return assignProfile;
    }

    public void setAssignProfile(String assignProfile) {
        this.assignProfile = assignProfile;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public String getReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getInternal() {
        return internal;
    }

    public void setInternal(String internal) {
        this.internal = internal;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public int getMsgParentId() {
        return msgParentId;
    }

    public void setMsgParentId(int msgParentId) {
        this.msgParentId = msgParentId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getAssignDept() {
        return assignDept;
    }

    public void setAssignDept(String assignDept) {
        this.assignDept = assignDept;
    }

    // Returned as stored, without the decoding that getComment applies.
    public String getPlainComment() {
        return plainComment;
    }

    public void setPlainComment(String plainComment) {
        this.plainComment = plainComment;
    }

    public String getAttachmentNames() {
        return attachmentNames;
    }

    public void setAttachmentNames(String attachmentNames) {
        this.attachmentNames = attachmentNames;
    }

    public String getAssignStore() {
        return assignStore;
    }

    public void setAssignStore(String assignStore) {
        this.assignStore = assignStore;
    }

    public String getKeyDescription() {
        return keyDescription;
    }

    public void setKeyDescription(String keyDescription) {
        this.keyDescription = keyDescription;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getComment() {
        // Decoded on every read while the field keeps its stored form. Passing the result back to
        // setComment stores decoded text.
        return AppUtils.decodeText(comment,false);
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getFeedKey() {
        return feedKey;
    }

    public void setFeedKey(int feedKey) {
        this.feedKey = feedKey;
    }

    public long getInsertionTime() {
        return insertionTime;
    }

    public void setInsertionTime(long insertionTime) {
        this.insertionTime = insertionTime;
    }


    // No-argument constructor used by Room and Gson; the field defaults and insertionTime are set
    // here.
    public RspComment() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RspComment variable = (RspComment) o;
        // Equality uses msgId alone, not the full primary key, so rows for the same message under
        // different feeds or forms compare equal.
        return msgId == variable.msgId ;
    }
}
