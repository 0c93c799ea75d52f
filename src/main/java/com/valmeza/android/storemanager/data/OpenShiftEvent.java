package com.valmeza.android.storemanager.data;

import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;

import java.util.List;

/**
 * EventBus event posted after an open-shift operation (add, assign, notes, edit, copy, move,
 * delete): the open shift count after it, the server's message and whether it succeeded. When
 * shiftUpdated is set, shiftList holds the shifts the operation changed; assigned says they were
 * assigned to associates.
 */
public class OpenShiftEvent {

    private final int openShiftCount;
    private final String message;
    private final boolean shiftUpdated;
    private final boolean success;
    private final List<RSMScheduleShiftsData> shiftList;
    private final boolean added;
    private final boolean assigned;
    private final boolean notesUpdated;
    private final boolean edited;
    private final boolean copied;
    private final boolean moved;
    private final boolean deleted;

    public OpenShiftEvent(int openShiftCount, String message, boolean shiftUpdated, boolean success,
                          List<RSMScheduleShiftsData> shiftList, boolean added, boolean assigned,
                          boolean notesUpdated, boolean edited, boolean copied, boolean moved,
                          boolean deleted) {
        this.openShiftCount = openShiftCount;
        this.message = message;
        this.shiftUpdated = shiftUpdated;
        this.success = success;
        this.shiftList = shiftList;
        this.added = added;
        this.assigned = assigned;
        this.notesUpdated = notesUpdated;
        this.edited = edited;
        this.copied = copied;
        this.moved = moved;
        this.deleted = deleted;
    }

    public int getOpenShiftCount() {
        return openShiftCount;
    }

    public String getMessage() {
        return message;
    }

    public boolean isShiftUpdated() {
        return shiftUpdated;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<RSMScheduleShiftsData> getShiftList() {
        return shiftList;
    }

    public boolean isAssigned() {
        return assigned;
    }
}
