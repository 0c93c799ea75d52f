package com.valmeza.android.storemanager.schedule.model;

import java.util.List;

/**
 * Actions reported by a daily schedule row (RSMDailyScheduleItemView): taps on the associate, its
 * alert, a shift or the empty timeline, and the steps of dragging a shift edge or the whole shift
 * (minutes are minutes of the day), plus the associate picker opened while dragging.
 */
public interface RSMDailyScheduleActionListener {

    void onAssociateClick(RSMSchActiveUsersData associateData);

    void onAssociateAlertClick(RSMSchActiveUsersData associateData);

    void onShiftClick(RSMDailyScheduleData item, boolean singleShift, int index);

    void onTimelineClick(RSMDailyScheduleData item, int index);

    void startDragOperation(int minuteOfDay, float touchX, float touchY);

    void startDragOperation(int minuteOfDay, int minuteOfDayEnd, float touchX, float touchY);

    void updateMarkerPos(int minuteOfDay, float touchX);

    void updateMarkerPos(int minuteOfDayStart, int minuteOfDayEnd, float touchX);

    /**
     * minuteDelta is the size of the change; dragOps names its direction (SHRINK_LEFT,
     * EXTEND_RIGHT, MOVE_LEFT, ...), or is null when nothing changed.
     */
    void endDrag(int minuteDelta, String dragOps, RSMScheduleShiftsData shift);

    void openDragPicker(float initialTouchX, float initialTouchY, List<String> filterSourceList);

    void updateDragPickerTouch(float touchX, float touchY);

    void closeDragPicker(RSMScheduleShiftsData shift, RSMSchActiveUsersData associateData);

    boolean isDragging();
}
