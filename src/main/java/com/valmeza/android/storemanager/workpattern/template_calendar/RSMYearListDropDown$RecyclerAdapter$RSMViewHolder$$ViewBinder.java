/*
 * Fills the two view fields of a year row holder, the year text and its clickable container, from
 * the row view. findRequiredView fails with the quoted field name if either id is absent, and
 * unbind nulls both fields.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMYearListDropDown$RecyclerAdapter$RSMViewHolder$$ViewBinder<T extends RSMYearListDropDown.RecyclerAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.year_list_item, "field 'year_list_item'");
    target.year_list_item = finder.castView(view, R.id.year_list_item, "field 'year_list_item'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
  }

  @Override
  public void unbind(T target) {
    target.year_list_item = null;
    target.item = null;
  }
}
