/*
 * Connects the views of the add/edit shift screen to the activity's fields and click handlers, and
 * clears those fields again. bind looks up each view by resource id in the source, casts it to the
 * field's declared type and stores it on the target. Four of the views also get a click listener
 * that calls the matching handler method on the target. unbind nulls the same eleven fields, so
 * the activity stops holding the views, but it does not remove the listeners set in bind.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddEditScheduleShiftPhoneActivity$$ViewBinder<T extends RSMAddEditScheduleShiftPhoneActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, so a view's listener has to be attached right
		// after its lookup, before view is reassigned to the next one.
		View view;
		// The text argument only names the field in the error ButterKnife raises when the id is
		// missing from the inflated layout.
		view = finder.findRequiredView(source, R.id.main_linear_layout, "field 'main_linear_layout'");
		target.main_linear_layout = finder.castView(view, R.id.main_linear_layout, "field 'main_linear_layout'");
		view = finder.findRequiredView(source, R.id.main_container, "field 'main_container'");
		target.main_container = finder.castView(view, R.id.main_container, "field 'main_container'");
		view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onCancelClick'");
		target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
		// ButterKnife's debouncing listener drops a click that follows too soon after the previous
		// one, so a quick double tap calls onCancelClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCancelClick();
			}
		});
		view = finder.findRequiredView(source, R.id.btn_save_shift, "field 'btn_save_shift' and method 'onSavePressed'");
		target.btn_save_shift = finder.castView(view, R.id.btn_save_shift, "field 'btn_save_shift'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSavePressed();
			}
		});
		view = finder.findRequiredView(source, R.id.et_cal_date, "field 'et_cal_date' and method 'onDateSelect'");
		target.et_cal_date = finder.castView(view, R.id.et_cal_date, "field 'et_cal_date'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onDateSelect();
			}
		});
		// The layout id and the field name differ here: the view with id rv_add_task is stored in
		// rv_task_list.
		view = finder.findRequiredView(source, R.id.rv_add_task, "field 'rv_task_list'");
		target.rv_task_list = finder.castView(view, R.id.rv_add_task, "field 'rv_task_list'");
		view = finder.findRequiredView(source, R.id.ll_contain_StaffGroup, "field 'll_contain_StaffGroup'");
		target.ll_contain_StaffGroup = finder.castView(view, R.id.ll_contain_StaffGroup, "field 'll_contain_StaffGroup'");
		view = finder.findRequiredView(source, R.id.et_shift_time, "field 'et_shift_time'");
		target.et_shift_time = finder.castView(view, R.id.et_shift_time, "field 'et_shift_time'");
		view = finder.findRequiredView(source, R.id.associate_profile_pic_iv, "field 'profileImage'");
		target.profileImage = finder.castView(view, R.id.associate_profile_pic_iv, "field 'profileImage'");
		view = finder.findRequiredView(source, R.id.associate_et, "field 'associateSelectorET'");
		target.associateSelectorET = finder.castView(view, R.id.associate_et, "field 'associateSelectorET'");
		view = finder.findRequiredView(source, R.id.btn_findWork, "field 'btn_findWork' and method 'onFindWorkClick'");
		target.btn_findWork = finder.castView(view, R.id.btn_findWork, "field 'btn_findWork'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onFindWorkClick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// After this the target's view fields are null, so code that reads them must not run again
		// until bind is called.
		target.main_linear_layout = null;
		target.main_container = null;
		target.btn_cancel = null;
		target.btn_save_shift = null;
		target.et_cal_date = null;
		target.rv_task_list = null;
		target.ll_contain_StaffGroup = null;
		target.et_shift_time = null;
		target.profileImage = null;
		target.associateSelectorET = null;
		target.btn_findWork = null;
	}
}
