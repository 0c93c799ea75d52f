package com.valmeza.android.storemanager.data;

import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;

/**
 * EventBus event posted after a shift operation from the shift details (reassign, swap,
 * unallocate, advertise): whether the schedule must be reloaded, whether it succeeded, the
 * server's message, the shift as it was and the shift it became (either may be null), and which
 * operation it was.
 */
public class ShiftReassignedEvent {

    private final boolean refreshRequired;
    private final boolean success;
    private final String message;
    private final RSMScheduleShiftsData originalShift;
    private final RSMScheduleShiftsData updatedShift;
    private final boolean reassigned;
    private final boolean swapped;
    private final boolean unassigned;
    private final boolean advertised;

    public ShiftReassignedEvent(boolean refreshRequired, boolean success, String message,
                                RSMScheduleShiftsData originalShift, RSMScheduleShiftsData updatedShift,
                                boolean reassigned, boolean swapped, boolean unassigned, boolean advertised) {
        this.refreshRequired = refreshRequired;
        this.success = success;
        this.message = message;
        this.originalShift = originalShift;
        this.updatedShift = updatedShift;
        this.reassigned = reassigned;
        this.swapped = swapped;
        this.unassigned = unassigned;
        this.advertised = advertised;
    }

    public boolean isRefreshRequired() {
        return refreshRequired;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public RSMScheduleShiftsData getOriginalShift() {
        return originalShift;
    }

    public RSMScheduleShiftsData getUpdatedShift() {
        return updatedShift;
    }

    public boolean isReassigned() {
        return reassigned;
    }

    public boolean isSwapped() {
        return swapped;
    }

    public boolean isUnassigned() {
        return unassigned;
    }

    public boolean isAdvertised() {
        return advertised;
    }
}
