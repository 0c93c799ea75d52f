/*
 * Pairs a WalkTask with a selected flag, both settable, so a list of tasks can carry a per-task
 * selection. It has no Gson annotations.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import java.io.Serializable;

public class TaskStatus implements Serializable {
    boolean selected;
    WalkTask task;

    public boolean isSelected() {
        return selected;
    }

    public WalkTask getTask() {
        return task;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTask(WalkTask task) {
        this.task = task;
    }
}
