/*
 * Assigns the three text views of a shift-detail row to RSMShiftDetailsAdapter.RSMViewHolder and
 * nulls them on unbind. bind runs from the holder's ButterKnife.bind call, and a missing or
 * wrongly typed id in the row layout stops holder creation with an error naming the field.
 */
package com.valmeza.android.storemanager.schedule.weeklyschedule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMWeeklyScheduleAdapter$RSMShiftDetailsAdapter$RSMViewHolder$$ViewBinder<T extends RSMWeeklyScheduleAdapter.RSMShiftDetailsAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'mShiftTimeTV'");
    target.mShiftTimeTV = finder.castView(view, R.id.tvStartTime, "field 'mShiftTimeTV'");
    view = finder.findRequiredView(source, R.id.tvTaskName, "field 'mShiftTaskNameTV'");
    target.mShiftTaskNameTV = finder.castView(view, R.id.tvTaskName, "field 'mShiftTaskNameTV'");
    // tvMore is the overflow marker the adapter shows on the fifth row instead of the time and
    // task name.
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
  }

  @Override public void unbind(T target) {
    target.mShiftTimeTV = null;
    target.mShiftTaskNameTV = null;
    target.tvMore = null;
  }
}
