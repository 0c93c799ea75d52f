/*
 * Describes one tab by key, description, resource key and applicable tabs, and groups static
 * helpers that classify tab-code strings. loadTabs copies a stored tab list from GlobalData. The
 * other helpers compare a code against fixed strings; some also accept the "REFRESH_" form of a
 * code and others do not.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;

public class TabInfo {
    @SerializedName("key")
    private String key;
    /**
     * Gson reads the description from desc, description or defaultText, whichever is present.
     */
    @SerializedName(value = "desc", alternate = { "description", "defaultText" })
    private String description;
    @SerializedName("resourceKey")
    private String resourceKey;
    @SerializedName("applicableTabs")
    private ArrayList<String> applicableTabs;

    public TabInfo() {

    }

    public TabInfo(String key) {
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TabInfo tabInfo = (TabInfo) o;
        // Tabs are equal by key alone, and two tabs with null keys are equal.
        return key != null ? key.equals(tabInfo.key) : tabInfo.key == null;
    }

    /**
     * Returns a new list on every call, empty when GlobalData holds nothing under type; adding or
     * removing entries does not change the list GlobalData returned.
     */
    public static ArrayList<TabInfo> loadTabs(String type) {
        ArrayList<TabInfo> defaultTabs = new ArrayList<>();
        ArrayList<TabInfo> tabs = (ArrayList<TabInfo>) GlobalData.getInstance().get(type, new TypeToken<ArrayList<TabInfo>>() {
        }.getType());
        if (!AppUtils.isEmptyList(tabs)) {
            defaultTabs.addAll(tabs);
        }
        return defaultTabs;
    }

    public static boolean isActOnTab(String tabCode) {
        return "tab-form-act-create-on".equals(tabCode) || "tab-form-act-submit-on".equals(tabCode);
    }

    /**
     * A null code matches none of the four strings, so the method returns true.
     */
    public static boolean isNotConductOrSchedule(String tabCode) {
        return !"tab-sw-conduct".equals(tabCode) && !"tab-sw-schedule".equals(tabCode) &&
                !"REFRESH_tab-sw-conduct".equals(tabCode) &&
                !"REFRESH_tab-sw-schedule".equals(tabCode);
    }

    public static boolean isScheduleTab(String tabCode) {
        return "tab-sw-schedule".equals(tabCode) || "REFRESH_tab-sw-schedule".equals(tabCode);
    }

    /**
     * Only tab-sw-act-on-template or its REFRESH_ form gives C; every other code, null included,
     * gives R.
     */
    public static String getSwStatusCode(String tabCode) {
        return !"tab-sw-act-on-template".equals(tabCode) && !"REFRESH_tab-sw-act-on-template".equals(tabCode)
                ? "R" : "C";
    }

    /**
     * Gives C only for tab-form-created and tab-form-act-create-on; the REFRESH_ form of either
     * gives R.
     */
    public static String getFormStatusCode(String tabCode) {
        return !"tab-form-created".equals(tabCode) && !"tab-form-act-create-on".equals(tabCode) ? "R" : "C";
    }

    public static boolean isSwTab(String tabCode) {
        return "tab-sw-conduct".equals(tabCode) ||
                "tab-sw-schedule".equals(tabCode) ||
                "tab-sw-act-on".equals(tabCode) ||
                "tab-sw-act-on-template".equals(tabCode);
    }
    /**
     * Submitted ranks 1, created 2, act-submit-on 3 and any other code 4; a null code throws
     * NullPointerException from the string switch.
     */
    public static int getTabPriority(String tabCode){

        switch (tabCode){
            case "tab-form-submitted":
                return 1;
            case "tab-form-created":
                return 2;
            case "tab-form-act-submit-on":
                return 3;

        }
        return 4;
    }

}
