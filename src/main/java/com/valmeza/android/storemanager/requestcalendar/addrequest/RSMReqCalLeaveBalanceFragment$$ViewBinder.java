/*
 * Binds the leave-balance fragment's three view fields to views in its inflated layout and
 * releases them again; the fields are usable only after bind and are null again after unbind.
 */
package com.valmeza.android.storemanager.requestcalendar.addrequest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMReqCalLeaveBalanceFragment$$ViewBinder<T extends RSMReqCalLeaveBalanceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id with findRequiredView, which fails with the quoted field
   * description if the layout lacks that id, and castView then converts the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // View field initialization code
    target.mLeaveBalanceLV = finder.castView(
        (View) finder.findRequiredView(source, R.id.leave_balance_list, "field 'mLeaveBalanceLV'"),
        R.id.leave_balance_list, "field 'mLeaveBalanceLV'");
    target.mErrRequestTV = finder.castView(
        (View) finder.findRequiredView(source, R.id.err_leave_requests, "field 'mErrRequestTV'"),
        R.id.err_leave_requests, "field 'mErrRequestTV'");
    target.mLeaveBalHdrLL = finder.castView(
        (View) finder.findRequiredView(source, R.id.leave_bal_hdr, "field 'mLeaveBalHdrLL'"),
        R.id.leave_bal_hdr, "field 'mLeaveBalHdrLL'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old view tree.
   */
  @Override public void unbind(final T target) {
    // Resource cleanup code
    target.mLeaveBalanceLV = null;
    target.mErrRequestTV = null;
    target.mLeaveBalHdrLL = null;
  }
}
