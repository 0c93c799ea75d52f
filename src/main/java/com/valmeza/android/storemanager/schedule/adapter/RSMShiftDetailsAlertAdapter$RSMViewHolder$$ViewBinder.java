/*
 * Connects an RSMShiftDetailsAlertAdapter row holder to its layout. bind looks up the alerts text
 * view by id in source and fails with the field description if it is absent. unbind sets the field
 * back to null.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsAlertAdapter$RSMViewHolder$$ViewBinder<T extends RSMShiftDetailsAlertAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_associate_alerts, "field 'mAssociateAlertsTV'");
    target.mAssociateAlertsTV = finder.castView(view, R.id.tv_associate_alerts, "field 'mAssociateAlertsTV'");
  }

  @Override public void unbind(T target) {
    target.mAssociateAlertsTV = null;
  }
}
