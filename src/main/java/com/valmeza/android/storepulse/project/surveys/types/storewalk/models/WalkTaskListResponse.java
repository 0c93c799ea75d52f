/*
 * Extends BaseResponse with a task list that has no SerializedName, so Gson maps it from a JSON
 * key named "taskList". The list can also be set in code.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.valmeza.android.storepulse.model.BaseResponse;

import java.util.ArrayList;

public class WalkTaskListResponse extends BaseResponse {
    ArrayList<WalkTask> taskList;

    public ArrayList<WalkTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(ArrayList<WalkTask> taskList) {
        this.taskList = taskList;
    }
}
