package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.content.Context;

import com.valmeza.android.storemanager.commons.ActionSheet;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * Action Sheet for break rule options
 */
class RSMAddEditScheduleShiftPhoneActivity$16 extends ActionSheet {
	final RSMAddEditScheduleShiftPhoneActivity activity;
	final ActionSheet.ButtonClickListener listener;

	RSMAddEditScheduleShiftPhoneActivity$16(RSMAddEditScheduleShiftPhoneActivity activity, Context context, ActionSheet.ButtonClickListener buttonClickListener) {
		super(context);
		this.activity = activity;
		this.listener = buttonClickListener;
	}

	/**
	 * Buttons follow breakRuleOptions by index, which onButtonClick relies on. Cancel goes last
	 * with index -1 and its own listener.
	 */
	@Override
	public void addButtons(List<ActionSheetButton> buttons) {
		int i = 0;
		while(i < this.activity.breakRuleOptions.size()) {
			buttons.add(new ActionSheetButton(this.activity, activity.breakRuleOptions.get(i), i, true, listener));
			++i;
		}

		buttons.add(new ActionSheetButton(this.activity, this.activity.getString(R.string.R_1000000000107), -1, false,
				new RSMAddEditScheduleShiftPhoneActivity$16$1(this)));
	}
}
