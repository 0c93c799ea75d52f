/*
 * One shift choice: a title, a numeric code, and active, editable and locked flags, read back
 * through getters. The constructor takes code before editable and locked.
 */
package com.valmeza.android.storemanager.data;

public class ShiftOption {
	boolean active;
	String title;
	boolean editable;
	int code;
	boolean locked;

	public ShiftOption(boolean active, String title, int code,
			boolean editable, boolean locked) {
		super();
		this.active = active;
		this.title = title;
		this.code = code;
		this.editable = editable;
		this.locked = locked;
	}

	public boolean isActive() {
		return active;
	}

	public String getTitle() {
		return title;
	}

	public int getCode() {
		return code;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isLocked() {
		return locked;
	}

}
