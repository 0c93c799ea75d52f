/*
 * Extends Question with the walk's project header and its task list, which Gson reads from
 * "projectData" and "taskData". The task list can be replaced through setTaskData, while
 * projectData is public and has no setter.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;

import java.io.Serializable;
import java.util.ArrayList;

public class WalkData extends Question implements Serializable {
    @SerializedName("projectData")
    public ProjectData projectData;

    @SerializedName("taskData")
    ArrayList<WalkTask> taskData;

    public ProjectData getProjectData() {
        return projectData;
    }

    public ArrayList<WalkTask> getTaskData() {
        return taskData;
    }

    public void setTaskData(ArrayList<WalkTask> taskData) {
        this.taskData = taskData;
    }
}
