/*
 * Binds the five view fields of a reassign row holder to the views of its inflated layout, and
 * clears them on unbind. Each field is looked up as a required view by resource id and cast to its
 * declared type. The quoted field name identifies it if the view is missing or of the wrong type.
 * Unbind sets the same five fields back to null.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * Ids in snake case map to camel-case field names, for example tv_reassign_name to mReassignName.
 */
public class RSMShiftDetailsReassignPhoneAdapter$RSMViewHolder$$ViewBinder<T extends RSMShiftDetailsReassignPhoneAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_associate, "field 'imgAssociate'");
    target.imgAssociate = finder.castView(view, R.id.img_associate, "field 'imgAssociate'");
    view = finder.findRequiredView(source, R.id.tv_reassign_name, "field 'mReassignName'");
    target.mReassignName = finder.castView(view, R.id.tv_reassign_name, "field 'mReassignName'");
    view = finder.findRequiredView(source, R.id.img_reassign, "field 'mReassignImg'");
    target.mReassignImg = finder.castView(view, R.id.img_reassign, "field 'mReassignImg'");
    view = finder.findRequiredView(source, R.id.tv_reassign_details, "field 'mReassignDetails'");
    target.mReassignDetails = finder.castView(view, R.id.tv_reassign_details, "field 'mReassignDetails'");
    view = finder.findRequiredView(source, R.id.reassignListItem, "field 'reassignListItem'");
    target.reassignListItem = finder.castView(view, R.id.reassignListItem, "field 'reassignListItem'");
  }

  @Override public void unbind(T target) {
    target.imgAssociate = null;
    target.mReassignName = null;
    target.mReassignImg = null;
    target.mReassignDetails = null;
    target.reassignListItem = null;
  }
}
