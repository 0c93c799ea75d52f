/*
 * Callback contract for schedule screens: an active user was selected or removed, or a shift was
 * saved for an active user on a date string, with a forGlobalShift flag.
 */
package com.valmeza.android.storemanager.schedule.weeklyschedule;

import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;

public interface ScheduleActionListener {
    void onActiveUserSelected (RSMSchActiveUsersData user);
    void onShiftSaved (RSMScheduleShiftsData user, RSMSchActiveUsersData activeUser ,String date, boolean forGlobalShift);
    void onActiveUserRemoved (RSMSchActiveUsersData selectedUser);
}
