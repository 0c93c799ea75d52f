/*
 * Connects the filter screen's layout views to the activity's fields and click handlers, and
 * clears those fields again on unbind. bind looks up each required view by id in the given source
 * and casts it to the field's type. It stores the view on the target, and for the four buttons it
 * attaches a listener that forwards the click to the matching activity method. unbind is meant to
 * follow bind and only nulls the five view fields.
 */
package com.valmeza.android.storemanager.openshifts.phone.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftFilterActivity$$ViewBinder<T extends RSMOpenShiftFilterActivity> implements ButterKnife.ViewBinder<T> {

  /** {@inheritDoc} */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each description string names the field, and the
    // method where there is one, for the error ButterKnife reports when a required id is missing
    // from the layout.
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.rv_staff_group_list, "field 'rvStaffGrpList'"), R.id.rv_staff_group_list, "field 'rvStaffGrpList'");
    target.rvStaffGrpList = (RecyclerView) view;

    view = (View) finder.findRequiredView(source, R.id.btn_Cancel, "field 'btnCancel' and method 'onCancel'");
    target.btnCancel = (TextView) finder.castView(view, R.id.btn_Cancel, "field 'btnCancel'");
    // ButterKnife's debouncing listener drops a tap that comes too soon after the previous one, so
    // a double tap on Cancel calls onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // Apply, Clear and Reset follow the same pattern as Cancel: the view found once serves both
    // the field and the listener.
    view = (View) finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onApplyClick'");
    target.btnApply = (TextView) finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_Clear, "field 'btnClear' and method 'onClearClick'");
    target.btnClear = (TextView) finder.castView(view, R.id.btn_Clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_Reset, "field 'btnReset' and method 'onResetClick'");
    target.btnReset = (TextView) finder.castView(view, R.id.btn_Reset, "field 'btnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
  }

  /** {@inheritDoc} */
  @Override
  public void unbind(T activity) {
    activity.rvStaffGrpList = null;
    activity.btnCancel = null;
    activity.btnApply = null;
    activity.btnClear = null;
    activity.btnReset = null;
  }
}
