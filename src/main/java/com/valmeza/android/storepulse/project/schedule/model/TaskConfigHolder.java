/*
 * Keeps one TaskConfig for the whole process in a lazily created singleton; getTaskConfig returns
 * null until setTaskConfig runs, and each set replaces the previous config.
 */
package com.valmeza.android.storepulse.project.schedule.model;

public class TaskConfigHolder {

    private static TaskConfigHolder instance;

    public static TaskConfigHolder getInstance() {
        if (instance == null) {
            instance = new TaskConfigHolder();
        }
        return instance;
    }

    private TaskConfig taskConfig;

    private TaskConfigHolder() {}

    public void setTaskConfig(TaskConfig taskConfig) {
        this.taskConfig = taskConfig;
    }

    public TaskConfig getTaskConfig() {
        return taskConfig;
    }

}
