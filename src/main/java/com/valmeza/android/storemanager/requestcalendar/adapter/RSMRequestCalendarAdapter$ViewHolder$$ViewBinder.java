package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRequestCalendarAdapter$ViewHolder$$ViewBinder<T extends RSMRequestCalendarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_request_cal_name, "field 'mRequestorName'");
    target.mRequestorName = finder.castView(view, R.id.tv_request_cal_name, "field 'mRequestorName'");
    view = finder.findRequiredView(source, R.id.tv_request_cal_status, "field 'mRequestStatus'");
    target.mRequestStatus = finder.castView(view, R.id.tv_request_cal_status, "field 'mRequestStatus'");
    view = finder.findRequiredView(source, R.id.tv_request_cal_type, "field 'mRequestType'");
    target.mRequestType = finder.castView(view, R.id.tv_request_cal_type, "field 'mRequestType'");
    view = finder.findRequiredView(source, R.id.request_cal_view, "field 'mRequestView'");
    // No cast is needed because the field is declared as plain View, so any view type under
    // request_cal_view is accepted.
    target.mRequestView = view;
    view = finder.findRequiredView(source, R.id.request_block_ll, "field 'mRequestBlockLL'");
    target.mRequestBlockLL = finder.castView(view, R.id.request_block_ll, "field 'mRequestBlockLL'");
    view = finder.findRequiredView(source, R.id.requestStatusImg, "field 'mRequestStatusImage'");
    target.mRequestStatusImage = finder.castView(view, R.id.requestStatusImg, "field 'mRequestStatusImage'");
    view = finder.findRequiredView(source, R.id.responseLL, "field 'mResponseLL'");
    target.mResponseLL = finder.castView(view, R.id.responseLL, "field 'mResponseLL'");
    view = finder.findRequiredView(source, R.id.tvShiftResponses, "field 'mShiftResponsesTV'");
    target.mShiftResponsesTV = finder.castView(view, R.id.tvShiftResponses, "field 'mShiftResponsesTV'");
    view = finder.findRequiredView(source, R.id.tv_request_reason, "field 'mRequestReason'");
    target.mRequestReason = finder.castView(view, R.id.tv_request_reason, "field 'mRequestReason'");
  }

  @Override
  public void unbind(T target) {
    target.mRequestorName = null;
    target.mRequestStatus = null;
    target.mRequestType = null;
    target.mRequestView = null;
    target.mRequestBlockLL = null;
    target.mRequestStatusImage = null;
    target.mResponseLL = null;
    target.mShiftResponsesTV = null;
    target.mRequestReason = null;
  }
}
