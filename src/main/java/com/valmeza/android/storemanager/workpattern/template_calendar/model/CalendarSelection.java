/*
 * Plain holder for a title, a description and a selected flag that starts false; its getters and
 * setters read and write the fields with no checks.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.model;

public class CalendarSelection {

    String title;
    String description;
    boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
