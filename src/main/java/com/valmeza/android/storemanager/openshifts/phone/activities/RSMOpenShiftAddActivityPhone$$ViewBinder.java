/*
 * Connects the views of RSMOpenShiftAddActivityPhone's layout to its fields and click handlers
 * when ButterKnife binds the activity, and clears those fields on unbind. bind looks each view up
 * by resource id through the Finder and casts it to the field's type. For the five clickable views
 * it also installs a DebouncingOnClickListener that forwards the tap to the matching handler on
 * the target. unbind sets all twelve bound fields back to null.
 */
package com.valmeza.android.storemanager.openshifts.phone.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftAddActivityPhone$$ViewBinder<T extends RSMOpenShiftAddActivityPhone> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from the inflated layout, and the quoted text
   * naming the field and method goes into that error, so a layout change that drops an id fails
   * here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field assignment and a click listener, so the
    // listener is attached to the same instance that was cast into the field.
    View view;
    view = finder.findRequiredView(source, R.id.et_select_staff, "field 'etSelectStaff' and method 'onStaffGroupSelect'");
    target.etSelectStaff = finder.castView(view, R.id.et_select_staff, "field 'etSelectStaff'");
    // The debouncing listener drops rapid repeat taps, so one tap on this field opens the staff
    // group picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStaffGroupSelect();
      }
    });
    target.mainLinearLayout = finder.castView(finder.findRequiredView(source, R.id.main_linear_layout, "field 'mainLinearLayout'"), R.id.main_linear_layout, "field 'mainLinearLayout'");
    target.mainContainer = finder.castView(finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'"), R.id.main_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.btn_Cancel, "field 'btnCancel' and method 'onCancelPressed'");
    target.btnCancel = finder.castView(view, R.id.btn_Cancel, "field 'btnCancel'");
    // Cancel simply closes the activity, so debouncing keeps a double tap from reaching
    // onCancelPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_shift, "field 'btnSaveShift' and method 'onSavePressed'");
    target.btnSaveShift = finder.castView(view, R.id.btn_save_shift, "field 'btnSaveShift'");
    // Save starts validation and a network request, and debouncing keeps a quick double tap from
    // starting a second save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSavePressed();
      }
    });
    view = finder.findRequiredView(source, R.id.et_cal_date, "field 'etCalDate' and method 'onDateSelect'");
    target.etCalDate = finder.castView(view, R.id.et_cal_date, "field 'etCalDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateSelect();
      }
    });
    target.rvTaskTist = finder.castView(finder.findRequiredView(source, R.id.rv_add_task, "field 'rvTaskTist'"), R.id.rv_add_task, "field 'rvTaskTist'");
    // This container and et_select_staff call the same onStaffGroupSelect, so a tap anywhere in
    // the staff group row opens the picker.
    view = finder.findRequiredView(source, R.id.rl_contain_StaffGroup, "field 'rlContainStaffGroup' and method 'onStaffGroupSelect'");
    target.rlContainStaffGroup = finder.castView(view, R.id.rl_contain_StaffGroup, "field 'rlContainStaffGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStaffGroupSelect();
      }
    });
    target.tvTitleAddShift = finder.castView(finder.findRequiredView(source, R.id.tv_title_addShift, "field 'tvTitleAddShift'"), R.id.tv_title_addShift, "field 'tvTitleAddShift'");
    target.etShiftTime = finder.castView(finder.findRequiredView(source, R.id.et_shift_time, "field 'etShiftTime'"), R.id.et_shift_time, "field 'etShiftTime'");
    target.ivDropDown = finder.castView(finder.findRequiredView(source, R.id.iv_dropDown, "field 'ivDropDown'"), R.id.iv_dropDown, "field 'ivDropDown'");
    target.taskActionBar = finder.castView(finder.findRequiredView(source, R.id.taskActionBar, "field 'taskActionBar'"), R.id.taskActionBar, "field 'taskActionBar'");
  }

  /**
   * Only the fields are released; the views and their listeners are not touched here.
   */
  @Override public void unbind(T target) {
    target.etSelectStaff = null;
    target.mainLinearLayout = null;
    target.mainContainer = null;
    target.btnCancel = null;
    target.btnSaveShift = null;
    target.etCalDate = null;
    target.rvTaskTist = null;
    target.rlContainStaffGroup = null;
    target.tvTitleAddShift = null;
    target.etShiftTime = null;
    target.ivDropDown = null;
    target.taskActionBar = null;
  }
}
