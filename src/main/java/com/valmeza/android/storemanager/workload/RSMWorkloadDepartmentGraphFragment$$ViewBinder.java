/*
 * Connects the fragment's four view fields to views in its layout: bind looks up each required
 * view by id and casts it into the matching field, and unbind clears those same fields so the
 * fragment no longer holds the views.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkloadDepartmentGraphFragment$$ViewBinder<T extends RSMWorkloadDepartmentGraphFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing view is reported against it; castView
    // then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.legendList, "field 'legendList'");
    target.legendList = finder.castView(view, R.id.legendList, "field 'legendList'");
    view = finder.findRequiredView(source, R.id.graphLL, "field 'graphLL'");
    target.graphLL = finder.castView(view, R.id.graphLL, "field 'graphLL'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.plotLL, "field 'plotLL'");
    target.plotLL = finder.castView(view, R.id.plotLL, "field 'plotLL'");
  }

  /**
   * Clears exactly the four fields set in bind.
   */
  @Override
  public void unbind(T target) {
    target.legendList = null;
    target.graphLL = null;
    target.empty_view = null;
    target.plotLL = null;
  }
}
