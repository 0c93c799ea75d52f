/*
 * Holds the reporting-manager lookup response. Gson fills two String-to-String maps and two lists
 * from JSON keys that differ from the Java field names. Fields are package-private and each has a
 * pass-through getter and setter that returns or stores the collection itself, not a copy.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RSMReportingManagerData implements Serializable {

    @SerializedName("rmUnitHierarchies")
    HashMap<String,String> hierarchyListMap;
    /**
     * Null when the response lacks the key; callers must check before iterating.
     */
    @SerializedName("rmActiveHierarchyCategories")
    List<RSMActiveHierarchyCategoryData> activeHierarchyCategoryDataList;
    /**
     * Element type RSMReportingHierarchyData; like the other list, it is null if the key is
     * absent.
     */
    @SerializedName("rmEmployeeHierarchy")
    List<RSMReportingHierarchyData> reportingHierarchyDataList;
    /**
     * A String-to-String map read from rmUserNameMap; a missing key leaves it null, not empty.
     */
    @SerializedName("rmUserNameMap")
    HashMap<String, String> userIdToNameMap;

    public HashMap<String, String> getHierarchyListMap() {
        return hierarchyListMap;
    }

    public void setHierarchyListMap(HashMap<String, String> hierarchyListMap) {
        this.hierarchyListMap = hierarchyListMap;
    }

    public List<RSMActiveHierarchyCategoryData> getActiveHierarchyCategoryDataList() {
        return activeHierarchyCategoryDataList;
    }

    public void setActiveHierarchyCategoryDataList(List<RSMActiveHierarchyCategoryData> activeHierarchyCategoryDataList) {
        this.activeHierarchyCategoryDataList = activeHierarchyCategoryDataList;
    }

    public List<RSMReportingHierarchyData> getReportingHierarchyDataList() {
        return reportingHierarchyDataList;
    }

    public void setReportingHierarchyDataList(List<RSMReportingHierarchyData> reportingHierarchyDataList) {
        this.reportingHierarchyDataList = reportingHierarchyDataList;
    }

    public HashMap<String, String> getUserIdToNameMap() {
        return userIdToNameMap;
    }

    public void setUserIdToNameMap(HashMap<String, String> userIdToNameMap) {
        this.userIdToNameMap = userIdToNameMap;
    }
}
