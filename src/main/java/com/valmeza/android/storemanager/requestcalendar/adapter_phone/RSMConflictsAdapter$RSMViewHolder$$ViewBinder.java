/*
 * Wires the three TextView fields of the general conflicts row holder to the row's date, event and
 * schedule views, and nulls them in unbind.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter_phone;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.reflexisinc.reflexissm41.R;

public class RSMConflictsAdapter$RSMViewHolder$$ViewBinder<T extends RSMConflictsAdapter.RSMViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is missing. castView then checks that the view fits
    // the field's type.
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
