/*
 * Binds the six labels of a leave balance row by view id into the fields of RSMViewHolder, and
 * clears them again on unbind. findRequiredView fails if a listed id is absent from the inflated
 * layout.
 */
package com.valmeza.android.storemanager.requests.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMLeaveBalanceListAdapter$RSMViewHolder$$ViewBinder<T extends RSMLeaveBalanceListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's type, with the field name kept for the error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reason_desc, "field 'mLeaveReason'");
    target.mLeaveReason = finder.castView(view, R.id.tv_reason_desc, "field 'mLeaveReason'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mLeaveTotal'");
    target.mLeaveTotal = finder.castView(view, R.id.tv_total, "field 'mLeaveTotal'");
    view = finder.findRequiredView(source, R.id.tv_used, "field 'mLeaveUsed'");
    target.mLeaveUsed = finder.castView(view, R.id.tv_used, "field 'mLeaveUsed'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mLeaveBalance'");
    target.mLeaveBalance = finder.castView(view, R.id.tv_balance, "field 'mLeaveBalance'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view = finder.findRequiredView(source, R.id.tv_next_award_date, "field 'tv_next_award_date'");
    target.tv_next_award_date = finder.castView(view, R.id.tv_next_award_date, "field 'tv_next_award_date'");
  }

  /**
   * Nulls every bound field so the holder keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLeaveReason = null;
    target.mLeaveTotal = null;
    target.mLeaveUsed = null;
    target.mLeaveBalance = null;
    target.tv_unit = null;
    target.tv_next_award_date = null;
  }
}
