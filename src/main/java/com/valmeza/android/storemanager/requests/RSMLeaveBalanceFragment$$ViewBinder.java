/*
 * Looks up the leave balance list, its error text and its header by id and stores them in
 * RSMLeaveBalanceFragment's fields. A missing id or wrong view type makes binding fail. unbind
 * clears the same three fields.
 */
package com.valmeza.android.storemanager.requests;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMLeaveBalanceFragment$$ViewBinder<T extends RSMLeaveBalanceFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leave_balance_list, "field 'mLeaveBalanceLV'");
        target.mLeaveBalanceLV = finder.castView(view, R.id.leave_balance_list, "field 'mLeaveBalanceLV'");
        view = finder.findRequiredView(source, R.id.err_leave_requests, "field 'mErrRequestTV'");
        target.mErrRequestTV = finder.castView(view, R.id.err_leave_requests, "field 'mErrRequestTV'");
        view = finder.findRequiredView(source, R.id.leave_bal_hdr, "field 'mLeaveBalHdrLL'");
        target.mLeaveBalHdrLL = finder.castView(view, R.id.leave_bal_hdr, "field 'mLeaveBalHdrLL'");
    }

    /**
     * Nulls the three fields so the fragment no longer references the views after they are
     * dropped.
     */
    @Override
    public void unbind(T target) {
        target.mLeaveBalanceLV = null;
        target.mErrRequestTV = null;
        target.mLeaveBalHdrLL = null;
    }
}
