/*
 * Holds one schedule cell's display state: its position, shift data and label, and whether it is
 * selected, editable or locked. All values are fixed by the constructor and only read back through
 * getters, so a changed cell needs a new instance.
 */
package com.valmeza.android.storemanager.commons;

import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;

public class ScheduleCellState {

    private int position;
    private RSMScheduleShiftsData shiftData;
    private boolean selected;
    private String label;
    private boolean editable;
    private boolean locked;

    /**
     * The selected flag comes first, ahead of label and position, which differs from the field
     * order.
     */
    public ScheduleCellState(boolean isSelected, String label, int position, RSMScheduleShiftsData shiftData, boolean isEditable, boolean isLocked) {
        this.position = position;
        this.shiftData = shiftData;
        this.selected = isSelected;
        this.label = label;
        this.editable = isEditable;
        this.locked = isLocked;
    }

    public int getPosition() {
        return position;
    }

    public RSMScheduleShiftsData getShiftData() {
        return shiftData;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isLocked() {
        return locked;
    }
}
