/*
 * Looks up the ListView with id predictabilityReasonList in the popup's content view and stores it
 * on the target, failing if the id is absent. unbind clears that reference again.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMDropDownPopUp$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMDropDownPopUp> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.predictabilityReasonList, "field 'predictabilityReasonList'");
    target.predictabilityReasonList = finder.castView(view, R.id.predictabilityReasonList, "field 'predictabilityReasonList'");
  }

  @Override
  public void unbind(T target) {
    target.predictabilityReasonList = null;
  }
}
