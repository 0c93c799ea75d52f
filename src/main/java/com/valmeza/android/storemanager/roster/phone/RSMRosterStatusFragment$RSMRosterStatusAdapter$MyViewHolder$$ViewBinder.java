/*
 * Looks up the associate_status view under a status row's root, casts it and stores it in the
 * holder's mAssociateStatus as a required view; unbind sets that single field back to null.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterStatusFragment$RSMRosterStatusAdapter$MyViewHolder$$ViewBinder<T extends RSMRosterStatusFragment.RSMRosterStatusAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.associate_status, "field 'mAssociateStatus'");
    target.mAssociateStatus = finder.castView(view, R.id.associate_status, "field 'mAssociateStatus'");
  }

  @Override public void unbind(T target) {
    target.mAssociateStatus = null;
  }
}
