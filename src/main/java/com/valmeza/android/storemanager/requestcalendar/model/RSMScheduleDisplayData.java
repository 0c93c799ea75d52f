/*
 * Groups a header label with four lists of Double values named schedule, demand, overs and shorts,
 * set and read through plain accessors. Nothing here computes overs or shorts from the other lists
 * or checks that the four lists have the same length.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import java.io.Serializable;
import java.util.List;

public class RSMScheduleDisplayData implements Serializable {

    private String headerName;
    private List<Double> scheduleList;
    private List<Double> demandList;
    private List<Double> oversList;
    private List<Double> shortsList;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public List<Double> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<Double> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public List<Double> getDemandList() {
        return demandList;
    }

    public void setDemandList(List<Double> demandList) {
        this.demandList = demandList;
    }

    public List<Double> getOversList() {
        return oversList;
    }

    public void setOversList(List<Double> oversList) {
        this.oversList = oversList;
    }

    public List<Double> getShortsList() {
        return shortsList;
    }

    public void setShortsList(List<Double> shortsList) {
        this.shortsList = shortsList;
    }

}
