/*
 * Links the five view fields of RSMDelegationAdapter.ViewHolder to the views with matching ids in
 * a row, and clears those fields again on unbind.
 */
package com.valmeza.android.storemanager.delegation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMDelegationAdapter$ViewHolder$$ViewBinder<T extends RSMDelegationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAssociate, "field 'tvAssociate'");
    target.tvAssociate = (TextView) finder.castView(view, R.id.tvAssociate, "field 'tvAssociate'");
    view = finder.findRequiredView(source, R.id.tvPeriod, "field 'tvPeriod'");
    target.tvPeriod = (TextView) finder.castView(view, R.id.tvPeriod, "field 'tvPeriod'");
    view = finder.findRequiredView(source, R.id.tvReason, "field 'tvReason'");
    target.tvReason = (TextView) finder.castView(view, R.id.tvReason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tvDelegatedTo, "field 'tvDelegatedTo'");
    target.tvDelegatedTo = (TextView) finder.castView(view, R.id.tvDelegatedTo, "field 'tvDelegatedTo'");
    view = finder.findRequiredView(source, R.id.llWholeDelegationItem, "field 'llWholeDelegationItem'");
    target.llWholeDelegationItem = (LinearLayout) finder.castView(view, R.id.llWholeDelegationItem, "field 'llWholeDelegationItem'");
  }

  @Override
  public void unbind(T target) {
    // Sets every field to null so the holder no longer refers to the row's views.
    target.tvAssociate = null;
    target.tvPeriod = null;
    target.tvReason = null;
    target.tvDelegatedTo = null;
    target.llWholeDelegationItem = null;
  }
}
