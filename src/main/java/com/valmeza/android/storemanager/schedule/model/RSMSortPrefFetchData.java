package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A saved associate sort preference: the grouping, the sort order and, for a custom sort, the
 * ordered list of sort keys.
 */
public class RSMSortPrefFetchData implements Serializable {

    @SerializedName("groupBy")
    private String groupBy;

    @SerializedName("sortBy")
    private String sortBy;

    @SerializedName("customSortBy")
    private List<String> customSortBy;

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public List<String> getCustomSortBy() {
        return customSortBy;
    }

    public void setCustomSortBy(List<String> customSortBy) {
        this.customSortBy = customSortBy;
    }
}
