/*
 * Binds the four view fields of RSMSevereAlertActivity to their layout views by id, and wires the
 * close button to onCloseBtnClick through a debounced listener; unbind clears those fields again.
 */
package com.valmeza.android.storemanager.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMSevereAlertActivity$$ViewBinder<T extends RSMSevereAlertActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the bound view tree, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.severAlertList, "field 'mSevereAlertListView'");
    target.mSevereAlertListView = finder.castView(view, R.id.severAlertList, "field 'mSevereAlertListView'");
    view = finder.findRequiredView(source, R.id.severeAlertErr, "field 'mSevereAlertErr'");
    target.mSevereAlertErr = finder.castView(view, R.id.severeAlertErr, "field 'mSevereAlertErr'");
    view = finder.findRequiredView(source, R.id.btnSevereAlertClose, "field 'mSevereAlertClose' and method 'onCloseBtnClick'");
    target.mSevereAlertClose = finder.castView(view, R.id.btnSevereAlertClose, "field 'mSevereAlertClose'");
    // The debouncing listener drops rapid repeat taps, so a double tap calls onCloseBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCloseBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.severeAlertHdrTv, "field 'mSevereAlertHdr'");
    target.mSevereAlertHdr = finder.castView(view, R.id.severeAlertHdrTv, "field 'mSevereAlertHdr'");
  }

  @Override public void unbind(T target) {
    // Clearing the references keeps the target from holding views after unbinding.
    target.mSevereAlertListView = null;
    target.mSevereAlertErr = null;
    target.mSevereAlertClose = null;
    target.mSevereAlertHdr = null;
  }
}
