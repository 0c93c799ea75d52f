/*
 * Bundles an RSMForecastAdapterData with the position and mode of one edit. These are department,
 * drill-down and total-edit flags, a date string, row and column numbers, and a drill-down list
 * position. The only constructor sets all eight fields at once, and the setters allow later
 * changes. It implements Serializable, so it can go into an Android Bundle or Intent extra,
 * provided the RSMForecastAdapterData it contains also serializes.
 */
package com.valmeza.android.storemanager.forecast.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMForecastEditIntentDataModel implements Serializable {

    @SerializedName("forecastData")
    private RSMForecastAdapterData forecastData;
    @SerializedName("isDept")
    private boolean isDept;
    @SerializedName("isDrillDown")
    private boolean isDrillDown;
    @SerializedName("date")
    private String date;
    @SerializedName("rowNo")
    private int rowNo;
    @SerializedName("columnNo")
    private int columnNo;
    @SerializedName("isTotalEdit")
    private boolean isTotalEdit;

    @SerializedName("drillDownListPos")
    private int drillDownListPos;

    /**
     * Arguments are positional: three are booleans and three are ints. Swapping isDept,
     * isDrillDown and isTotalEdit, or rowNo, columnNo and drillDownListPos, still compiles, so
     * each call must follow this parameter order exactly.
     */
    public RSMForecastEditIntentDataModel(RSMForecastAdapterData forecastData, boolean isDept, boolean isDrillDown, String date, int rowNo, int columnNo, boolean isTotalEdit, int drillDownListPos) {
        this.forecastData = forecastData;
        this.isDept = isDept;
        this.isDrillDown = isDrillDown;
        this.date = date;
        this.rowNo = rowNo;
        this.columnNo = columnNo;
        this.isTotalEdit = isTotalEdit;
        this.drillDownListPos = drillDownListPos;
    }

    public RSMForecastAdapterData getForecastData() {
        return forecastData;
    }

    public void setForecastData(RSMForecastAdapterData forecastData) {
        this.forecastData = forecastData;
    }

    public boolean isDept() {
        return isDept;
    }

    public void setDept(boolean dept) {
        isDept = dept;
    }

    public boolean isDrillDown() {
        return isDrillDown;
    }

    public void setDrillDown(boolean drillDown) {
        isDrillDown = drillDown;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public int getColumnNo() {
        return columnNo;
    }

    public void setColumnNo(int columnNo) {
        this.columnNo = columnNo;
    }

    public boolean isTotalEdit() {
        return isTotalEdit;
    }

    public void setTotalEdit(boolean totalEdit) {
        isTotalEdit = totalEdit;
    }

    public int getDrillDownListPos() {
        return drillDownListPos;
    }

    public void setDrillDownListPos(int drillDownListPos) {
        this.drillDownListPos = drillDownListPos;
    }
}
