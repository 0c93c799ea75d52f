/*
 * A bean in two groups: the request fields that go to reportInvoker (report, week range, run flag,
 * device type, units) and the display fields of the report grid. It does no checks and holds what
 * it is given by reference, including the unit list.
 */
package com.valmeza.android.storemanager.reports.model;

import java.io.Serializable;
import java.util.List;

/**
 * A report to run: the report entry, the week range and unit chosen for it and the run flag and
 * device type that go with it to reportInvoker. The name, folder, scope, selection and display
 * texts are what the report grid shows for it.
 */
public class RSMExecuteReportData implements Serializable {

    private RSMReportListData report;
    private String weekStart;
    private String weekEnd;
    /**
     * A boxed Boolean, so it can be null as well as true or false. A caller that unboxes a null
     * would throw.
     */
    private Boolean run;
    private String deviceType;
    /**
     * Units are held as strings. The list is the caller's own, not a copy, and may be null.
     */
    private List<String> unit;

    private String name;
    private String folderName;
    private String scope;
    /**
     * A primitive that starts false, so a new entry is unselected until setSelected is called.
     */
    private boolean selected;
    private String displayWeek;
    private String displayLocation;

    public RSMReportListData getReport() {
        return report;
    }

    public void setReport(RSMReportListData report) {
        this.report = report;
    }

    public String getWeekStart() {
        return weekStart;
    }

    public void setWeekStart(String weekStart) {
        this.weekStart = weekStart;
    }

    public String getWeekEnd() {
        return weekEnd;
    }

    public void setWeekEnd(String weekEnd) {
        this.weekEnd = weekEnd;
    }

    public Boolean getRun() {
        return run;
    }

    public void setRun(Boolean run) {
        this.run = run;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public List<String> getUnit() {
        return unit;
    }

    public void setUnit(List<String> unit) {
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDisplayWeek() {
        return displayWeek;
    }

    public void setDisplayWeek(String displayWeek) {
        this.displayWeek = displayWeek;
    }

    public String getDisplayLocation() {
        return displayLocation;
    }

    public void setDisplayLocation(String displayLocation) {
        this.displayLocation = displayLocation;
    }
}
