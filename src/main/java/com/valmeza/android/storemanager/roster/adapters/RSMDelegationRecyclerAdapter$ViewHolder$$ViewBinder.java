/*
 * Fills the four view fields of RSMDelegationRecyclerAdapter.ViewHolder through ButterKnife. bind
 * finds each required view by ID in source and casts it to the field's type. The text naming each
 * field is used in the error ButterKnife raises when a view is missing or has the wrong type.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMDelegationRecyclerAdapter$ViewHolder$$ViewBinder<T extends RSMDelegationRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tvPeriod = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPeriod, "field 'tvPeriod'"), R.id.tvPeriod, "field 'tvPeriod'");
    target.tvReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvReason, "field 'tvReason'"), R.id.tvReason, "field 'tvReason'");
    target.tvDelegatedTo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDelegatedTo, "field 'tvDelegatedTo'"), R.id.tvDelegatedTo, "field 'tvDelegatedTo'");
    target.llWholeDelegationItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llWholeDelegationItem, "field 'llWholeDelegationItem'"), R.id.llWholeDelegationItem, "field 'llWholeDelegationItem'");
  }

  /**
   * Clears the same four fields that bind sets, so the holder no longer refers to those views.
   */
  @Override
  public void unbind(T target) {
    target.tvPeriod = null;
    target.tvReason = null;
    target.tvDelegatedTo = null;
    target.llWholeDelegationItem = null;
  }
}
