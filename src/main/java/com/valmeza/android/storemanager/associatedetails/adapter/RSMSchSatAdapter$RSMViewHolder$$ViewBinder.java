/*
 * Finds the task-name and time views by id in an RSMSchSatAdapter row and assigns them to its
 * holder, failing with an error naming the field if a view is missing or has another type; unbind
 * nulls both.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMSchSatAdapter$RSMViewHolder$$ViewBinder<T extends RSMSchSatAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sch_task, "field 'mShiftTaskNameTV'");
    target.mShiftTaskNameTV = finder.castView(view, R.id.tv_sch_task, "field 'mShiftTaskNameTV'");
    view = finder.findRequiredView(source, R.id.tv_sch_time, "field 'mShiftTimeTV'");
    target.mShiftTimeTV = finder.castView(view, R.id.tv_sch_time, "field 'mShiftTimeTV'");
  }

  @Override public void unbind(T target) {
    target.mShiftTaskNameTV = null;
    target.mShiftTimeTV = null;
  }
}
