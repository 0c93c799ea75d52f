/*
 * Generated ButterKnife binder for RSMTemplateCalendarGridViewAdapter.RSMViewHolder: bind looks up
 * the month row's list and header views by id and casts each to its field's type, and unbind
 * clears both fields.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTemplateCalendarGridViewAdapter$RSMViewHolder$$ViewBinder<T extends RSMTemplateCalendarGridViewAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so an item layout without month_list or month_header makes bind
    // throw with the quoted field description.
    view = finder.findRequiredView(source, R.id.month_list, "field 'month_list'");
    target.month_list = finder.castView(view, R.id.month_list, "field 'month_list'");
    view = finder.findRequiredView(source, R.id.month_header, "field 'month_header'");
    target.month_header = finder.castView(view, R.id.month_header, "field 'month_header'");
  }

  @Override
  public void unbind(T target) {
    target.month_list = null;
    target.month_header = null;
  }
}
