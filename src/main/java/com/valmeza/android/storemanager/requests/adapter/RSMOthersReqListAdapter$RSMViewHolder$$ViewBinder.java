/*
 * Connects the seven view fields of a RSMOthersReqListAdapter row holder to the views in one
 * inflated row and clears them again. bind looks up each resource id in source through the
 * ButterKnife Finder, then casts the found view to the field's declared type. unbind sets the same
 * fields back to null, so the holder no longer keeps those views alive.
 */
package com.valmeza.android.storemanager.requests.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMOthersReqListAdapter$RSMViewHolder$$ViewBinder<T extends RSMOthersReqListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every field is required, so an id missing from source makes ButterKnife report an error. The
     * quoted field text passed with each id only labels that error and the cast error.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_associate_img, "field 'mRequestImage'");
        target.mRequestImage = finder.castView(view, R.id.img_associate_img, "field 'mRequestImage'");
        view = finder.findRequiredView(source, R.id.tv_other_req_associate_name, "field 'mAssociateNameTV'");
        target.mAssociateNameTV = finder.castView(view, R.id.tv_other_req_associate_name, "field 'mAssociateNameTV'");
        view = finder.findRequiredView(source, R.id.tv_associate_type, "field 'mAssociateTypeTV'");
        target.mAssociateTypeTV = finder.castView(view, R.id.tv_associate_type, "field 'mAssociateTypeTV'");
        view = finder.findRequiredView(source, R.id.tv_request_type, "field 'mRequestTypeTV'");
        target.mRequestTypeTV = finder.castView(view, R.id.tv_request_type, "field 'mRequestTypeTV'");
        view = finder.findRequiredView(source, R.id.tv_requested_day, "field 'mRequestedDayTV'");
        target.mRequestedDayTV = finder.castView(view, R.id.tv_requested_day, "field 'mRequestedDayTV'");
        view = finder.findRequiredView(source, R.id.tv_request_status, "field 'mRequestStatusTV'");
        target.mRequestStatusTV = finder.castView(view, R.id.tv_request_status, "field 'mRequestStatusTV'");
        view = finder.findRequiredView(source, R.id.tv_requested_on, "field 'mRequestedOnTV'");
        target.mRequestedOnTV = finder.castView(view, R.id.tv_requested_on, "field 'mRequestedOnTV'");
    }

    /**
     * Clears exactly the fields that bind assigned.
     */
    @Override public void unbind(T target) {
        target.mRequestImage = null;
        target.mAssociateNameTV = null;
        target.mAssociateTypeTV = null;
        target.mRequestTypeTV = null;
        target.mRequestedDayTV = null;
        target.mRequestStatusTV = null;
        target.mRequestedOnTV = null;
    }
}
