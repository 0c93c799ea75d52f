/*
 * Binds the views of one request item in the calendar to the fields of a
 * RSMRequestCalendarFragment.ViewHolder. bind looks up each id in source and stores it, and unbind
 * nulls the same thirteen fields. No click listeners are set, so the holder only keeps view
 * references for other code to fill.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRequestCalendarFragment$ViewHolder$$ViewBinder<T extends RSMRequestCalendarFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if its id is missing from source. Binding therefore stops at the first
   * absent id, leaving that field and all later ones unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_request_cal_name, "field 'mRequestorName'");
    target.mRequestorName = finder.castView(view, R.id.tv_request_cal_name, "field 'mRequestorName'");
    view = finder.findRequiredView(source, R.id.tv_request_cal_status, "field 'mRequestStatus'");
    target.mRequestStatus = finder.castView(view, R.id.tv_request_cal_status, "field 'mRequestStatus'");
    view = finder.findRequiredView(source, R.id.tv_request_cal_type, "field 'mRequestType'");
    target.mRequestType = finder.castView(view, R.id.tv_request_cal_type, "field 'mRequestType'");
    view = finder.findRequiredView(source, R.id.request_cal_view, "field 'mRequestView'");
    // Stored as the plain View that was found, without castView. This binding works whatever
    // widget class the layout uses for request_cal_view.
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
    view = finder.findRequiredView(source, R.id.infoContainerLL, "field 'infoContainerLL'");
    target.infoContainerLL = finder.castView(view, R.id.infoContainerLL, "field 'infoContainerLL'");
    // The indicators for a request that runs into the previous or next week are bound like any
    // other field. Showing or hiding them is left to the code that uses the holder.
    view = finder.findRequiredView(source, R.id.extendsPrevWeekInd, "field 'extendsPrevWeekInd'");
    target.extendsPrevWeekInd = finder.castView(view, R.id.extendsPrevWeekInd, "field 'extendsPrevWeekInd'");
    view = finder.findRequiredView(source, R.id.extendsNextWeekInd, "field 'extendsNextWeekInd'");
    target.extendsNextWeekInd = finder.castView(view, R.id.extendsNextWeekInd, "field 'extendsNextWeekInd'");
    view = finder.findRequiredView(source, R.id.tv_request_loa, "field 'mLeaveOfAbsenceTv'");
    target.mLeaveOfAbsenceTv = finder.castView(view, R.id.tv_request_loa, "field 'mLeaveOfAbsenceTv'");
  }

  /**
   * Clears exactly the fields that bind set, so a holder that outlives its item view no longer
   * references it.
   */
  @Override public void unbind(T target) {
    target.mRequestorName = null;
    target.mRequestStatus = null;
    target.mRequestType = null;
    target.mRequestView = null;
    target.mRequestBlockLL = null;
    target.mRequestStatusImage = null;
    target.mResponseLL = null;
    target.mShiftResponsesTV = null;
    target.mRequestReason = null;
    target.infoContainerLL = null;
    target.extendsPrevWeekInd = null;
    target.extendsNextWeekInd = null;
    target.mLeaveOfAbsenceTv = null;
  }
}
