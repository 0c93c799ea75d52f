/*
 * Represents one walk record as read by Gson: ids, times, a status, a tab code, a set of action
 * flags, and offline and cluster data. Identity rests on formTraceId and modelId, which equals
 * compares and which @NonNull marks as required. A set of pending ids sits beside the JSON data.
 * The add, remove and count methods create that set when it is null, while clearPendingIds and
 * getPendingIds leave a null set as it is. isOverdue derives a boolean from the string
 * overdueFlag, and hasClusters and isProfileBasedWalk both read the same field.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class SurveyWalk implements Serializable {

    /**
     * The fields are protected, so subclasses can read and write them directly without the
     * setters.
     */
    @SerializedName("userId")
    protected String userId;

    @SerializedName("domainId")
    protected long domainId;

    @SerializedName("startTime")
    protected String startTime;

    @SerializedName("creationTime")
    protected String creationTime;

    /**
     * equals calls formTraceId.equals, so this field must be set before an object is compared.
     */
    @SerializedName("formTraceId")
    @NonNull
    protected String formTraceId;

    @SerializedName("status")
    protected String status;

    @SerializedName("categoryId")
    protected String categoryId;

    /**
     * The second half of the identity in equals; like formTraceId, it is dereferenced there and
     * must be set.
     */
    @SerializedName("modelId")
    @NonNull
    protected String modelId;

    @SerializedName("lastUpdatedTime")
    protected String lastUpdatedTime;

    /**
     * The flags from commentFlag to historyFlag are read straight from JSON and stay false when
     * absent; no method in this class derives them.
     */
    @SerializedName("commentFlag")
    protected boolean commentFlag;

    @SerializedName("discardFlag")
    protected boolean discardFlag;

    @SerializedName("editFlag")
    protected boolean editFlag;

    @SerializedName("viewFlag")
    protected boolean viewFlag;

    @SerializedName("withdrawFlag")
    protected boolean withdrawFlag;

    @SerializedName("recallFlag")
    protected boolean recallFlag;

    @SerializedName("approveFlag")
    protected boolean approveFlag;

    @SerializedName("rejectFlag")
    protected boolean rejectFlag;

    @SerializedName("escalateFlag")
    protected boolean escalateFlag;

    @SerializedName("previewFlag")
    protected boolean previewFlag;

    @SerializedName("reScheduleFlag")
    protected boolean reScheduleFlag;

    @SerializedName("recordResponse")
    protected boolean recordResponse;

    @SerializedName("historyFlag")
    protected boolean historyFlag;

    /**
     * Read from the JSON key isOwner; the getter for it is isOwner.
     */
    @SerializedName("isOwner")
    protected boolean owner;

    @SerializedName("tabCode")
    @NonNull
    protected String tabCode;

    /**
     * Read from isProfileBasedWalk; both hasClusters and isProfileBasedWalk return this value.
     */
    @SerializedName("isProfileBasedWalk")
    protected boolean profileBasedWalk;

    /**
     * Kept as a string; isOverdue turns it into a boolean.
     */
    @SerializedName("overdueFlag")
    protected String overdueFlag;

    protected Set<String> pendingIds;

    @SerializedName("showCommentBox")
    protected String showCommentBox;

    /**
     * An int that stays 0 when the JSON lacks it.
     */
    @SerializedName("clusterChildId")
    protected int clusterChildId;

    /**
     * Every object built through the constructor starts with the current System.nanoTime() value.
     * A txnTime in the JSON or a call to setTxnTime overwrites it. nanoTime values are comparable
     * only within one process run.
     */
    @SerializedName("txnTime")
    protected long txnTime = System.nanoTime();

    /**
     * offlineFlag and offlineClaim are stored as strings and returned unchanged.
     */
    @SerializedName("offlineFlag")
    protected String offlineFlag;

    @SerializedName("offlineClaim")
    protected String offlineClaim;

    @SerializedName("detailsFlag")
    protected boolean detailsFlag;

    @SerializedName("reassignFlag")
    protected boolean reassignFlag;

    /**
     * Creates an empty set when none exists, so the count is 0 rather than a failure; the result
     * is boxed as an Integer.
     */
    public Integer getPendingCount() {
        if (pendingIds == null) {
            pendingIds = new HashSet<>();
        }
        return pendingIds.size();
    }

    /**
     * With no set yet, it creates an empty one and returns, since there is nothing to remove.
     */
    public void removePendingId(String id) {
        if (pendingIds == null) {
            pendingIds = new HashSet<>();
            return;
        }
        pendingIds.remove(id);
    }

    /**
     * A null set stays null; only an existing set is emptied.
     */
    public void clearPendingIds() {
        if (pendingIds == null) {
            return;
        }
        pendingIds.clear();
    }

    /**
     * When this method creates the set it is a HashSet, so adding "a" twice and then calling
     * getPendingCount gives 1.
     */
    public void addPendingId(String id) {
        if (pendingIds == null) {
            pendingIds = new HashSet<>();
        }
        pendingIds.add(id);
    }

    /**
     * Returns the stored set itself, or null if nothing has created or assigned it yet.
     */
    public Set<String> getPendingIds() {
        return pendingIds;
    }

    /**
     * Stores the given set by reference, so later add and remove calls change the caller's set.
     */
    public void setPendingIds(Set<String> pendingIds) {
        this.pendingIds = pendingIds;
    }

    public String getTabCode() {
        return tabCode;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public long getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(long txnTime) {
        this.txnTime = txnTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getDomainId() {
        return domainId;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getFormTraceId() {
        return formTraceId;
    }

    public void setFormTraceId(String formTraceId) {
        this.formTraceId = formTraceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public boolean isCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(boolean commentFlag) {
        this.commentFlag = commentFlag;
    }

    public boolean isDiscardFlag() {
        return discardFlag;
    }

    public void setDiscardFlag(boolean discardFlag) {
        this.discardFlag = discardFlag;
    }

    public boolean isEditFlag() {
        return editFlag;
    }

    public void setEditFlag(boolean editFlag) {
        this.editFlag = editFlag;
    }

    public boolean isViewFlag() {
        return viewFlag;
    }

    public void setViewFlag(boolean viewFlag) {
        this.viewFlag = viewFlag;
    }

    public boolean isWithdrawFlag() {
        return withdrawFlag;
    }

    public void setWithdrawFlag(boolean withdrawFlag) {
        this.withdrawFlag = withdrawFlag;
    }

    public boolean isRecallFlag() {
        return recallFlag;
    }

    public void setRecallFlag(boolean recallFlag) {
        this.recallFlag = recallFlag;
    }

    public boolean isApproveFlag() {
        return approveFlag;
    }

    public void setApproveFlag(boolean approveFlag) {
        this.approveFlag = approveFlag;
    }

    public boolean isRejectFlag() {
        return rejectFlag;
    }

    public void setRejectFlag(boolean rejectFlag) {
        this.rejectFlag = rejectFlag;
    }

    public boolean isEscalateFlag() {
        return escalateFlag;
    }

    public void setEscalateFlag(boolean escalateFlag) {
        this.escalateFlag = escalateFlag;
    }

    public boolean isPreviewFlag() {
        return previewFlag;
    }

    public void setPreviewFlag(boolean previewFlag) {
        this.previewFlag = previewFlag;
    }

    public boolean isReScheduleFlag() {
        return reScheduleFlag;
    }

    public void setReScheduleFlag(boolean reScheduleFlag) {
        this.reScheduleFlag = reScheduleFlag;
    }

    public boolean isRecordResponse() {
        return recordResponse;
    }

    public void setRecordResponse(boolean recordResponse) {
        this.recordResponse = recordResponse;
    }

    public boolean isHistoryFlag() {
        return historyFlag;
    }

    public void setHistoryFlag(boolean historyFlag) {
        this.historyFlag = historyFlag;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    /**
     * A profile-based walk is split into cluster records, one per assignment.
     */
    public boolean hasClusters() {
        return profileBasedWalk;
    }

    public boolean isProfileBasedWalk() {
        return profileBasedWalk;
    }

    public void setProfileBasedWalk(boolean profileBasedWalk) {
        this.profileBasedWalk = profileBasedWalk;
    }

    public String getOverdueFlag() {
        return overdueFlag;
    }

    public void setOverdueFlag(String overdueFlag) {
        this.overdueFlag = overdueFlag;
    }

    public String getShowCommentBox() {
        return showCommentBox;
    }

    public void setShowCommentBox(String showCommentBox) {
        this.showCommentBox = showCommentBox;
    }

    public int getClusterChildId() {
        return clusterChildId;
    }

    public void setClusterChildId(int clusterChildId) {
        this.clusterChildId = clusterChildId;
    }

    /**
     * False when overdueFlag is null or empty; otherwise true only on a case-insensitive match
     * with Constants.OVERDUE_FLAG_VALUE.
     */
    public boolean isOverdue() {
        return !AppUtils.isEmptyOrNull(overdueFlag) && overdueFlag.equalsIgnoreCase(Constants.OVERDUE_FLAG_VALUE);
    }

    public boolean isDetailsFlag() {
        return detailsFlag;
    }

    public String getOfflineFlag() {
        return offlineFlag;
    }

    public String getOfflineClaim() {
        return offlineClaim;
    }

    public void setDetailsFlag(boolean detailsFlag) {
        this.detailsFlag = detailsFlag;
    }

    public void setOfflineFlag(String offlineFlag) {
        this.offlineFlag = offlineFlag;
    }

    public void setOfflineClaim(String offlineClaim) {
        this.offlineClaim = offlineClaim;
    }

    public boolean isReassignFlag() {
        return reassignFlag;
    }

    public void setReassignFlag(boolean reassignFlag) {
        this.reassignFlag = reassignFlag;
    }


    @Override
    public boolean equals(Object object) {
        // The same reference is equal at once; null or a different runtime class, a subclass
        // included, is never equal.
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        SurveyWalk walk = (SurveyWalk) object;
        // Two walks are equal when both formTraceId and modelId match; other fields such as status
        // and tabCode are ignored.
        return formTraceId.equals(walk.formTraceId) && modelId.equals(walk.modelId);
    }
}
