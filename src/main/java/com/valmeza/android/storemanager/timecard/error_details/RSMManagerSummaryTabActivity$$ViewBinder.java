/*
 * Connects the views of the manager summary layout to the activity's fields and wires its two
 * buttons to handler methods. bind looks up each id in the given source through the ButterKnife
 * Finder, casts the view to the field's type and stores it on the target. unbind later clears each
 * of those fields. bind must run after the layout has been set on the source, because every view
 * except tvAssociateName is required and a missing one makes the lookup fail.
 */
package com.valmeza.android.storemanager.timecard.error_details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets one binder set the package-private fields of any T that extends the
 * summary activity.
 */
public class RSMManagerSummaryTabActivity$$ViewBinder<T extends RSMManagerSummaryTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Each find is followed by a cast, so a view of the wrong
    // type fails here with the quoted field name in the message.
    View view;
    view = finder.findRequiredView(source, R.id.week_dates_ll, "field 'mWeekDatesLL'");
    target.mWeekDatesLL = finder.castView(view, R.id.week_dates_ll, "field 'mWeekDatesLL'");
    view = finder.findRequiredView(source, R.id.associateName, "field 'mAssociateName'");
    target.mAssociateName = finder.castView(view, R.id.associateName, "field 'mAssociateName'");
    view = finder.findRequiredView(source, R.id.ass_profile_img, "field 'mAssProfileImg'");
    target.mAssProfileImg = finder.castView(view, R.id.ass_profile_img, "field 'mAssProfileImg'");
    // The description names both the field and the method because this view also carries the close
    // click handler.
    view = finder.findRequiredView(source, R.id.btnTimecardTabClose, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = finder.castView(view, R.id.btnTimecardTabClose, "field 'mCloseBtn'");
    // The debouncing listener drops a repeated click that arrives before the first has been
    // handled, so onCloseBtnClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseBtnClick();
      }
    });
    // This is the same wiring for the review button; a doubled click would otherwise start the
    // timecard details screen twice.
    view = finder.findRequiredView(source, R.id.btn_review_timecard, "field 'mReviewTimecardBtn' and method 'onReviewTimecardBtnClick'");
    target.mReviewTimecardBtn = finder.castView(view, R.id.btn_review_timecard, "field 'mReviewTimecardBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReviewTimecardBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_error_type, "field 'mAssociateErrorType'");
    target.mAssociateErrorType = finder.castView(view, R.id.tv_error_type, "field 'mAssociateErrorType'");
    view = finder.findRequiredView(source, R.id.tv_ass_dept_name, "field 'mAssociateDeptName'");
    target.mAssociateDeptName = finder.castView(view, R.id.tv_ass_dept_name, "field 'mAssociateDeptName'");
    view = finder.findRequiredView(source, R.id.tv_ass_staffGrp_name, "field 'mAssociateStaffGrpName'");
    target.mAssociateStaffGrpName = finder.castView(view, R.id.tv_ass_staffGrp_name, "field 'mAssociateStaffGrpName'");
    // The seven per-day lists are bound in Sunday to Saturday order. They are required even on a
    // phone layout, so the layout must contain them whether or not they are shown.
    view = finder.findRequiredView(source, R.id.lv_summary_sunday, "field 'mSunSummaryList'");
    target.mSunSummaryList = finder.castView(view, R.id.lv_summary_sunday, "field 'mSunSummaryList'");
    view = finder.findRequiredView(source, R.id.lv_summary_monday, "field 'mMonSummaryList'");
    target.mMonSummaryList = finder.castView(view, R.id.lv_summary_monday, "field 'mMonSummaryList'");
    view = finder.findRequiredView(source, R.id.lv_summary_tuesday, "field 'mTueSummaryList'");
    target.mTueSummaryList = finder.castView(view, R.id.lv_summary_tuesday, "field 'mTueSummaryList'");
    view = finder.findRequiredView(source, R.id.lv_summary_wednesday, "field 'mWedSummaryList'");
    target.mWedSummaryList = finder.castView(view, R.id.lv_summary_wednesday, "field 'mWedSummaryList'");
    view = finder.findRequiredView(source, R.id.lv_summary_thursday, "field 'mThuSummaryList'");
    target.mThuSummaryList = finder.castView(view, R.id.lv_summary_thursday, "field 'mThuSummaryList'");
    view = finder.findRequiredView(source, R.id.lv_summary_friday, "field 'mFriSummaryList'");
    target.mFriSummaryList = finder.castView(view, R.id.lv_summary_friday, "field 'mFriSummaryList'");
    view = finder.findRequiredView(source, R.id.lv_summary_saturday, "field 'mSatSummaryList'");
    target.mSatSummaryList = finder.castView(view, R.id.lv_summary_saturday, "field 'mSatSummaryList'");
    // These are the containers the activity switches between for the tablet, phone and
    // empty-result states.
    view = finder.findRequiredView(source, R.id.summaryLL, "field 'summaryLL'");
    target.summaryLL = finder.castView(view, R.id.summaryLL, "field 'summaryLL'");
    view = finder.findRequiredView(source, R.id.tabletLL, "field 'tabletLL'");
    target.tabletLL = finder.castView(view, R.id.tabletLL, "field 'tabletLL'");
    view = finder.findRequiredView(source, R.id.phoneLL, "field 'phoneLL'");
    target.phoneLL = finder.castView(view, R.id.phoneLL, "field 'phoneLL'");
    view = finder.findRequiredView(source, R.id.lv_summary_phone, "field 'mPhoneSummaryList'");
    target.mPhoneSummaryList = finder.castView(view, R.id.lv_summary_phone, "field 'mPhoneSummaryList'");
    view = finder.findRequiredView(source, R.id.tv_week_name, "field 'mWeekName'");
    target.mWeekName = finder.castView(view, R.id.tv_week_name, "field 'mWeekName'");
    view = finder.findRequiredView(source, R.id.tv_unit_name, "field 'mUnitName'");
    target.mUnitName = finder.castView(view, R.id.tv_unit_name, "field 'mUnitName'");
    view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
    target.errorMsgTV = finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
    // This is the only optional lookup. findOptionalView with a null description lets a layout
    // omit this view and leaves the field null, which the activity checks before using it.
    view = finder.findOptionalView(source, R.id.tvAssociateName, null);
    target.tvAssociateName = finder.castView(view, R.id.tvAssociateName, "field 'tvAssociateName'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field so the activity no longer holds view references after unbind; the
    // click listeners set in bind stay on the views themselves.
    target.mWeekDatesLL = null;
    target.mAssociateName = null;
    target.mAssProfileImg = null;
    target.mCloseBtn = null;
    target.mReviewTimecardBtn = null;
    target.mAssociateErrorType = null;
    target.mAssociateDeptName = null;
    target.mAssociateStaffGrpName = null;
    target.mSunSummaryList = null;
    target.mMonSummaryList = null;
    target.mTueSummaryList = null;
    target.mWedSummaryList = null;
    target.mThuSummaryList = null;
    target.mFriSummaryList = null;
    target.mSatSummaryList = null;
    target.summaryLL = null;
    target.tabletLL = null;
    target.phoneLL = null;
    target.mPhoneSummaryList = null;
    target.mWeekName = null;
    target.mUnitName = null;
    target.errorMsgTV = null;
    target.tvAssociateName = null;
  }
}
