/*
 * Binds the popup's list: bind finds driverListView in the inflated popup view and casts it into
 * the field, and unbind sets that field back to null.
 */
package com.valmeza.android.storemanager.forecast;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMForecastDriverDropDownPopup$$ViewBinder<T extends com.valmeza.android.storemanager.forecast.RSMForecastDriverDropDownPopup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.driverListView, "field 'driverListView'");
    target.driverListView = finder.castView(view, R.id.driverListView, "field 'driverListView'");
  }

  @Override
  public void unbind(T target) {
    target.driverListView = null;
  }
}
