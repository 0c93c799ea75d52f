/*
 * Connects a RSMRequestDetailsActivity to the views in its layout. bind looks up each required
 * view by id in source, casts it to the type of the matching field and stores it there. It also
 * hooks the close and back buttons to the activity's handlers through debouncing click listeners.
 * unbind sets the same nineteen fields back to null. bind has to run before the activity reads any
 * of these fields, and unbind only after it no longer needs them.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets one binder fill the fields of the activity or of any subclass, since the
 * fields are reached through T.
 */
public class RSMRequestDetailsActivity$$ViewBinder<T extends RSMRequestDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each lookup overwrites it before its cast.
    View view;
    // findRequiredView raises an error instead of returning null when the id is not in the layout.
    // The quoted text only names the field in that error message.
    view = finder.findRequiredView(source, R.id.req_details_img, "field 'mProfileImg'");
    // castView checks the found view against the field's declared type, so a layout element of the
    // wrong widget class fails here rather than at first use.
    target.mProfileImg = finder.castView(view, R.id.req_details_img, "field 'mProfileImg'");
    view = finder.findRequiredView(source, R.id.req_associate_name, "field 'mAssociateName'");
    target.mAssociateName = finder.castView(view, R.id.req_associate_name, "field 'mAssociateName'");
    view = finder.findRequiredView(source, R.id.req_staff_grp_id_tv, "field 'mStaffGrpId'");
    target.mStaffGrpId = finder.castView(view, R.id.req_staff_grp_id_tv, "field 'mStaffGrpId'");
    view = finder.findRequiredView(source, R.id.emp_type_tv, "field 'mEmpType'");
    target.mEmpType = finder.castView(view, R.id.emp_type_tv, "field 'mEmpType'");
    view = finder.findRequiredView(source, R.id.tvShiftTime, "field 'mShitTimeTV'");
    target.mShitTimeTV = finder.castView(view, R.id.tvShiftTime, "field 'mShitTimeTV'");
    view = finder.findRequiredView(source, R.id.emp_email_tv, "field 'mAssociateEmailTV'");
    target.mAssociateEmailTV = finder.castView(view, R.id.emp_email_tv, "field 'mAssociateEmailTV'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mReqCalTablLayout'");
    target.mReqCalTablLayout = finder.castView(view, R.id.tabs, "field 'mReqCalTablLayout'");
    // The message names both the field and the click method because this one view serves both. The
    // listener below is attached to the same view right after the cast.
    view = finder.findRequiredView(source, R.id.btnReqCalTabClose, "field 'mReqCalCloseBtn' and method 'onCloseBtnClick'");
    target.mReqCalCloseBtn = finder.castView(view, R.id.btnReqCalTabClose, "field 'mReqCalCloseBtn'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs onCloseBtnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.reqCalViewPager, "field 'mReqCalViewPager'");
    target.mReqCalViewPager = finder.castView(view, R.id.reqCalViewPager, "field 'mReqCalViewPager'");
    view = finder.findRequiredView(source, R.id.requestTypeTV, "field 'mRequestTypeTV'");
    target.mRequestTypeTV = finder.castView(view, R.id.requestTypeTV, "field 'mRequestTypeTV'");
    view = finder.findRequiredView(source, R.id.requestDetailsView, "field 'mRequestDetailsView'");
    // mRequestDetailsView is declared as a plain View, so the found view is stored without a cast.
    target.mRequestDetailsView = view;
    view = finder.findRequiredView(source, R.id.requestLL, "field 'requestLL'");
    target.requestLL = finder.castView(view, R.id.requestLL, "field 'requestLL'");
    view = finder.findRequiredView(source, R.id.detailsLL, "field 'detailsLL'");
    target.detailsLL = finder.castView(view, R.id.detailsLL, "field 'detailsLL'");
    view = finder.findRequiredView(source, R.id.associate_details_time, "field 'associate_details_time'");
    target.associate_details_time = finder.castView(view, R.id.associate_details_time, "field 'associate_details_time'");
    view = finder.findRequiredView(source, R.id.associateDetailsStaffGroup, "field 'associateDetailsStaffGroup'");
    target.associateDetailsStaffGroup = finder.castView(view, R.id.associateDetailsStaffGroup, "field 'associateDetailsStaffGroup'");
    view = finder.findRequiredView(source, R.id.associateLocation, "field 'associateLocation'");
    target.associateLocation = finder.castView(view, R.id.associateLocation, "field 'associateLocation'");
    view = finder.findRequiredView(source, R.id.associate_details_date, "field 'associate_details_date'");
    target.associate_details_date = finder.castView(view, R.id.associate_details_date, "field 'associate_details_date'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onBackBtnClick'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    // This works the same way as the close button's listener, calling onBackBtnClick once per
    // debounced click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.req_leave_of_absence_tv, "field 'mReqLeaveOfAbsence'");
    target.mReqLeaveOfAbsence = finder.castView(view, R.id.req_leave_of_absence_tv, "field 'mReqLeaveOfAbsence'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields set in bind. The click listeners stay on the views themselves and
    // are not removed here.
    target.mProfileImg = null;
    target.mAssociateName = null;
    target.mStaffGrpId = null;
    target.mEmpType = null;
    target.mShitTimeTV = null;
    target.mAssociateEmailTV = null;
    target.mReqCalTablLayout = null;
    target.mReqCalCloseBtn = null;
    target.mReqCalViewPager = null;
    target.mRequestTypeTV = null;
    target.mRequestDetailsView = null;
    target.requestLL = null;
    target.detailsLL = null;
    target.associate_details_time = null;
    target.associateDetailsStaffGroup = null;
    target.associateLocation = null;
    target.associate_details_date = null;
    target.back_btn = null;
    target.mReqLeaveOfAbsence = null;
  }
}
