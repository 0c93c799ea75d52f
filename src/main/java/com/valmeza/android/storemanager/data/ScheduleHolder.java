/*
 * Holds one schedule entry: a title, a single shift record, a list of shift records, and active,
 * editable, locked and hidden flags. The constructor stores each argument as given, and the class
 * has only getters. The list is not copied, so getShiftList returns the caller's own list.
 */
package com.valmeza.android.storemanager.data;

import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;

import java.util.List;

public class ScheduleHolder {
	boolean active;
	String title;
	List<RSMScheduleShiftsData> shiftList;
	boolean editable;
	boolean locked;
	RSMScheduleShiftsData shifts;
	boolean hidden;

	public ScheduleHolder(boolean active, String title,
			RSMScheduleShiftsData shifts,
			List<RSMScheduleShiftsData> shiftList, boolean editable,
			boolean locked, boolean hidden) {
		super();
		this.active = active;
		this.title = title;
		this.shifts = shifts;
		this.shiftList = shiftList;
		this.editable = editable;
		this.locked = locked;
		this.hidden = hidden;
	}

	public boolean isActive() {
		return active;
	}

	public String getTitle() {
		return title;
	}

	public List<RSMScheduleShiftsData> getShiftList() {
		return shiftList;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isLocked() {
		return locked;
	}

	public RSMScheduleShiftsData getShifts() {
		return shifts;
	}

	public boolean isHidden() {
		return hidden;
	}

}
