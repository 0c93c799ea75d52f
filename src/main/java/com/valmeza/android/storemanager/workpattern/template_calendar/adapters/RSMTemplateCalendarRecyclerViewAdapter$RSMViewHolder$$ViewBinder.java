/*
 * Generated ButterKnife binder for RSMTemplateCalendarRecyclerViewAdapter.RSMViewHolder. It finds
 * the week row's count, date, shift_name, schedule_icon and linearLayoutll views by id and casts
 * each to its field's type. Every lookup is required, so an item layout missing any of these ids
 * makes bind throw with the quoted field description.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTemplateCalendarRecyclerViewAdapter$RSMViewHolder$$ViewBinder<T extends RSMTemplateCalendarRecyclerViewAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.shift_name, "field 'shift_name'");
    target.shift_name = finder.castView(view, R.id.shift_name, "field 'shift_name'");
    view = finder.findRequiredView(source, R.id.schedule_icon, "field 'schedule_icon'");
    target.schedule_icon = finder.castView(view, R.id.schedule_icon, "field 'schedule_icon'");
    view = finder.findRequiredView(source, R.id.linearLayoutll, "field 'linearLayoutll'");
    target.linearLayoutll = finder.castView(view, R.id.linearLayoutll, "field 'linearLayoutll'");
  }

  /**
   * Nulls the same five fields, so the holder no longer points at the row's views once it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.count = null;
    target.date = null;
    target.shift_name = null;
    target.schedule_icon = null;
    target.linearLayoutll = null;
  }
}
