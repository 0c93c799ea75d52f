/*
 * Connects the views of RSMTimecardFilterFragment's inflated layout to its fields and sends their
 * clicks and check changes to its handler methods. ButterKnife.bind calls bind once each time the
 * fragment's view is created, and ButterKnife.unbind calls unbind, which clears each field again.
 * Each step in bind looks up a required view by id, casts it to the field's declared type, and,
 * for ids that have handlers, attaches a listener that calls back into the same target.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over T so the same binder serves RSMTimecardFilterFragment and any subclass; it writes
 * the target's package-visible fields directly.
 */
public class RSMTimecardFilterFragment$$ViewBinder<T extends RSMTimecardFilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and is overwritten before each next step; the anonymous
    // listeners use only target and finder, not this variable.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so every id listed here must exist in the inflated layout; castView then casts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.staff_group_drop_down_tv, "field 'mStaffGrpTv'");
    target.mStaffGrpTv = finder.castView(view, R.id.staff_group_drop_down_tv, "field 'mStaffGrpTv'");
    // The description names both the field and the handler because this one view serves both; its
    // listener is attached before the next lookup replaces view.
    view = finder.findRequiredView(source, R.id.selectionCloseImg, "field 'mStaffGrpCloseImg' and method 'onStaffGrpClose'");
    target.mStaffGrpCloseImg = finder.castView(view, R.id.selectionCloseImg, "field 'mStaffGrpCloseImg'");
    // DebouncingOnClickListener ignores clicks that arrive before its pending re-enable runs, so a
    // quick double tap calls onStaffGrpClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffGrpClose();
      }
    });
    view = finder.findRequiredView(source, R.id.staffGrpArrowImg, "field 'mStaffGroupArrowImg'");
    target.mStaffGroupArrowImg = finder.castView(view, R.id.staffGrpArrowImg, "field 'mStaffGroupArrowImg'");
    view = finder.findRequiredView(source, R.id.staffGrpRL, "field 'staffGrpRL' and method 'onStaffGrpClick'");
    target.staffGrpRL = finder.castView(view, R.id.staffGrpRL, "field 'staffGrpRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffGrpClick();
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.view8, "field 'view8'");
    // view8 is declared as a plain View, so it is assigned without a cast.
    target.view8 = view;
    view = finder.findRequiredView(source, R.id.staff_group_list, "field 'mStaffGrpListView'");
    target.mStaffGrpListView = finder.castView(view, R.id.staff_group_list, "field 'mStaffGrpListView'");
    view = finder.findRequiredView(source, R.id.view7, "field 'view7'");
    target.view7 = view;
    view = finder.findRequiredView(source, R.id.linearLayoutStaffGrp, "field 'mStaffGrpLL'");
    target.mStaffGrpLL = finder.castView(view, R.id.linearLayoutStaffGrp, "field 'mStaffGrpLL'");
    // The CompoundButton cast below relies on castView having already checked this view against
    // the CheckBox field type.
    view = finder.findRequiredView(source, R.id.cbFullTime, "field 'mFullTimeCb' and method 'onCheckBoxChange'");
    target.mFullTimeCb = finder.castView(view, R.id.cbFullTime, "field 'mFullTimeCb'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both check boxes share onCheckBoxChange; castParam casts the CompoundButton argument to
        // CheckBox, and the boolean p1 is dropped because the handler reads isChecked itself.
        target.onCheckBoxChange(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxChange", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cbPartTime, "field 'mPartTimeCb' and method 'onCheckBoxChange'");
    target.mPartTimeCb = finder.castView(view, R.id.cbPartTime, "field 'mPartTimeCb'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxChange(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxChange", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayoutType, "field 'linearLayoutType'");
    target.linearLayoutType = finder.castView(view, R.id.linearLayoutType, "field 'linearLayoutType'");
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.dept_drop_down_tv, "field 'mDeptTv'");
    target.mDeptTv = finder.castView(view, R.id.dept_drop_down_tv, "field 'mDeptTv'");
    // The department views are wired the same way as the staff group views, with onDeptClose on
    // the close image and onDeptClick on the header row.
    view = finder.findRequiredView(source, R.id.deptSelectionCloseImg, "field 'mDeptCloseImg' and method 'onDeptClose'");
    target.mDeptCloseImg = finder.castView(view, R.id.deptSelectionCloseImg, "field 'mDeptCloseImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeptClose();
      }
    });
    view = finder.findRequiredView(source, R.id.deptArrowImg, "field 'mDeptArrowImg'");
    target.mDeptArrowImg = finder.castView(view, R.id.deptArrowImg, "field 'mDeptArrowImg'");
    view = finder.findRequiredView(source, R.id.departmentRL, "field 'departmentRL' and method 'onDeptClick'");
    target.departmentRL = finder.castView(view, R.id.departmentRL, "field 'departmentRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeptClick();
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayoutDept, "field 'linearLayoutDept'");
    target.linearLayoutDept = finder.castView(view, R.id.linearLayoutDept, "field 'linearLayoutDept'");
    view = finder.findRequiredView(source, R.id.view9, "field 'view9'");
    target.view9 = view;
    view = finder.findRequiredView(source, R.id.dept_list, "field 'mDeptListView'");
    target.mDeptListView = finder.castView(view, R.id.dept_list, "field 'mDeptListView'");
    view = finder.findRequiredView(source, R.id.view6, "field 'view6'");
    target.view6 = view;
    view = finder.findRequiredView(source, R.id.lilaDeptList, "field 'mDeptLL'");
    target.mDeptLL = finder.castView(view, R.id.lilaDeptList, "field 'mDeptLL'");
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.status_drop_down_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.status_drop_down_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.statusSelectionCloseImg, "field 'mStatusCloseImg' and method 'onStatusClose'");
    target.mStatusCloseImg = finder.castView(view, R.id.statusSelectionCloseImg, "field 'mStatusCloseImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusClose();
      }
    });
    view = finder.findRequiredView(source, R.id.statusArrowImg, "field 'mStatusArrowImg'");
    target.mStatusArrowImg = finder.castView(view, R.id.statusArrowImg, "field 'mStatusArrowImg'");
    // The status header gets a debounced click that calls onStatusClick, matching the staff group
    // and department header rows.
    view = finder.findRequiredView(source, R.id.statusRL, "field 'statusRL' and method 'onStatusClick'");
    target.statusRL = finder.castView(view, R.id.statusRL, "field 'statusRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusClick();
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayoutStatus, "field 'linearLayoutStatus'");
    target.linearLayoutStatus = finder.castView(view, R.id.linearLayoutStatus, "field 'linearLayoutStatus'");
    view = finder.findRequiredView(source, R.id.view10, "field 'view10'");
    target.view10 = view;
    view = finder.findRequiredView(source, R.id.status_list, "field 'mStatusListView'");
    target.mStatusListView = finder.castView(view, R.id.status_list, "field 'mStatusListView'");
    view = finder.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view5 = view;
    view = finder.findRequiredView(source, R.id.lilaStatusList, "field 'mStatusListLL'");
    target.mStatusListLL = finder.castView(view, R.id.lilaStatusList, "field 'mStatusListLL'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment holds no view references
   * after onDestroyView; the listeners already set on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mStaffGrpTv = null;
    target.mStaffGrpCloseImg = null;
    target.mStaffGroupArrowImg = null;
    target.staffGrpRL = null;
    target.linearLayout2 = null;
    target.view8 = null;
    target.mStaffGrpListView = null;
    target.view7 = null;
    target.mStaffGrpLL = null;
    target.mFullTimeCb = null;
    target.mPartTimeCb = null;
    target.linearLayoutType = null;
    target.view1 = null;
    target.mDeptTv = null;
    target.mDeptCloseImg = null;
    target.mDeptArrowImg = null;
    target.departmentRL = null;
    target.linearLayoutDept = null;
    target.view9 = null;
    target.mDeptListView = null;
    target.view6 = null;
    target.mDeptLL = null;
    target.view3 = null;
    target.mStatusTv = null;
    target.mStatusCloseImg = null;
    target.mStatusArrowImg = null;
    target.statusRL = null;
    target.linearLayoutStatus = null;
    target.view10 = null;
    target.mStatusListView = null;
    target.view5 = null;
    target.mStatusListLL = null;
  }
}
