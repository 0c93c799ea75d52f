/*
 * Binds the year list drop-down's RecyclerView field to its view in the layout, and clears it
 * again on unbind so the fragment holds no view reference after teardown.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMYearListDropDown$$ViewBinder<T extends RSMYearListDropDown> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.year_list_dropDown, "field 'year_list_dropDown'");
    target.year_list_dropDown = finder.castView(view, R.id.year_list_dropDown, "field 'year_list_dropDown'");
  }

  @Override
  public void unbind(T target) {
    target.year_list_dropDown = null;
  }
}
