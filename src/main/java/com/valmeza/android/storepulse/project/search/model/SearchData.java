/*
 * Row of the searchData Room table that is also a Gson and Java-serializable search result, keyed
 * by the pair of feedKey and traceId. Besides the data columns it carries list metadata: a type, a
 * nested childList of further results and an expanded flag, so one record can act as an expandable
 * group. Most string columns start as empty strings, so a freshly built object meets the @NonNull
 * columns without any setter. Two getters decode HTML entities on read while the stored text stays
 * raw.
 */
package com.valmeza.android.storepulse.project.search.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.converters.ItemListConverters;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Two rows may share a feedKey as long as traceId differs; traceId defaults to an empty string
 * that still takes part in the key, so rows that keep the default and share a feedKey have the
 * same key. ItemListConverters is registered for the whole entity, which is what Room consults for
 * non-primitive fields such as childList.
 */
@Entity(tableName = "searchData",primaryKeys = {"feedKey","traceId"})
@TypeConverters(ItemListConverters.class)
public class SearchData implements Serializable {
    //metadata
    @ColumnInfo(name = "feedKey")
    @SerializedName("feedKey")
    private int feedKey;

    // Integer kind of the entry; this class assigns it no meaning and only stores and returns it.
    @ColumnInfo(name = "type")
    @SerializedName("type")
    private int type;

    // Nested results of the same type; null until set, since no default is given.
    @ColumnInfo(name = "childList")
    @SerializedName("childList")
    private ArrayList<SearchData> childList;

    //data
    @SerializedName("modelId")
    @ColumnInfo(name = "modelId")
    @NonNull
    public String modelId="";

    @SerializedName("formStatus")
    @ColumnInfo(name = "formStatus")
    @NonNull
    private String formStatus="";

    @SerializedName("txnCategory")
    @ColumnInfo(name = "txnCategory")
    @NonNull
    public String txnCategory="";

    @SerializedName("modelType")
    @ColumnInfo(name = "modelType")
    @NonNull
    private String modelType="";

    @SerializedName("frmCategory")
    @ColumnInfo(name = "frmCategory")
    @NonNull
    private String frmCategory="";

    @SerializedName("traceId")
    @ColumnInfo(name = "traceId")
    @NonNull
    private String traceId="";

    @SerializedName("searchParam")
    @ColumnInfo(name = "searchParam")
    @NonNull
    private String searchParam="";

    @SerializedName("executionLevel")
    @ColumnInfo(name = "executionLevel")
    @NonNull
    private String executionLevel="";

    @SerializedName("entityDescription")
    @ColumnInfo(name = "entityDescription")
    @NonNull
    private String entityDescription="";

    @SerializedName("entityName")
    @ColumnInfo(name = "entityName")
    @NonNull
    private String entityName="";

    @SerializedName("feedTitle")
    @ColumnInfo(name = "feedTitle")
    @NonNull
    private String feedTitle="";

    @SerializedName("clusterChildId")
    @ColumnInfo(name = "clusterChildId")
    @NonNull
    private String clusterChildId="'";

    @SerializedName("feedDescription")
    @ColumnInfo(name = "feedDescription")
    @NonNull
    private String feedDescription="";

    @SerializedName("tagList")
    @ColumnInfo(name = "tagList")
    @NonNull
    private String tagList="";

    @SerializedName("clusterId")
    @ColumnInfo(name = "clusterId")
    @NonNull
    private String clusterId="";

    @SerializedName("txnKey")
    @ColumnInfo(name = "txnKey")
    @NonNull
    private String txnKey="";

    // Stored and serialized along with the data, so the flag survives a round trip through the
    // table or Gson.
    @SerializedName("isExpanded")
    @ColumnInfo(name = "isExpanded")
    @NonNull
    private boolean isExpanded=false;

    public long getInsertionTime() {
        return insertionTime;
    }

    public void setInsertionTime(long insertionTime) {
        this.insertionTime = insertionTime;
    }

    // Defaults to System.nanoTime() at construction. nanoTime has an arbitrary origin, so the
    // values only order objects created within one process run and are not wall-clock times.
    @SerializedName("insertionTime")
    @ColumnInfo(name = "insertionTime")
    private long insertionTime=System.nanoTime();

    public String getModelId() {
        return modelId;
    }

    public String getFormStatus() {
        return formStatus;
    }

    public void setFormStatus(String formStatus) {
        this.formStatus = formStatus;
    }

    public String getTxnCategory() {
        return txnCategory;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getFrmCategory() {
        return frmCategory;
    }

    public void setFrmCategory(String frmCategory) {
        this.frmCategory = frmCategory;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    public String getExecutionLevel() {
        return executionLevel;
    }

    public void setExecutionLevel(String executionLevel) {
        this.executionLevel = executionLevel;
    }

    public String getEntityDescription() {
        return entityDescription;
    }

    public void setEntityDescription(String entityDescription) {
        this.entityDescription = entityDescription;
    }

    // The stored value stays HTML-encoded and is decoded on every read through
    // AppUtils.decodeHtmlText, so setEntityName takes the raw text; the same holds for feedTitle.
    public String getEntityName() {
        return AppUtils.decodeHtmlText(entityName);
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getFeedTitle() {
        return AppUtils.decodeHtmlText(feedTitle);
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public String getClusterChildId() {
        return clusterChildId;
    }

    public void setClusterChildId(String clusterChildId) {
        this.clusterChildId = clusterChildId;
    }

    public String getFeedDescription() {
        return feedDescription;
    }

    public void setFeedDescription(String feedDescription) {
        this.feedDescription = feedDescription;
    }

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    @NonNull
    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(@NonNull String clusterId) {
        this.clusterId = clusterId;
    }

    @NonNull
    public String getTxnKey() {
        return txnKey;
    }

    public void setTxnKey(String txnKey) {
        this.txnKey = txnKey;
    }

    public int getFeedKey() {
        return feedKey;
    }

    public void setFeedKey(int feedKey) {
        this.feedKey = feedKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<SearchData> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<SearchData> childList) {
        this.childList = childList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    // A feedKey of 0, the int default when none is set or parsed, counts as absent.
    public boolean hasFeedKey(){
        return getFeedKey()!=0;
    }

}
