/*
 * Connects the roster filter popup's layout to its fragment. bind looks up each view id in the
 * source, casts the view and stores it in the matching fragment field, then attaches click
 * listeners that forward to the fragment's handlers. unbind clears the stored view fields again.
 * ButterKnife.bind on the fragment drives bind, so the fragment's view fields can be used only
 * after that call. Every lookup uses findRequiredView, so a layout that lacks any of these ids
 * makes binding fail at once instead of leaving a field null.
 */
package com.valmeza.android.storemanager.roster.filter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterFilterPopupFragment$$ViewBinder<T extends RSMRosterFilterPopupFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are bound first, then listeners, and one local view is reused for each lookup. The
   * description string passed with each id names the field or method it serves. It shows up in the
   * library's error when the id is missing, or, for castView, when the found view cannot be
   * assigned to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.department_recycler_view, "field 'department_recycler_view'");
    target.department_recycler_view = finder.castView(view, R.id.department_recycler_view, "field 'department_recycler_view'");
    view = finder.findRequiredView(source, R.id.minor_indicator_recycler_view, "field 'minor_indicator_recycler_view'");
    target.minor_indicator_recycler_view = finder.castView(view, R.id.minor_indicator_recycler_view, "field 'minor_indicator_recycler_view'");
    view = finder.findRequiredView(source, R.id.staff_group_recycler_view, "field 'staff_group_recycler_view'");
    target.staff_group_recycler_view = finder.castView(view, R.id.staff_group_recycler_view, "field 'staff_group_recycler_view'");
    view = finder.findRequiredView(source, R.id.employee_type_recycler_view, "field 'employee_type_recycler_view'");
    target.employee_type_recycler_view = finder.castView(view, R.id.employee_type_recycler_view, "field 'employee_type_recycler_view'");
    view = finder.findRequiredView(source, R.id.status_recycler_view, "field 'status_recycler_view'");
    target.status_recycler_view = finder.castView(view, R.id.status_recycler_view, "field 'status_recycler_view'");
    view = finder.findRequiredView(source, R.id.statusSelectedImage, "field 'statusSelectedImage'");
    target.statusSelectedImage = finder.castView(view, R.id.statusSelectedImage, "field 'statusSelectedImage'");
    view = finder.findRequiredView(source, R.id.typeSelectedImage, "field 'typeSelectedImage'");
    target.typeSelectedImage = finder.castView(view, R.id.typeSelectedImage, "field 'typeSelectedImage'");
    view = finder.findRequiredView(source, R.id.staffGrpSelectedImage, "field 'staffGrpSelectedImage'");
    target.staffGrpSelectedImage = finder.castView(view, R.id.staffGrpSelectedImage, "field 'staffGrpSelectedImage'");
    view = finder.findRequiredView(source, R.id.minorSelectedImage, "field 'minorSelectedImage'");
    target.minorSelectedImage = finder.castView(view, R.id.minorSelectedImage, "field 'minorSelectedImage'");
    view = finder.findRequiredView(source, R.id.deptSelectedImage, "field 'deptSelectedImage'");
    target.deptSelectedImage = finder.castView(view, R.id.deptSelectedImage, "field 'deptSelectedImage'");
    view = finder.findRequiredView(source, R.id.deptSelectAll, "method 'onSelectALlDeptClick'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs again after
    // the previous one. Two such clicks on a select-all button therefore cause only one toggle
    // instead of selecting and then clearing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectALlDeptClick();
      }
    });
    view = finder.findRequiredView(source, R.id.typeSelectAll, "method 'onTypeSelectAllClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTypeSelectAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.staffGrpSelectAll, "method 'onStaffGrpSelectAllClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStaffGrpSelectAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.minorSelectAll, "method 'onMinorSelectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMinorSelectClick();
      }
    });
    view = finder.findRequiredView(source, R.id.statusSelectAll, "method 'onStatusSelectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStatusSelectClick();
      }
    });
    // Close only dismisses, while Reset and Apply below also hand the selections to the target
    // fragment before dismissing.
    view = finder.findRequiredView(source, R.id.closeButton, "method 'onCloseButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Reset, "method 'onResetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Apply, "method 'onapplyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onapplyClick();
      }
    });
  }

  /**
   * Only the ten view fields are cleared; the listeners set in bind stay attached to their views
   * and still reference target.
   */
  @Override public void unbind(T target) {
    target.department_recycler_view = null;
    target.minor_indicator_recycler_view = null;
    target.staff_group_recycler_view = null;
    target.employee_type_recycler_view = null;
    target.status_recycler_view = null;
    target.statusSelectedImage = null;
    target.typeSelectedImage = null;
    target.staffGrpSelectedImage = null;
    target.minorSelectedImage = null;
    target.deptSelectedImage = null;
  }
}
