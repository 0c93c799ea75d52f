/*
 * Binds the alerts screen's error text and alert list to a fragment. bind looks up each required
 * view by id and casts it into its field, and unbind sets both fields back to null; no click
 * listeners are attached.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAlertsFragment$$ViewBinder<T extends com.valmeza.android.storemanager.associatedetails.RSMAlertsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.err_associate_alerts, "field 'mErrAlertsTV'");
    target.mErrAlertsTV = (TextView) finder.castView(view, R.id.err_associate_alerts, "field 'mErrAlertsTV'");
    view = finder.findRequiredView(source, R.id.associate_alert_list, "field 'mAssociateAlertsList'");
    target.mAssociateAlertsList = (RecyclerView) finder.castView(view, R.id.associate_alert_list, "field 'mAssociateAlertsList'");
  }

  @Override public void unbind(T target) {
    target.mErrAlertsTV = null;
    target.mAssociateAlertsList = null;
  }
}
