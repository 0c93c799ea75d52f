/*
 * Wires the seven views of an availability day row into the holder: the day label, plus a
 * container layout and a text view for each of the base, preferred and on-call kinds. bind
 * resolves each id as a required view in the source and casts it to the field's type. unbind nulls
 * all seven fields, so the holder no longer refers to the row's views.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateAvailAdapterPhone$RSMViewHolder$$ViewBinder<T extends RSMAssociateAvailAdapterPhone.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a row layout that lacks any of these ids fails at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mDayTv'");
    target.mDayTv = finder.castView(view, R.id.tv_day, "field 'mDayTv'");
    view = finder.findRequiredView(source, R.id.llDayBase, "field 'mBaseLL'");
    target.mBaseLL = finder.castView(view, R.id.llDayBase, "field 'mBaseLL'");
    view = finder.findRequiredView(source, R.id.llDayPreferred, "field 'mPreferedLL'");
    target.mPreferedLL = finder.castView(view, R.id.llDayPreferred, "field 'mPreferedLL'");
    view = finder.findRequiredView(source, R.id.llDayOnCall, "field 'mOnCallLL'");
    target.mOnCallLL = finder.castView(view, R.id.llDayOnCall, "field 'mOnCallLL'");
    view = finder.findRequiredView(source, R.id.tvDayBase, "field 'mBaseTv'");
    target.mBaseTv = finder.castView(view, R.id.tvDayBase, "field 'mBaseTv'");
    view = finder.findRequiredView(source, R.id.tvDayPreferred, "field 'mPreferedTv'");
    target.mPreferedTv = finder.castView(view, R.id.tvDayPreferred, "field 'mPreferedTv'");
    view = finder.findRequiredView(source, R.id.tvDayOnCall, "field 'mOnCallTv'");
    target.mOnCallTv = finder.castView(view, R.id.tvDayOnCall, "field 'mOnCallTv'");
  }

  @Override public void unbind(T target) {
    target.mDayTv = null;
    target.mBaseLL = null;
    target.mPreferedLL = null;
    target.mOnCallLL = null;
    target.mBaseTv = null;
    target.mPreferedTv = null;
    target.mOnCallTv = null;
  }
}
