/*
 * Sets up the four view fields of a pay alert row holder and clears them again, following
 * ButterKnife's binder contract. Each field is looked up by id as a required view and then cast to
 * the field's declared type. A layout without one of these ids therefore fails when the holder is
 * created, not later when a row is bound.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMPayAlertsAdapter$RSMViewHolder$$ViewBinder<T extends RSMPayAlertsAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payAlertErrorText, "field 'mPayAlertErrorTv'");
    target.mPayAlertErrorTv = finder.castView(view, R.id.payAlertErrorText, "field 'mPayAlertErrorTv'");
    view = finder.findRequiredView(source, R.id.btnFixIt, "field 'mFixItBtn'");
    target.mFixItBtn = finder.castView(view, R.id.btnFixIt, "field 'mFixItBtn'");
    view = finder.findRequiredView(source, R.id.btnDetails, "field 'mDetailsBtn'");
    target.mDetailsBtn = finder.castView(view, R.id.btnDetails, "field 'mDetailsBtn'");
    view = finder.findRequiredView(source, R.id.payAlertView, "field 'mPayAlertView'");
    target.mPayAlertView = finder.castView(view, R.id.payAlertView, "field 'mPayAlertView'");
  }

  /**
   * Sets all four fields back to null so the holder no longer holds the row's views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mPayAlertErrorTv = null;
    target.mFixItBtn = null;
    target.mDetailsBtn = null;
    target.mPayAlertView = null;
  }
}
