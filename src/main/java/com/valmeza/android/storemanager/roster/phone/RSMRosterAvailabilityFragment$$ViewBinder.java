/*
 * Connects the three view fields of RSMRosterAvailabilityFragment to their layout views by id
 * through ButterKnife, and clears them again in unbind. bind must run on an inflated layout before
 * the fields are read.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterAvailabilityFragment$$ViewBinder<T extends RSMRosterAvailabilityFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails when its id is missing from source, and castView turns the found
   * View into the field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mAvailErrTv'");
    target.mAvailErrTv = finder.castView(view, R.id.no_data_tv, "field 'mAvailErrTv'");
    view = finder.findRequiredView(source, R.id.availability_list, "field 'mAvailabilityList'");
    target.mAvailabilityList = finder.castView(view, R.id.availability_list, "field 'mAvailabilityList'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mAvailErrTv = null;
    target.mAvailabilityList = null;
  }
}
