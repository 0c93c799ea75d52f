/*
 * Wires the error details activity's views to its fields and click handlers. bind looks up each
 * required view in the source by resource id, casts it to the field's type and stores it on the
 * target. It also gives the close, review-timecard and tab-close buttons debounced click listeners
 * that call the target's handler methods. unbind clears the fields that bind set, so bind must run
 * before the target reads any of them.
 */
package com.valmeza.android.storemanager.timecard.error_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMManagerSummaryErrorDetailsTabActivity$$ViewBinder<T extends RSMManagerSummaryErrorDetailsTabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source, and the description string names
   * the field and the handler method so that error points at the right member.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mHeaderTv = finder.castView(finder.findRequiredView(source, R.id.tv_header, "field 'mHeaderTv'"), R.id.tv_header, "field 'mHeaderTv'");
    // The looked-up view is kept in a local so the same instance can be stored in the field and
    // given the click listener.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = finder.castView(view, R.id.btn_close, "field 'mCloseBtn'");
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so
    // onCloseBtnClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCloseBtnClick();
      }
    });
    target.mTcTabLayout = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTcTabLayout'"), R.id.tabs, "field 'mTcTabLayout'");
    target.mErrorTypeTv = finder.castView(finder.findRequiredView(source, R.id.tv_error_type, "field 'mErrorTypeTv'"), R.id.tv_error_type, "field 'mErrorTypeTv'");
    target.mErrorDateTv = finder.castView(finder.findRequiredView(source, R.id.tv_ass_date, "field 'mErrorDateTv'"), R.id.tv_ass_date, "field 'mErrorDateTv'");
    target.mUnitNameTv = finder.castView(finder.findRequiredView(source, R.id.tv_ass_unit_name, "field 'mUnitNameTv'"), R.id.tv_ass_unit_name, "field 'mUnitNameTv'");
    target.merrorStatusTv = finder.castView(finder.findRequiredView(source, R.id.tv_ass_error_status, "field 'merrorStatusTv'"), R.id.tv_ass_error_status, "field 'merrorStatusTv'");
    // Same pattern as the close button: one lookup feeds both the field and the debounced listener
    // that calls onReviewTimecardBtnClick.
    view = finder.findRequiredView(source, R.id.btn_review_timecard, "field 'mReviewTimecardBtn' and method 'onReviewTimecardBtnClick'");
    target.mReviewTimecardBtn = finder.castView(view, R.id.btn_review_timecard, "field 'mReviewTimecardBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onReviewTimecardBtnClick();
      }
    });
    target.associateNameText = finder.castView(finder.findRequiredView(source, R.id.associateNameText, "field 'associateNameText'"), R.id.associateNameText, "field 'associateNameText'");
    target.mAssociateDeptName = finder.castView(finder.findRequiredView(source, R.id.tv_ass_dept_name, "field 'mAssociateDeptName'"), R.id.tv_ass_dept_name, "field 'mAssociateDeptName'");
    target.mAssociateStaffGrpName = finder.castView(finder.findRequiredView(source, R.id.tv_ass_staffGrp_name, "field 'mAssociateStaffGrpName'"), R.id.tv_ass_staffGrp_name, "field 'mAssociateStaffGrpName'");
    target.ass_profile_img = finder.castView(finder.findRequiredView(source, R.id.ass_profile_img, "field 'ass_profile_img'"), R.id.ass_profile_img, "field 'ass_profile_img'");
    target.otherErrorLL = finder.castView(finder.findRequiredView(source, R.id.otherErrorLL, "field 'otherErrorLL'"), R.id.otherErrorLL, "field 'otherErrorLL'");
    target.otherErrorTV = finder.castView(finder.findRequiredView(source, R.id.otherErrorTV, "field 'otherErrorTV'"), R.id.otherErrorTV, "field 'otherErrorTV'");
    target.errorViewList = finder.castView(finder.findRequiredView(source, R.id.errorViewList, "field 'errorViewList'"), R.id.errorViewList, "field 'errorViewList'");
    target.mTcViewPager = finder.castView(finder.findRequiredView(source, R.id.tcErrorDetailsViewPager, "field 'mTcViewPager'"), R.id.tcErrorDetailsViewPager, "field 'mTcViewPager'");
    // The tab-area close button gets its own listener that calls onCloseClick, separate from the
    // header close button.
    view = finder.findRequiredView(source, R.id.btnTimecardTabClose, "field 'btnTimecardTabClose' and method 'onCloseClick'");
    target.btnTimecardTabClose = finder.castView(view, R.id.btnTimecardTabClose, "field 'btnTimecardTabClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  /**
   * Nulls the same 17 fields that bind assigns so the target stops holding references to the
   * views; it does not touch the click listeners.
   */
  @Override public void unbind(T target) {
    target.mHeaderTv = null;
    target.mCloseBtn = null;
    target.mTcTabLayout = null;
    target.mErrorTypeTv = null;
    target.mErrorDateTv = null;
    target.mUnitNameTv = null;
    target.merrorStatusTv = null;
    target.mReviewTimecardBtn = null;
    target.associateNameText = null;
    target.mAssociateDeptName = null;
    target.mAssociateStaffGrpName = null;
    target.ass_profile_img = null;
    target.otherErrorLL = null;
    target.otherErrorTV = null;
    target.errorViewList = null;
    target.mTcViewPager = null;
    target.btnTimecardTabClose = null;
  }
}
