/*
 * Wires the schedule row's two text views into the holder. bind resolves tv_day and tv_shiftTime
 * as required views from the source and casts them into mDayTv and mShiftTime. unbind sets both
 * fields back to null.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateSchAdapterPhone$RSMViewHolder$$ViewBinder<T extends RSMAssociateSchAdapterPhone.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mDayTv'");
    target.mDayTv = finder.castView(view, R.id.tv_day, "field 'mDayTv'");
    view = finder.findRequiredView(source, R.id.tv_shiftTime, "field 'mShiftTime'");
    target.mShiftTime = finder.castView(view, R.id.tv_shiftTime, "field 'mShiftTime'");
  }

  @Override public void unbind(T target) {
    target.mDayTv = null;
    target.mShiftTime = null;
  }
}
