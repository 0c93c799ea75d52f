/*
 * Wires the pay alerts fragment's two view fields to the layout. bind finds each id in the source
 * as a required view, casts it to the field's type and assigns it. unbind sets both fields to null
 * so the fragment no longer holds the views.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMPayAlertsFragment$$ViewBinder<T extends RSMPayAlertsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payAlertRecyclerView, "field 'mPayAlertListView'");
    target.mPayAlertListView = finder.castView(view, R.id.payAlertRecyclerView, "field 'mPayAlertListView'");
    view = finder.findRequiredView(source, R.id.payAlertsErrTV, "field 'mPayAlertsErrTV'");
    target.mPayAlertsErrTV = finder.castView(view, R.id.payAlertsErrTV, "field 'mPayAlertsErrTV'");
  }

  @Override
  public void unbind(T target) {
    target.mPayAlertListView = null;
    target.mPayAlertsErrTV = null;
  }
}
