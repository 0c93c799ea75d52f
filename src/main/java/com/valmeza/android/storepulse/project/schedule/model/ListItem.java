package com.valmeza.android.storepulse.project.schedule.model;

/**
 * One row of the ad hoc task form. The type code picks the row's holder in FieldAdapter and is
 * also the row id the holders switch on.
 */
public class ListItem {

    private int type;
    private boolean mandatory;
    private TaskConfig config;

    public ListItem(int type, boolean mandatory, TaskConfig config) {
        this.type = type;
        this.mandatory = mandatory;
        this.config = config;
    }

    public int getType() {
        return type;
    }

    public int getItemId() {
        return type;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public TaskConfig getConfig() {
        return config;
    }
}
