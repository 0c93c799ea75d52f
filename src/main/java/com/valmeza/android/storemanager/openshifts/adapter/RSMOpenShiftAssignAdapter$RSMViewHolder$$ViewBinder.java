/*
 * ButterKnife binder for the open-shift assign row holder: bind finds the name and details texts,
 * assign and decline buttons, reassign image and store unit text by id and assigns each, cast to
 * its widget type, to the holder field. unbind sets all six fields back to null. The holder's
 * constructor reaches this class through ButterKnife.bind.
 */
package com.valmeza.android.storemanager.openshifts.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftAssignAdapter$RSMViewHolder$$ViewBinder<T extends RSMOpenShiftAssignAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with ButterKnife's error, quoting the field named in the text, when
    // the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_assign_name, "field 'mAssignName'");
    target.mAssignName = (TextView) finder.castView(view, R.id.tv_assign_name, "field 'mAssignName'");
    view = finder.findRequiredView(source, R.id.tv_assign_details, "field 'mAssignDetails'");
    target.mAssignDetails = (TextView) finder.castView(view, R.id.tv_assign_details, "field 'mAssignDetails'");
    view = finder.findRequiredView(source, R.id.btn_assign_open_shift, "field 'mAssignBtn'");
    target.mAssignBtn = (Button) finder.castView(view, R.id.btn_assign_open_shift, "field 'mAssignBtn'");
    view = finder.findRequiredView(source, R.id.img_reassign, "field 'mReassignImg'");
    target.mReassignImg = (ImageView) finder.castView(view, R.id.img_reassign, "field 'mReassignImg'");
    view = finder.findRequiredView(source, R.id.btn_decline_open_shift, "field 'mDeclineBtn'");
    target.mDeclineBtn = (Button) finder.castView(view, R.id.btn_decline_open_shift, "field 'mDeclineBtn'");
    // The store unit id field is bound the same way, so the layout must also contain
    // tvStoreUnitId.
    view = finder.findRequiredView(source, R.id.tvStoreUnitId, "field 'tvStoreUnitId'");
    target.tvStoreUnitId = (TextView) finder.castView(view, R.id.tvStoreUnitId, "field 'tvStoreUnitId'");
  }

  /**
   * Clearing the fields releases the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.mAssignName = null;
    target.mAssignDetails = null;
    target.mAssignBtn = null;
    target.mReassignImg = null;
    target.mDeclineBtn = null;
    target.tvStoreUnitId = null;
  }
}
