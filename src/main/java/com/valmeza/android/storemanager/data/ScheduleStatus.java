/*
 * Serializable description of one status choice: a label, a selected flag, a position index and a
 * count, all set in the constructor. The STATE_ values give 0, 1 and 2 for unknown, active and
 * inactive.
 */
package com.valmeza.android.storemanager.data;

import java.io.Serializable;

public class ScheduleStatus implements Serializable {
	public static int STATE_ACTIVE = 1;
	public static int STATE_INACTIVE = 2;
	public static int STATE_UNKNOWN = 0;
	private boolean selected;
	private String label;
	private int index, count;

	public int getCount() {
		return count;
	}

	public ScheduleStatus(boolean selected, String label, int index, int count) {
		this.selected = selected;
		this.label = label;
		this.index = index;
		this.count = count;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getLabel() {
		return label;
	}
}
