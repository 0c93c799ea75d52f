/*
 * Connects the alert row's single text view to its holder and then releases it. bind finds the
 * required view with id tv_associate_alerts in the source and casts it into mAssociateAlertsTV.
 * unbind sets that field back to null.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateAlertAdapter$RSMViewHolder$$ViewBinder<T extends RSMAssociateAlertAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a row layout without this id fails here instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.tv_associate_alerts, "field 'mAssociateAlertsTV'");
    target.mAssociateAlertsTV = finder.castView(view, R.id.tv_associate_alerts, "field 'mAssociateAlertsTV'");
  }

  @Override public void unbind(T target) {
    target.mAssociateAlertsTV = null;
  }
}
