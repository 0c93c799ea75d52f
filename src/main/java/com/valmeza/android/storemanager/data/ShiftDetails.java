/*
 * Groups what a shift view uses: a title, active, editable and locked flags, the schedule shift
 * record, and the merged shift list. The constructor stores arguments as given, so the merged list
 * is shared with its creator.
 */
package com.valmeza.android.storemanager.data;

import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMMergeAllShiftsData;

import java.util.List;

public class ShiftDetails {
	boolean active;
	String title;
	boolean editable;
	RSMScheduleShiftsData scheduleShifts;
	boolean locked;
	List<RSMMergeAllShiftsData> mergedShifts;

	/**
	 * The schedule record and merged list come before the editable and locked flags, unlike the
	 * field order.
	 */
	public ShiftDetails(boolean active, String title,
			RSMScheduleShiftsData scheduleShifts,
			List<RSMMergeAllShiftsData> mergedShifts, boolean editable,
			boolean locked) {
		super();
		this.active = active;
		this.title = title;
		this.scheduleShifts = scheduleShifts;
		this.mergedShifts = mergedShifts;
		this.editable = editable;
		this.locked = locked;
	}

	public boolean isActive() {
		return active;
	}

	public String getTitle() {
		return title;
	}

	public RSMScheduleShiftsData getScheduleShiftsData() {
		return scheduleShifts;
	}

	public List<RSMMergeAllShiftsData> getMergedShifts() {
		return mergedShifts;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isLocked() {
		return locked;
	}

}
