/*
 * Binds the accrual screen's balance-date text, error text, recycler list and header layout from a
 * layout source into the matching fragment fields, and attaches the date view's click handler.
 * bind must run before the fragment uses these fields, and unbind clears the same four so the
 * views are no longer held.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterAccrualFragment$$ViewBinder<T extends com.valmeza.android.storemanager.roster.phone.RSMRosterAccrualFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance_date, "field 'mBalanceDataTv' and method 'onAccrualDateClick'");
    target.mBalanceDataTv = finder.castView(view, R.id.tv_balance_date, "field 'mBalanceDataTv'");

    // The listener goes on the balance-date view before view is reused for the next lookup; the
    // debouncing base class drops rapid repeated taps, so a burst of taps reaches
    // onAccrualDateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAccrualDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.errorTv, "field 'mErrorTv'");
    target.mErrorTv = finder.castView(view, R.id.errorTv, "field 'mErrorTv'");
    view = finder.findRequiredView(source, R.id.accrual_recycler, "field 'mAccrualBalanceList'");
    target.mAccrualBalanceList = finder.castView(view, R.id.accrual_recycler, "field 'mAccrualBalanceList'");
    view = finder.findRequiredView(source, R.id.accrualBalHdrLL, "field 'mAccrualBalHdrLL'");
    target.mAccrualBalHdrLL = finder.castView(view, R.id.accrualBalHdrLL, "field 'mAccrualBalHdrLL'");
  }

  @Override public void unbind(T target) {
    target.mBalanceDataTv = null;
    target.mErrorTv = null;
    target.mAccrualBalanceList = null;
    target.mAccrualBalHdrLL = null;
  }
}
