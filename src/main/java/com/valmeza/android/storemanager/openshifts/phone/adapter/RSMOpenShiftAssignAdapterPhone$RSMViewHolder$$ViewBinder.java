/*
 * Binds the eight view fields of RSMOpenShiftAssignAdapterPhone.RSMViewHolder to views found by id
 * in the row view, and clears them again in unbind. Each lookup goes through findRequiredView, so
 * a layout without one of these ids makes binding fail with a message naming the missing field.
 * castView then converts the found View to the field's declared type. ButterKnife.bind in the
 * holder's constructor finds this class by its name.
 */
package com.valmeza.android.storemanager.openshifts.phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftAssignAdapterPhone$RSMViewHolder$$ViewBinder<T extends RSMOpenShiftAssignAdapterPhone.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_assign_name, "field 'mAssignName'");
    target.mAssignName = finder.castView(view, R.id.tv_assign_name, "field 'mAssignName'");
    view = finder.findRequiredView(source, R.id.tv_assign_details, "field 'mAssignDetails'");
    target.mAssignDetails = finder.castView(view, R.id.tv_assign_details, "field 'mAssignDetails'");
    view = finder.findRequiredView(source, R.id.reassignListItem, "field 'reassignListItem'");
    target.reassignListItem = finder.castView(view, R.id.reassignListItem, "field 'reassignListItem'");
    view = finder.findRequiredView(source, R.id.img_associate, "field 'imgAssociate'");
    target.imgAssociate = finder.castView(view, R.id.img_associate, "field 'imgAssociate'");
    view = finder.findRequiredView(source, R.id.img_reassign, "field 'mReassignImg'");
    target.mReassignImg = finder.castView(view, R.id.img_reassign, "field 'mReassignImg'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.homeId, "field 'homeId'");
    target.homeId = finder.castView(view, R.id.homeId, "field 'homeId'");
    view = finder.findRequiredView(source, R.id.tvRespondedTime, "field 'tvRespondedTime'");
    target.tvRespondedTime = finder.castView(view, R.id.tvRespondedTime, "field 'tvRespondedTime'");
  }

  @Override
  public void unbind(T target) {
    target.mAssignName = null;
    target.mAssignDetails = null;
    target.reassignListItem = null;
    target.imgAssociate = null;
    target.mReassignImg = null;
    target.status = null;
    target.homeId = null;
    target.tvRespondedTime = null;
  }
}
