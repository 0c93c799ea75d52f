package com.valmeza.android.storemanager.forecast.model;

import com.valmeza.android.storemanager.timecard.model.RSMDepartments;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a forecast metric's drill-down: the store or one department (id and name), its
 * seven daily values as edited and as the system generated them, and whether the department
 * filter leaves it shown (shown until filtered out).
 */
public class RSMForecastWiseSortedDataModel implements Serializable {

    private String id;
    private String name;
    private RSMDepartments departmentDetails;
    private List<Double> weekData;
    private List<Double> systemGeneratedWeekData;
    private boolean visible = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RSMDepartments getDepartmentDetails() {
        return departmentDetails;
    }

    public void setDepartmentDetails(RSMDepartments departmentDetails) {
        this.departmentDetails = departmentDetails;
    }

    public List<Double> getWeekData() {
        return weekData;
    }

    public void setWeekData(List<Double> weekData) {
        this.weekData = weekData;
    }

    public List<Double> getSystemGeneratedWeekData() {
        return systemGeneratedWeekData;
    }

    public void setSystemGeneratedWeekData(List<Double> systemGeneratedWeekData) {
        this.systemGeneratedWeekData = systemGeneratedWeekData;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
