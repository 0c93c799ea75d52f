/*
 * Represents one feed entry both as an object that Gson fills from server JSON and as a Room row
 * in pulseFeeds, keyed by feedKey together with feedSource and feedTabSource. Most members are
 * plain accessors, while the rest derive view state from the stored columns. Integer flags read as
 * true when non-zero, and status, owner and action flags together decide whether the entry needs
 * action. The title-style strings choose a color and font for a TextView. Two columns hold raw
 * JSON text that is parsed on demand: panelConfig becomes a cached list of panel options, and
 * feedParams is searched for named arrays such as the calendar-hide attribute. In memory an
 * entry's identity rests on feedKey alone, and hasChangedFrom compares a few columns to detect
 * updates.
 */
package com.valmeza.android.storepulse.data.entities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.AppLogger;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A row is unique per combination of key, source and tab, so one feedKey can be stored once for
 * each feedSource/feedTabSource pair. equals and hashCode below look only at feedKey, so such rows
 * compare equal in memory.
 */
@Entity(tableName = "pulseFeeds", primaryKeys = {"feedKey", "feedSource", "feedTabSource"})
@TypeConverters(com.valmeza.android.storepulse.data.converters.EventListConverters.class)
public class PulseFeed implements Serializable, Cloneable {
    private static final String TAG = "h";
    @SerializedName("projectTypeDescription")
    @ColumnInfo(name = "projectTypeDescription")
    public String projectTypeDescription;
    // Gson fills this from either endDateTime or endDate in the JSON. isExpired parses this value.
    @SerializedName(alternate = {"endDate"}, value = "endDateTime")
    @ColumnInfo(name = "endDateTime")
    private String endDateTime;
    @SerializedName(alternate = {"startDate"}, value = "startDateTime")
    @ColumnInfo(name = "startDateTime")
    private String startDateTime;
    // Filled from either feedKey or projectId. It must be non-null because it is part of the
    // primary key, and equals dereferences it.
    @SerializedName(value = "feedKey", alternate = {"projectId"})
    @ColumnInfo(name = "feedKey")
    @NonNull
    private String feedKey;
    @SerializedName(alternate = {"projectTitle"}, value = "feedTitle")
    @ColumnInfo(name = "feedTitle")
    private String feedTitle;
    // The JSON keys contain spaces, so they must match "Project Assigned Role" or "Assigned Role"
    // exactly.
    @SerializedName(alternate = {"Assigned Role"}, value = "Project Assigned Role")
    @ColumnInfo(name = "projectAssignedRole")
    public String projectAssignedRole;
    // When the JSON has no feedSource, the initializer value 0 stays, so the key part still has a
    // value.
    @SerializedName("feedSource")
    @ColumnInfo(name = "feedSource")
    @NonNull
    private int feedSource = 0;
    @SerializedName("feedTabSource")
    @ColumnInfo(name = "feedTabSource")
    @NonNull
    private int feedTabSource = 0;
    @SerializedName("txnDtm")
    @ColumnInfo(name = "txnDtm")
    private long txnDtm;
    // Set from System.nanoTime() when the object is constructed, unless the JSON or setTxnTime
    // overwrites it. Nanotime is a relative counter rather than wall-clock time, so these values
    // compare meaningfully only within one process run.
    @SerializedName("txnTime")
    @ColumnInfo(name = "txnTime")
    private long txnTime = System.nanoTime();
    @SerializedName("titleCss")
    @ColumnInfo(name = "titleCss")
    private String titleCss;
    // Gates applyTitleStyle: when this is false, titleColor, titleFontStyle and titleFontWeight
    // are ignored.
    @SerializedName("hasTitleCss")
    @ColumnInfo(name = "hasTitleCss")
    private boolean hasTitleCss;
    @SerializedName("feedTypeId")
    @ColumnInfo(name = "feedTypeId")
    private String feedTypeId;
    @SerializedName("attachmentCount")
    @ColumnInfo(name = "attachmentCount")
    private int attachmentCount;
    @SerializedName("departmentName")
    @ColumnInfo(name = "departmentName")
    private String departmentName;
    @SerializedName("deptId")
    @ColumnInfo(name = "deptId")
    private String deptId;
    @SerializedName("futureFeed")
    @ColumnInfo(name = "futureFeed")
    private boolean futureFeed;
    @SerializedName("postActionData")
    @ColumnInfo(name = "postActionData")
    private String postActionData;
    @SerializedName("feedAttachments")
    @ColumnInfo(name = "feedAttachments")
    private String feedAttachments;
    // This field has no @SerializedName, so Gson matches the JSON key imageUrl by the field name.
    // The empty default stays when that key is absent.
    @ColumnInfo(name = "imageUrl")
    private String imageUrl = "";
    // The three title-style strings default to empty, and applyTitleStyle skips empty values.
    @SerializedName("titleColor")
    @ColumnInfo(name = "titleColor")
    private String titleColor = "";
    @SerializedName("titleFontStyle")
    @ColumnInfo(name = "titleFontStyle")
    private String titleFontStyle = "";
    @SerializedName("titleFontWeight")
    @ColumnInfo(name = "titleFontWeight")
    private String titleFontWeight = "";
    @SerializedName("assignedTo")
    @ColumnInfo(name = "assignedTo")
    private String assignedTo;
    @SerializedName("pulseDisplayDate")
    @ColumnInfo(name = "pulseDisplayDate")
    private String pulseDisplayDate;
    @SerializedName("pin")
    @ColumnInfo(name = "pin")
    private int pin;
    @SerializedName("lastUpdatedTime")
    @ColumnInfo(name = "lastUpdatedTime")
    private String lastUpdatedTime;
    @SerializedName("taskCount")
    @ColumnInfo(name = "taskCount")
    private int taskCount;
    @SerializedName("feedType")
    @ColumnInfo(name = "feedType")
    private String feedType;
    @SerializedName("promoteToNoteFlag")
    @ColumnInfo(name = "promoteToNoteFlag")
    private int promoteToNoteFlag;
    // Holds the parsed form of panelConfig. It stays null until getPanelConfigs parses it or
    // setPanelConfigs assigns it.
    @SerializedName("panelConfigs")
    @ColumnInfo(name = "panelConfigs")
    private ArrayList<com.valmeza.android.storepulse.project.dynamiceventpanel.PanelOption> panelConfigs;
    @SerializedName("displayDate")
    @ColumnInfo(name = "displayDate")
    private String displayDate;
    @SerializedName("displayEndDate")
    @ColumnInfo(name = "displayEndDate")
    private String displayEndDate;
    @SerializedName("status")
    @ColumnInfo(name = "status")
    private String status;
    @SerializedName("acknowledgeFlag")
    @ColumnInfo(name = "acknowledgeFlag")
    private int acknowledgeFlag;
    @SerializedName("parentUnitId")
    @ColumnInfo(name = "parentUnitId")
    private String parentUnitId;
    @SerializedName("actionTakenFlag")
    @ColumnInfo(name = "actionTakenFlag")
    private int actionTakenFlag;
    @SerializedName("showClaim")
    @ColumnInfo(name = "showClaim")
    private int showClaim;
    // Raw JSON array text that findJsonArray parses on every call.
    @SerializedName("feedParams")
    @ColumnInfo(name = "feedParams")
    private String feedParams;
    // A value of exactly 1 makes isFlagged return true; any other value, including 2, gives false.
    @SerializedName("lockStatus")
    @ColumnInfo(name = "lockStatus")
    private int lockStatus;
    @SerializedName("flag")
    @ColumnInfo(name = "flag")
    private int flag;
    @SerializedName("allowFutureQuickLinks")
    @ColumnInfo(name = "allowFutureQuickLinks")
    private boolean allowFutureQuickLinks;
    @SerializedName("profileName")
    @ColumnInfo(name = "profileName")
    private String profileName;
    @SerializedName("showAcknowledge")
    @ColumnInfo(name = "showAcknowledge")
    private int showAcknowledge;
    @SerializedName("threadFlag")
    @ColumnInfo(name = "threadFlag")
    private int threadFlag;
    @SerializedName("enableComment")
    @ColumnInfo(name = "enableComment")
    private boolean enableComment;
    @SerializedName("feedDescription")
    @ColumnInfo(name = "feedDescription")
    private String feedDescription;
    @SerializedName("transactionKey")
    @ColumnInfo(name = "transactionKey")
    private String transactionKey;
    @SerializedName("startDateUTC")
    @ColumnInfo(name = "startDateUTC")
    private String startDateUTC;
    @SerializedName("messageType")
    @ColumnInfo(name = "messageType")
    private String messageType;
    @SerializedName("profileId")
    @ColumnInfo(name = "profileId")
    private String profileId;
    @SerializedName("createDtm")
    @ColumnInfo(name = "createDtm")
    private String createDtm;
    @SerializedName("displayStartDate")
    @ColumnInfo(name = "displayStartDate")
    private String displayStartDate;
    @SerializedName("userId")
    @ColumnInfo(name = "userId")
    private String userId;
    @SerializedName("userName")
    @ColumnInfo(name = "userName")
    private String userName;
    @SerializedName("unitId")
    @ColumnInfo(name = "unitId")
    private String unitId;
    @SerializedName("timeToAct")
    @ColumnInfo(name = "timeToAct")
    private double timeToAct;
    @SerializedName("watchFlag")
    @ColumnInfo(name = "watchFlag")
    private int watchFlag;
    @SerializedName("feedOwner")
    @ColumnInfo(name = "feedOwner")
    private boolean feedOwner;
    @SerializedName("priority")
    @ColumnInfo(name = "priority")
    private String priority;
    @SerializedName("enableAction")
    @ColumnInfo(name = "enableAction")
    private boolean enableAction;
    @SerializedName("follow")
    @ColumnInfo(name = "follow")
    private int follow;
    @ColumnInfo(name = "clusterId")
    @SerializedName("clusterId")
    private String clusterId;
    @ColumnInfo(name = "clusterChildId")
    @SerializedName("clusterChildId")
    private String clusterChildId;
    @ColumnInfo(name = "parentClusterId")
    @SerializedName("parentClusterId")
    private String parentClusterId;
    @SerializedName("showHowUrl")
    @ColumnInfo(name = "showHowUrl")
    private int showHowUrl;
    @SerializedName("showWhyUrl")
    @ColumnInfo(name = "showWhyUrl")
    private int showWhyUrl;
    @SerializedName("projectType")
    @ColumnInfo(name = "projectType")
    private String projectType;
    @SerializedName("eventDate")
    @ColumnInfo(name = "eventDate")
    private String eventDate;
    @SerializedName("eventEndDate")
    @ColumnInfo(name = "eventEndDate")
    private String eventEndDate;

    public void setPanelConfigs(ArrayList<com.valmeza.android.storepulse.project.dynamiceventpanel.PanelOption> panelConfigs) {
        this.panelConfigs = panelConfigs;
    }

    // Any non-zero value counts as set, so 2 gives true as well as 1. hasShowWhyUrl and
    // hasShowHowUrl follow the same rule.
    public boolean hasThreadFlag() {
        return threadFlag != 0;
    }

    public boolean hasShowWhyUrl() {
        return showWhyUrl != 0;
    }

    public boolean hasShowHowUrl() {
        return showHowUrl != 0;
    }

    public String getPostActionData() {
        return postActionData;
    }

    public void setPostActionData(String postActionData) {
        this.postActionData = postActionData;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getTitleCss() {
        return titleCss;
    }

    public void setTitleCss(String titleCss) {
        this.titleCss = titleCss;
    }

    public String getTitleFontWeight() {
        return titleFontWeight;
    }

    public void setTitleFontWeight(String titleFontWeight) {
        this.titleFontWeight = titleFontWeight;
    }

    public String getTitleFontStyle() {
        return titleFontStyle;
    }

    public void setTitleFontStyle(String titleFontStyle) {
        this.titleFontStyle = titleFontStyle;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public boolean isHasTitleCss() {
        return hasTitleCss;
    }

    public void setHasTitleCss(boolean hasTitleCss) {
        this.hasTitleCss = hasTitleCss;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public String getPulseDisplayDate() {
        return pulseDisplayDate;
    }

    public void setPulseDisplayDate(String pulseDisplayDate) {
        this.pulseDisplayDate = pulseDisplayDate;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getShowHowUrl() {
        return showHowUrl;
    }

    public void setShowHowUrl(int showHowUrl) {
        this.showHowUrl = showHowUrl;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public int getWatchFlag() {
        return watchFlag;
    }

    public void setWatchFlag(int watchFlag) {
        this.watchFlag = watchFlag;
    }

    public boolean isFeedOwner() {
        return feedOwner;
    }

    public void setFeedOwner(boolean feedOwner) {
        this.feedOwner = feedOwner;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public long getTxnDtm() {
        return txnDtm;
    }

    public void setTxnDtm(long txnDtm) {
        this.txnDtm = txnDtm;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFutureFeed() {
        return futureFeed;
    }

    public void setFutureFeed(boolean futureFeed) {
        this.futureFeed = futureFeed;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isEnableAction() {
        return enableAction;
    }

    public void setEnableAction(boolean enableAction) {
        this.enableAction = enableAction;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getShowWhyUrl() {
        return showWhyUrl;
    }

    public void setShowWhyUrl(int showWhyUrl) {
        this.showWhyUrl = showWhyUrl;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAcknowledgeFlag() {
        return this.acknowledgeFlag;
    }

    public void setAcknowledgeFlag(int acknowledgeFlag) {
        this.acknowledgeFlag = acknowledgeFlag;
    }

    public String getFeedAttachments() {
        return feedAttachments;
    }

    public void setFeedAttachments(String feedAttachments) {
        this.feedAttachments = feedAttachments;
    }

    public String getParentUnitId() {
        return parentUnitId;
    }

    public void setParentUnitId(String parentUnitId) {
        this.parentUnitId = parentUnitId;
    }

    public int getShowClaim() {
        return showClaim;
    }

    public void setShowClaim(int showClaim) {
        this.showClaim = showClaim;
    }

    public String getFeedParams() {
        return feedParams;
    }

    public void setFeedParams(String feedParams) {
        this.feedParams = feedParams;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isAllowFutureQuickLinks() {
        return allowFutureQuickLinks;
    }

    public void setAllowFutureQuickLinks(boolean allowFutureQuickLinks) {
        this.allowFutureQuickLinks = allowFutureQuickLinks;
    }

    public String getFeedTypeId() {
        return feedTypeId;
    }

    public void setFeedTypeId(String feedTypeId) {
        this.feedTypeId = feedTypeId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getShowAcknowledge() {
        return showAcknowledge;
    }

    public void setShowAcknowledge(int showAcknowledge) {
        this.showAcknowledge = showAcknowledge;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public int getActionTakenFlag() {
        return actionTakenFlag;
    }

    public void setActionTakenFlag(int actionTakenFlag) {
        this.actionTakenFlag = actionTakenFlag;
    }

    public int getThreadFlag() {
        return this.threadFlag;
    }

    public void setThreadFlag(int threadFlag) {
        this.threadFlag = threadFlag;
    }

    public String getClusterChildId() {
        return clusterChildId;
    }

    public void setClusterChildId(String clusterChildId) {
        this.clusterChildId = clusterChildId;
    }

    public boolean isEnableComment() {
        return enableComment;
    }

    public void setEnableComment(boolean enableComment) {
        this.enableComment = enableComment;
    }

    public String getFeedDescription() {
        return this.feedDescription;
    }

    public void setFeedDescription(String feedDescription) {
        this.feedDescription = feedDescription;
    }

    public String getTransactionKey() {
        return this.transactionKey;
    }

    public void setTransactionKey(String transactionKey) {
        this.transactionKey = transactionKey;
    }

    public String getDisplayStartDate() {
        return displayStartDate;
    }

    public void setDisplayStartDate(String displayStartDate) {
        this.displayStartDate = displayStartDate;
    }

    public String getProfileId() {
        return this.profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getCreateDtm() {
        return createDtm;
    }

    public void setCreateDtm(String createDtm) {
        this.createDtm = createDtm;
    }

    public double getTimeToAct() {
        return this.timeToAct;
    }

    public void setTimeToAct(double timeToAct) {
        this.timeToAct = timeToAct;
    }

    // The stored title is passed through AppUtils.decodeHtmlText on each read, while setFeedTitle
    // stores the value unchanged.
    public String getFeedTitle() {
        return AppUtils.decodeHtmlText(feedTitle);
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public String getStartDateUTC() {
        return startDateUTC;
    }

    public void setStartDateUTC(String startDateUTC) {
        this.startDateUTC = startDateUTC;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(String panelConfig) {
        this.panelConfig = panelConfig;
    }

    // Raw JSON text for the panel options. getPanelConfigs parses it only while panelConfigs is
    // still null.
    @SerializedName("panelConfig")
    @ColumnInfo(name = "panelConfig")
    private String panelConfig;

    public int getPin() {
        return pin;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    // Inserts lastUpdatedTime as the format argument of the LAST_UPDATED_ON string resource. A
    // null time is passed through to the format unchanged.
    public String formatLastUpdated(Context context) {
        return context.getString(R.string.LAST_UPDATED_ON, lastUpdatedTime);
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getDisplayEndDate() {
        return displayEndDate;
    }

    public void setDisplayEndDate(String displayEndDate) {
        this.displayEndDate = displayEndDate;
    }

    public int getPromoteToNoteFlag() {
        return promoteToNoteFlag;
    }

    public void setPromoteToNoteFlag(int promoteToNoteFlag) {
        this.promoteToNoteFlag = promoteToNoteFlag;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getFeedKey() {
        return feedKey;
    }

    public void setFeedKey(String feedKey) {
        this.feedKey = feedKey;
    }

    public String getParentClusterId() {
        return parentClusterId;
    }

    public void setParentClusterId(String parentClusterId) {
        this.parentClusterId = parentClusterId;
    }

    public boolean hasStatus() {
        return AppUtils.isActiveStatus(status);

    }

    // Reads lockStatus, not the flag column.
    public boolean isFlagged() {
        return getLockStatus() == 1;
    }

    public long getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(long txnTime) {
        this.txnTime = txnTime;
    }

    // Does nothing unless hasTitleCss is true. The color is applied first, then an italic face,
    // and then the weight branch may replace that face. For example, style "italic" with weight
    // "bold" ends on the bold-italic font, and a weight such as "Bold" matches neither "bold" nor
    // "semi" and keeps whatever face was set before.
    public final void applyTitleStyle(TextView titleView) {
        if (isHasTitleCss()) {
            if (!TextUtils.isEmpty(getTitleColor())) {
                // Color.parseColor throws IllegalArgumentException for text it cannot read, such
                // as "redish", and nothing here catches it.
                titleView.setTextColor(Color.parseColor(getTitleColor()));
            }
            if (!TextUtils.isEmpty(getTitleFontStyle()) && "italic".equals(getTitleFontStyle())) {
                titleView.setTypeface(Typeface.createFromAsset(titleView.getContext().getAssets(), "fonts/open_sans_italic.ttf"));
            }
            // Only the exact lowercase "bold" takes the bold branch. Every other weight is
            // lowercased and checked for the substring "semi".
            if (!TextUtils.isEmpty(getTitleFontWeight())) {
                if ("bold".equals(getTitleFontWeight())) {
                    if (!TextUtils.isEmpty(getTitleFontStyle()) && "italic".equals(getTitleFontStyle())) {
                        titleView.setTypeface(Typeface.createFromAsset(titleView.getContext().getAssets(), "fonts/open_sans_bold_italic.ttf"));
                    } else {
                        titleView.setTypeface(Typeface.createFromAsset(titleView.getContext().getAssets(), "fonts/open_sans_bold.ttf"));
                    }
                } else if (getTitleFontWeight().toLowerCase().contains("semi")) {
                    // When a semi weight is combined with italic, the plain italic font is used,
                    // the same face the earlier italic step set. Only non-italic semi weights get
                    // the semi-bold font.
                    if (!TextUtils.isEmpty(getTitleFontStyle()) && "italic".equals(getTitleFontStyle())) {
                        titleView.setTypeface(Typeface.createFromAsset(titleView.getContext().getAssets(), "fonts/open_sans_italic.ttf"));
                    } else {
                        titleView.setTypeface(Typeface.createFromAsset(titleView.getContext().getAssets(), "fonts/open_sans_semi_bold.ttf"));
                    }
                }
            }
        }
    }

    // Parses panelConfig once and keeps the result in panelConfigs. Later changes made through
    // setPanelConfig are not seen while the cached list is non-null. When panelConfig is null,
    // Gson returns null, the field stays null, and the next call tries again.
    public ArrayList<com.valmeza.android.storepulse.project.dynamiceventpanel.PanelOption> getPanelConfigs() {
        if (panelConfigs == null) {
            Type type = new TypeToken<ArrayList<com.valmeza.android.storepulse.project.dynamiceventpanel.PanelOption>>() {
            }.getType();
            panelConfigs = new Gson().fromJson(panelConfig, type);
        }
        return panelConfigs;
    }

    public int getFeedSource() {
        return feedSource;
    }

    public void setFeedSource(int feedSource) {
        this.feedSource = feedSource;
    }

    public String getProjectAssignedRole() {
        return projectAssignedRole;
    }

    // Future feeds need allowFutureQuickLinks, and every feed needs enableAction. For example,
    // futureFeed=true with allowFutureQuickLinks=false gives false even when enableAction is true,
    // and futureFeed=false with enableAction=true gives true.
    public boolean isActionable() {
        return (allowFutureQuickLinks || !futureFeed) && enableAction;
    }

    // Needs the exact status "N" (case-sensitive), an actionable feed and feedOwner all at once,
    // so a non-owner never needs action.
    public boolean needsAction() {
        return "N".equals(status) && isActionable() && feedOwner;
    }

    // Returns needsAction directly, so the two methods always agree.
    public boolean isNeedsAction() {
        return needsAction();
    }

    public String getMsgType() {
        return getMessageType();
    }

    /**
     * The unit part of the sender label: the profile the feed was sent to.
     */
    public String getUnitName() {
        return getProfileName();
    }

    /**
     * 1 once a notification was shown for this feed (the flag column).
     */
    public int getNotifiedFlag() {
        return getFlag();
    }

    public boolean hasActionButtons() {
        return isEnableAction();
    }

    public boolean isActionAllowed() {
        return isActionable();
    }

    /**
     * True when the feed's end date and time has passed. A missing or unreadable end date never
     * expires.
     */
    public boolean isExpired() {
        if (AppUtils.isEmptyOrNull(endDateTime)) {
            return false;
        }
        // Compares against the device clock at each call, so the result can flip from false to
        // true for the same object as time passes.
        Date end = AppUtils.parseDate(endDateTime, ValmezaApplication.getInstance());
        return end != null && end.before(new Date());
    }

    /**
     * Returns true for T, U and SW feeds.
     */
    public boolean isTaskFeed() {
        return "T".equalsIgnoreCase(feedType) || "U".equalsIgnoreCase(feedType) || "SW".equalsIgnoreCase(feedType);
    }

    public int getFeedTabSource() {
        return feedTabSource;
    }

    public void setFeedTabSource(int feedTabSource) {
        this.feedTabSource = feedTabSource;
    }

    // Object.clone copies fields one by one, so the clone shares the panelConfigs list object with
    // the original.
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // Expects feedParams to be a JSON array of objects and returns the array stored under key in
    // the first object that has one. For example, with [{"A":[1]},{"PROJ_ATTR":[...]}], the key
    // PROJ_ATTR yields the second object's array. Empty params, no match, or a parse failure
    // (which is logged) all return null.
    public JSONArray findJsonArray(String key) {
        JSONArray attrs = null;
        try {
            if (!AppUtils.isEmptyOrNull(getFeedParams())) {
                JSONArray feedParamsArray = new JSONArray(getFeedParams());
                for (int i = 0; i < feedParamsArray.length(); i++) {
                    JSONObject jsonObject = feedParamsArray.getJSONObject(i);
                    attrs = jsonObject.optJSONArray(key);
                    if (attrs != null) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException("RSPPulseFeed", e);
        }
        return attrs;
    }

    public boolean isHiddenFromCalendar() {
        // Only the first element of PROJ_ATTR is examined. It hides the feed only when its key is
        // HIDE_FROM_CAL and its value is exactly "Y"; "y" or a later matching element has no
        // effect.
        JSONArray projAttrs = findJsonArray("PROJ_ATTR");
        boolean hide = false;
        if (projAttrs != null && projAttrs.length() >= 1) {
            JSONObject attr = projAttrs.optJSONObject(0);
            if ("HIDE_FROM_CAL".equals(attr.optString("key", "")) && attr.optString("value", "").equals("Y")) {
                hide = true;
            }
        }
        return hide;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        try {
            if (o == null || getClass() != o.getClass()) return false;
            PulseFeed feed = (PulseFeed) o;
            // A null feedKey on this object makes the comparison throw, and the catch turns that
            // into false. Two entries with the same key but different sources are equal.
            return feedKey.equals(feed.feedKey);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal entries hash alike. A null key hashes to
        // 0.
        return feedKey == null ? 0 : feedKey.hashCode();
    }

    // Only status, lastUpdatedTime, deptId and lockStatus are compared, so changes to other fields
    // such as the title report no change. The argument, and this entry's three string fields, must
    // be non-null because each is dereferenced.
    public boolean hasChangedFrom(PulseFeed feed) {
        return !status.equals(feed.status) || !lastUpdatedTime.equals(feed.lastUpdatedTime) || !deptId.equals(feed.deptId) || lockStatus != feed.lockStatus;
    }
}
