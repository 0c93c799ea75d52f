/*
 * Wires the certification row's three text views into the holder: the name, the effective date and
 * the end date. bind finds each id as a required view in the source and casts it into the matching
 * field. unbind sets all three fields back to null, so the holder drops its view references.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateCertificationsAdapter$RSMViewHolder$$ViewBinder<T extends RSMAssociateCertificationsAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout missing any of these three ids fails at this point rather than binding a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_cert_name, "field 'mCertName'");
    target.mCertName = finder.castView(view, R.id.tv_cert_name, "field 'mCertName'");
    view = finder.findRequiredView(source, R.id.tv_cert_eff_date, "field 'mCertEffDate'");
    target.mCertEffDate = finder.castView(view, R.id.tv_cert_eff_date, "field 'mCertEffDate'");
    view = finder.findRequiredView(source, R.id.tv_cert_end_date, "field 'mCertEndDate'");
    target.mCertEndDate = finder.castView(view, R.id.tv_cert_end_date, "field 'mCertEndDate'");
  }

  @Override public void unbind(T target) {
    target.mCertName = null;
    target.mCertEffDate = null;
    target.mCertEndDate = null;
  }
}
