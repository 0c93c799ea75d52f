/*
 * Wires the audit-details screen's views into an activity's fields. bind looks up each required
 * view by id under source, casts it to the field's type and stores it on target. It also gives the
 * home button a debounced click listener that calls target.onBackPressed(View). unbind sets the
 * same 25 fields back to null. The fields are package-visible so this class, in the same package,
 * can assign them directly.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter accepts RSMAuditDetailsActivity or any subclass, so one binder serves them
 * all; ButterKnife.bind(this, mainView) in the activity routes here with source set to mainView.
 */
public class RSMAuditDetailsActivity$$ViewBinder<T extends RSMAuditDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes bind throw, and
   * fields after the missing one stay unset. The quoted string only names the field or method in
   * that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onBackPressed'");
    // castView casts to the declared field type; a view of another class fails here, with the same
    // kind of descriptive message.
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
    // The listener is set on the raw view before the next lookup reuses the variable.
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // This calls the activity's one-argument onBackPressed(View), not the framework's
        // no-argument back handler.
        target.onBackPressed(v);
      }
    });
    // The rest of the views are bound as fields only, with no listeners, in the same order as the
    // activity declares them.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.include_layout, "field 'includeLayout'");
    target.includeLayout = finder.castView(view, R.id.include_layout, "field 'includeLayout'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvSource, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tvSource, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.tvBy, "field 'tvBy'");
    target.tvBy = finder.castView(view, R.id.tvBy, "field 'tvBy'");
    view = finder.findRequiredView(source, R.id.tvOn, "field 'tvOn'");
    target.tvOn = finder.castView(view, R.id.tvOn, "field 'tvOn'");
    view = finder.findRequiredView(source, R.id.tvAction, "field 'tvAction'");
    target.tvAction = finder.castView(view, R.id.tvAction, "field 'tvAction'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvTransactionType, "field 'tvTransactionType'");
    target.tvTransactionType = finder.castView(view, R.id.tvTransactionType, "field 'tvTransactionType'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvTimeNew, "field 'tvTimeNew'");
    target.tvTimeNew = finder.castView(view, R.id.tvTimeNew, "field 'tvTimeNew'");
    view = finder.findRequiredView(source, R.id.tvTimeOld, "field 'tvTimeOld'");
    target.tvTimeOld = finder.castView(view, R.id.tvTimeOld, "field 'tvTimeOld'");
    view = finder.findRequiredView(source, R.id.tvLocationNew, "field 'tvLocationNew'");
    target.tvLocationNew = finder.castView(view, R.id.tvLocationNew, "field 'tvLocationNew'");
    view = finder.findRequiredView(source, R.id.tvLocationOld, "field 'tvLocationOld'");
    target.tvLocationOld = finder.castView(view, R.id.tvLocationOld, "field 'tvLocationOld'");
    view = finder.findRequiredView(source, R.id.tvDepartmentNew, "field 'tvDepartmentNew'");
    target.tvDepartmentNew = finder.castView(view, R.id.tvDepartmentNew, "field 'tvDepartmentNew'");
    view = finder.findRequiredView(source, R.id.tvDepartmentOld, "field 'tvDepartmentOld'");
    target.tvDepartmentOld = finder.castView(view, R.id.tvDepartmentOld, "field 'tvDepartmentOld'");
    view = finder.findRequiredView(source, R.id.tvActivityNew, "field 'tvActivityNew'");
    target.tvActivityNew = finder.castView(view, R.id.tvActivityNew, "field 'tvActivityNew'");
    view = finder.findRequiredView(source, R.id.tvActivityOld, "field 'tvActivityOld'");
    target.tvActivityOld = finder.castView(view, R.id.tvActivityOld, "field 'tvActivityOld'");
    view = finder.findRequiredView(source, R.id.tvPayCodeNew, "field 'tvPayCodeNew'");
    target.tvPayCodeNew = finder.castView(view, R.id.tvPayCodeNew, "field 'tvPayCodeNew'");
    view = finder.findRequiredView(source, R.id.tvPayCodeOld, "field 'tvPayCodeOld'");
    target.tvPayCodeOld = finder.castView(view, R.id.tvPayCodeOld, "field 'tvPayCodeOld'");
    view = finder.findRequiredView(source, R.id.tvAmountNew, "field 'tvAmountNew'");
    target.tvAmountNew = finder.castView(view, R.id.tvAmountNew, "field 'tvAmountNew'");
    view = finder.findRequiredView(source, R.id.tvAmountOld, "field 'tvAmountOld'");
    target.tvAmountOld = finder.castView(view, R.id.tvAmountOld, "field 'tvAmountOld'");
    view = finder.findRequiredView(source, R.id.tvReasonNew, "field 'tvReasonNew'");
    target.tvReasonNew = finder.castView(view, R.id.tvReasonNew, "field 'tvReasonNew'");
    view = finder.findRequiredView(source, R.id.tvReasonOld, "field 'tvReasonOld'");
    target.tvReasonOld = finder.castView(view, R.id.tvReasonOld, "field 'tvReasonOld'");
  }

  /**
   * Nulls every field bind assigned, in the same order, so the activity no longer holds references
   * to the views after unbinding; any later use of them throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.btnHome = null;
    target.tvTitle = null;
    target.includeLayout = null;
    target.tvType = null;
    target.tvSource = null;
    target.tvBy = null;
    target.tvOn = null;
    target.tvAction = null;
    target.tvStatus = null;
    target.tvTransactionType = null;
    target.tvDate = null;
    target.tvTimeNew = null;
    target.tvTimeOld = null;
    target.tvLocationNew = null;
    target.tvLocationOld = null;
    target.tvDepartmentNew = null;
    target.tvDepartmentOld = null;
    target.tvActivityNew = null;
    target.tvActivityOld = null;
    target.tvPayCodeNew = null;
    target.tvPayCodeOld = null;
    target.tvAmountNew = null;
    target.tvAmountOld = null;
    target.tvReasonNew = null;
    target.tvReasonOld = null;
  }
}
