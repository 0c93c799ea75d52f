package com.valmeza.android.storemanager.schedule.model;

/**
 * A shift an associate declined, listed in the schedule core data; it carries the fields of the
 * shift it declines.
 */
public class RSMDeclineShiftsData extends RSMScheduleShiftsData {
}
