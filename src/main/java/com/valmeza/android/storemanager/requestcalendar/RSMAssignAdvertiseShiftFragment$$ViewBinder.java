/*
 * Connects the three views of the assign-shift fragment to its fields and clears them again; bind
 * fills the fields from the inflated layout and unbind drops the view references.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;

import com.reflexisinc.reflexissm41.R;

public class RSMAssignAdvertiseShiftFragment$$ViewBinder<T extends com.valmeza.android.storemanager.requestcalendar.RSMAssignAdvertiseShiftFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the layout lacks the id, and the quoted field name is used only in
   * that error message; castView casts to the field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shiftAssigneeRecyclerView, "field 'mShiftAssigneeView'");
    target.mShiftAssigneeView = finder.castView(view, R.id.shiftAssigneeRecyclerView, "field 'mShiftAssigneeView'");
    view = finder.findRequiredView(source, R.id.tvShiftError, "field 'mShiftErr'");
    target.mShiftErr = finder.castView(view, R.id.tvShiftError, "field 'mShiftErr'");
    view = finder.findRequiredView(source, R.id.assignHdrLL, "field 'mAssignHdrLL'");
    target.mAssignHdrLL = finder.castView(view, R.id.assignHdrLL, "field 'mAssignHdrLL'");
  }

  /**
   * Only nulls the fields; after this the fragment's view fields are unusable until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mShiftAssigneeView = null;
    target.mShiftErr = null;
    target.mAssignHdrLL = null;
  }
}
