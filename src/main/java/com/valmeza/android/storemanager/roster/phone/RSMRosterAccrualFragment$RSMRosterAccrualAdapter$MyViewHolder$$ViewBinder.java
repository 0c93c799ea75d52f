/*
 * Fills the seven text views of one accrual list row holder by id from the row's layout, and nulls
 * them again on unbind. The holder runs this binding from its constructor, so every field is set
 * before the adapter writes row text. A missing id makes the lookup fail rather than leave a field
 * null.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterAccrualFragment$RSMRosterAccrualAdapter$MyViewHolder$$ViewBinder<T extends com.valmeza.android.storemanager.roster.phone.RSMRosterAccrualFragment.RSMRosterAccrualAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field name so that a failure message names the field whose view is
    // absent, and each cast targets the field's declared TextView type.
    view = finder.findRequiredView(source, R.id.reason_tv, "field 'mReasonTv'");
    target.mReasonTv = finder.castView(view, R.id.reason_tv, "field 'mReasonTv'");
    view = finder.findRequiredView(source, R.id.paid_unpaid_tv, "field 'mPaidUnpaidTv'");
    target.mPaidUnpaidTv = finder.castView(view, R.id.paid_unpaid_tv, "field 'mPaidUnpaidTv'");
    view = finder.findRequiredView(source, R.id.unit_tv, "field 'mUnitTv'");
    target.mUnitTv = finder.castView(view, R.id.unit_tv, "field 'mUnitTv'");
    view = finder.findRequiredView(source, R.id.total_tv, "field 'mTotalTv'");
    target.mTotalTv = finder.castView(view, R.id.total_tv, "field 'mTotalTv'");
    view = finder.findRequiredView(source, R.id.used_tv, "field 'mUsedTv'");
    target.mUsedTv = finder.castView(view, R.id.used_tv, "field 'mUsedTv'");
    view = finder.findRequiredView(source, R.id.balance_tv, "field 'mBalanceTv'");
    target.mBalanceTv = finder.castView(view, R.id.balance_tv, "field 'mBalanceTv'");
    view = finder.findRequiredView(source, R.id.next_accrual_date_tv, "field 'mNextAccrualDateTv'");
    target.mNextAccrualDateTv = finder.castView(view, R.id.next_accrual_date_tv, "field 'mNextAccrualDateTv'");
  }

  /**
   * Clearing the references lets a discarded row layout be released while the holder object is
   * still reachable.
   */
  @Override public void unbind(T target) {
    target.mReasonTv = null;
    target.mPaidUnpaidTv = null;
    target.mUnitTv = null;
    target.mTotalTv = null;
    target.mUsedTv = null;
    target.mBalanceTv = null;
    target.mNextAccrualDateTv = null;
  }
}
