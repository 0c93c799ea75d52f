/*
 * Holds one row of an open-shift task list: a header flag, a details string, and the
 * RSMTaskListData the row stands for, which stays null for rows built with the no-arg constructor
 * or given null.
 */
package com.valmeza.android.storemanager.openshifts.phone.model;

import com.valmeza.android.storemanager.login.model.RSMTaskListData;

import java.io.Serializable;

public class RSMOpenShiftTaskDataForAdapter implements  Serializable {
    private boolean isHeader;
    private String details;
    private RSMTaskListData taskListDataObj = null ;
    public RSMOpenShiftTaskDataForAdapter(){

    }
    public RSMTaskListData getTaskListDataObj() {
        return taskListDataObj;
    }

    public void setTaskListDataObj(RSMTaskListData taskListDataObj) {
        this.taskListDataObj = taskListDataObj;
    }

    /**
     * Stores the task object by reference, so changes made through the object returned by the
     * getter are seen by this row.
     */
    public RSMOpenShiftTaskDataForAdapter(boolean isHeader , String details, RSMTaskListData taskListDataObj){
        this.isHeader = isHeader;
        this.details = details;
        this.taskListDataObj = taskListDataObj;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }


}
