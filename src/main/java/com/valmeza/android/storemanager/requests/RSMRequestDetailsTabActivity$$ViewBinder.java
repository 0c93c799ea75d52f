/*
 * Binds the activity's view fields to the views in its inflated layout, looked up by id, and wires
 * the close and back buttons to activity methods. bind must run after the content view is set,
 * because every lookup uses findRequiredView, which throws on a missing id. unbind nulls the same
 * eleven fields that bind fills.
 */
package com.valmeza.android.storemanager.requests;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRequestDetailsTabActivity$$ViewBinder<T extends RSMRequestDetailsTabActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mSchTabLayout = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'"), R.id.tabs, "field 'mSchTabLayout'");
    target.mSchViewPager = finder.castView(finder.findRequiredView(source, R.id.reqCalViewPager, "field 'mSchViewPager'"), R.id.reqCalViewPager, "field 'mSchViewPager'");
    // One lookup serves both the field and the click binding, so its error text names both. Clicks
    // go through DebouncingOnClickListener, which drops a click that follows another before the
    // main thread has handled the first.
    View view = finder.findRequiredView(source, R.id.btnReqCalTabClose, "field 'mReqCloseBtn' and method 'onCloseButtonClick'");
    target.mReqCloseBtn = finder.castView(view, R.id.btnReqCalTabClose, "field 'mReqCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
    target.mProfileImg = finder.castView(finder.findRequiredView(source, R.id.req_details_img, "field 'mProfileImg'"), R.id.req_details_img, "field 'mProfileImg'");
    target.mAssociateName = finder.castView(finder.findRequiredView(source, R.id.req_associate_name, "field 'mAssociateName'"), R.id.req_associate_name, "field 'mAssociateName'");
    target.mStaffGrpId = finder.castView(finder.findRequiredView(source, R.id.req_staff_grp_id_tv, "field 'mStaffGrpId'"), R.id.req_staff_grp_id_tv, "field 'mStaffGrpId'");
    target.mEmpType = finder.castView(finder.findRequiredView(source, R.id.emp_type_tv, "field 'mEmpType'"), R.id.emp_type_tv, "field 'mEmpType'");
    target.mShitTimeTV = finder.castView(finder.findRequiredView(source, R.id.tvShiftTime, "field 'mShitTimeTV'"), R.id.tvShiftTime, "field 'mShitTimeTV'");
    target.mRequestTypeTV = finder.castView(finder.findRequiredView(source, R.id.requestTypeTV, "field 'mRequestTypeTV'"), R.id.requestTypeTV, "field 'mRequestTypeTV'");
    // No cast here: the field is a plain View, so the found view is stored as it is.
    target.mRequestDetailsView = finder.findRequiredView(source, R.id.requestDetailsView, "field 'mRequestDetailsView'");

    View view1 = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onBackBtnClick'");
    target.back_btn = finder.castView(view1, R.id.back_btn, "field 'back_btn'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the eleven view references. The click listeners set in bind stay attached to the
    // views.
    target.mSchTabLayout = null;
    target.mSchViewPager = null;
    target.mReqCloseBtn = null;
    target.mProfileImg = null;
    target.mAssociateName = null;
    target.mStaffGrpId = null;
    target.mEmpType = null;
    target.mShitTimeTV = null;
    target.mRequestTypeTV = null;
    target.mRequestDetailsView = null;
    target.back_btn = null;
  }
}
