package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import com.valmeza.android.storemanager.commons.ActionSheet;

/**
 * Cancel button listener for the action sheet
 */
class RSMAddEditScheduleShiftPhoneActivity$16$1 implements ActionSheet.ButtonClickListener {
	/**
	 * The sheet this cancel button closes.
	 */
	final RSMAddEditScheduleShiftPhoneActivity$16 parent;

	RSMAddEditScheduleShiftPhoneActivity$16$1(RSMAddEditScheduleShiftPhoneActivity$16 actionSheet) {
		super();
		parent = actionSheet;

	}

	/**
	 * Only closes the sheet. The activity's listener is never called, so nothing is saved.
	 */
	@Override
	public void onButtonClick(int which) {
		parent.dismiss();
	}
}
