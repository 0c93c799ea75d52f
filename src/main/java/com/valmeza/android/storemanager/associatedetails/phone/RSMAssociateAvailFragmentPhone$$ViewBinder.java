/*
 * Binds the five view fields of RSMAssociateAvailFragmentPhone to views looked up by id in the
 * given source, and clears them again in unbind. For each field, findRequiredView locates the view
 * and castView converts it to the field's declared type. The quoted string names the field for the
 * library's error messages.
 */
package com.valmeza.android.storemanager.associatedetails.phone;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateAvailFragmentPhone$$ViewBinder<T extends RSMAssociateAvailFragmentPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's type, so a layout whose id points at a
    // different widget type fails here rather than later in the fragment.
    view = finder.findRequiredView(source, R.id.base_header, "field 'mBaseHeader'");
    target.mBaseHeader = finder.castView(view, R.id.base_header, "field 'mBaseHeader'");
    view = finder.findRequiredView(source, R.id.pref_header, "field 'mPrefHeader'");
    target.mPrefHeader = finder.castView(view, R.id.pref_header, "field 'mPrefHeader'");
    view = finder.findRequiredView(source, R.id.onCall_header, "field 'mOnCallHeader'");
    target.mOnCallHeader = finder.castView(view, R.id.onCall_header, "field 'mOnCallHeader'");
    view = finder.findRequiredView(source, R.id.rv_shiftsList, "field 'mShiftsList'");
    target.mShiftsList = finder.castView(view, R.id.rv_shiftsList, "field 'mShiftsList'");
    view = finder.findRequiredView(source, R.id.err_availability, "field 'mErrAvailability'");
    target.mErrAvailability = finder.castView(view, R.id.err_availability, "field 'mErrAvailability'");
  }

  /**
   * Drops every bound reference; the fields stay null until bind runs again, so fragment code
   * touching them after this must not assume a view.
   */
  @Override
  public void unbind(T target) {
    target.mBaseHeader = null;
    target.mPrefHeader = null;
    target.mOnCallHeader = null;
    target.mShiftsList = null;
    target.mErrAvailability = null;
  }
}
