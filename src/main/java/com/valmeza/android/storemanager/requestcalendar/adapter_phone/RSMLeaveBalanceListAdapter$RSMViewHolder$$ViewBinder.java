/*
 * Attaches the five TextViews of a leave balance row (reason, unit, total, used and balance) to
 * the holder's fields by id. unbind nulls them so the holder no longer references the row's views.
 * The binding runs when the holder's constructor calls ButterKnife.bind.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter_phone;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.reflexisinc.reflexissm41.R;

public class RSMLeaveBalanceListAdapter$RSMViewHolder$$ViewBinder<T extends RSMLeaveBalanceListAdapter.RSMViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // If any of the five ids is missing from the row, findRequiredView throws and binding stops
    // there.
    view = finder.findRequiredView(source, R.id.tv_reason_desc, "field 'mLeaveReason'");
    target.mLeaveReason = finder.castView(view, R.id.tv_reason_desc, "field 'mLeaveReason'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mLeaveUnit'");
    target.mLeaveUnit = finder.castView(view, R.id.tv_unit, "field 'mLeaveUnit'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mLeaveTotal'");
    target.mLeaveTotal = finder.castView(view, R.id.tv_total, "field 'mLeaveTotal'");
    view = finder.findRequiredView(source, R.id.tv_used, "field 'mLeaveUsed'");
    target.mLeaveUsed = finder.castView(view, R.id.tv_used, "field 'mLeaveUsed'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mLeaveBalance'");
    target.mLeaveBalance = finder.castView(view, R.id.tv_balance, "field 'mLeaveBalance'");
  }

  @Override public void unbind(T target) {
    target.mLeaveReason = null;
    target.mLeaveUnit = null;
    target.mLeaveTotal = null;
    target.mLeaveUsed = null;
    target.mLeaveBalance = null;
  }
}
