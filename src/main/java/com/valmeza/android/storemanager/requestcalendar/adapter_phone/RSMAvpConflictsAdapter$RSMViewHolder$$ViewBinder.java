/*
 * Connects the conflict row holder's three text fields to the row views with ids conflicts_date,
 * conflicts_event and conflicts_schedule, and sets them back to null in unbind. ButterKnife.bind
 * in the holder's constructor finds this class by its name, so the name must keep the holder's
 * nested-class form.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter_phone;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.reflexisinc.reflexissm41.R;

public class RSMAvpConflictsAdapter$RSMViewHolder$$ViewBinder<T extends RSMAvpConflictsAdapter.RSMViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the row, so the layout must contain all
    // three views.
    view = finder.findRequiredView(source, R.id.conflicts_date, "field 'mConflictDate'");
    target.mConflictDate = finder.castView(view, R.id.conflicts_date, "field 'mConflictDate'");
    view = finder.findRequiredView(source, R.id.conflicts_event, "field 'mConflictEvent'");
    target.mConflictEvent = finder.castView(view, R.id.conflicts_event, "field 'mConflictEvent'");
    view = finder.findRequiredView(source, R.id.conflicts_schedule, "field 'mConflictSchedule'");
    target.mConflictSchedule = finder.castView(view, R.id.conflicts_schedule, "field 'mConflictSchedule'");
  }

  @Override public void unbind(T target) {
    target.mConflictDate = null;
    target.mConflictEvent = null;
    target.mConflictSchedule = null;
  }
}
