package com.valmeza.android.storemanager.workpattern.associate_template.events;

import java.io.Serializable;

/**
 * One day button of a rotation or copy-to grid: its index in the period, the label shown on it
 * (day name or date), and whether it is selected and can be toggled. The screens set the index
 * and label under several names (index, position, day index; title, day name, display date).
 */
public class DayItem implements Serializable {

    private int id;
    private String label;
    private boolean selected;
    private boolean enabled = true;

    public int getId() {
        return id;
    }

    public int getDayIndex() {
        return id;
    }

    public void setDayIndex(int dayIndex) {
        this.id = dayIndex;
    }

    public void setIndex(int index) {
        this.id = index;
    }

    public void setPosition(int position) {
        this.id = position;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDayName(String dayName) {
        this.label = dayName;
    }

    public void setDisplayDate(String displayDate) {
        this.label = displayDate;
    }

    public void setTitle(String title) {
        this.label = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
