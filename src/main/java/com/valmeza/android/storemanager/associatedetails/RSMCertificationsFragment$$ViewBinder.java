/*
 * Copies the three views of the certifications layout into the fragment's annotated fields, and
 * later sets them back to null. bind looks up each view by resource id in the source and casts it
 * to the field's type. unbind clears the same three fields so the fragment stops holding
 * references to views from a destroyed layout.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMCertificationsFragment$$ViewBinder<T extends RSMCertificationsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails as soon as an id is missing from source, and the field text names the
   * field in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.certification_hdr_ll, "field 'mCertficationsHdrLL'");
    target.mCertficationsHdrLL = finder.castView(view, R.id.certification_hdr_ll, "field 'mCertficationsHdrLL'");
    view = finder.findRequiredView(source, R.id.err_certifications, "field 'mErrCertifications'");
    target.mErrCertifications = finder.castView(view, R.id.err_certifications, "field 'mErrCertifications'");
    view = finder.findRequiredView(source, R.id.associate_cert_list, "field 'mCertificationsList'");
    target.mCertificationsList = finder.castView(view, R.id.associate_cert_list, "field 'mCertificationsList'");
  }

  @Override public void unbind(T target) {
    target.mCertficationsHdrLL = null;
    target.mErrCertifications = null;
    target.mCertificationsList = null;
  }
}
