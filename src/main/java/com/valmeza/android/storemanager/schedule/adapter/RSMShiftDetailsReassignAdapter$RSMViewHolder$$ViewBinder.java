/*
 * Connects an RSMShiftDetailsReassignAdapter row holder to its layout. bind looks up, in source,
 * the name, details and unit-name text views, the status image and the assign button, and casts
 * each one to its field's type. unbind nulls all five fields so the holder drops its view
 * references.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsReassignAdapter$RSMViewHolder$$ViewBinder<T extends RSMShiftDetailsReassignAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is missing, and castView fails
    // if the view's type does not match the field. Layout changes therefore show up as soon as a
    // holder is bound.
    view = finder.findRequiredView(source, R.id.tv_reassign_name, "field 'mReassignName'");
    target.mReassignName = finder.castView(view, R.id.tv_reassign_name, "field 'mReassignName'");
    view = finder.findRequiredView(source, R.id.tv_reassign_details, "field 'mReassignDetails'");
    target.mReassignDetails = finder.castView(view, R.id.tv_reassign_details, "field 'mReassignDetails'");
    view = finder.findRequiredView(source, R.id.img_reassign, "field 'mReassignImg'");
    target.mReassignImg = finder.castView(view, R.id.img_reassign, "field 'mReassignImg'");
    view = finder.findRequiredView(source, R.id.btn_assign, "field 'mAssignBtn'");
    target.mAssignBtn = finder.castView(view, R.id.btn_assign, "field 'mAssignBtn'");
    view = finder.findRequiredView(source, R.id.tv_unit_name, "field 'mUnitName'");
    target.mUnitName = finder.castView(view, R.id.tv_unit_name, "field 'mUnitName'");
  }

  @Override public void unbind(T target) {
    target.mReassignName = null;
    target.mReassignDetails = null;
    target.mReassignImg = null;
    target.mAssignBtn = null;
    target.mUnitName = null;
  }
}
