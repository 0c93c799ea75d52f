/*
 * Connects each view field of the timecard associate details screen to its view in the layout and
 * sends taps on twelve of those views to the screen's handler methods. bind looks up every id
 * through the finder, casts the result into the target's field and, for the clickable views,
 * attaches a listener that calls the matching method. unbind sets the same fields back to null.
 * bind must run after the screen's layout is in place and before any bound field is read.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

// Generated code from Butter Knife. Do not modify!
public class RSMTimecardAssociateDetailsActivity$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to the view held at that
    // moment, before view is reassigned to the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTcTabLayout'");
    // castView converts the found View to the field's declared type. A layout view of another type
    // fails here, and the message names the field.
    target.mTcTabLayout = finder.castView(view, R.id.tabs, "field 'mTcTabLayout'");
    view = finder.findRequiredView(source, R.id.ib_back_arrow, "field 'back_arrow' and method 'onBackClick'");
    target.back_arrow = finder.castView(view, R.id.ib_back_arrow, "field 'back_arrow'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tcDetailsViewPager, "field 'mTcViewPager'");
    target.mTcViewPager = finder.castView(view, R.id.tcDetailsViewPager, "field 'mTcViewPager'");
    view = finder.findRequiredView(source, R.id.btn_prev_week, "field 'mPrevBtn' and method 'onPrevDayClick'");
    target.mPrevBtn = finder.castView(view, R.id.btn_prev_week, "field 'mPrevBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevDayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_week, "field 'mNextBtn' and method 'onNextDayClick'");
    target.mNextBtn = finder.castView(view, R.id.btn_next_week, "field 'mNextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextDayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.timecardCalBtn, "field 'mCalDateBtn' and method 'selectCalDate'");
    target.mCalDateBtn = finder.castView(view, R.id.timecardCalBtn, "field 'mCalDateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCalDate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_timecard_dropdown, "field 'mTimecardAction' and method 'onActionClick'");
    target.mTimecardAction = finder.castView(view, R.id.tv_timecard_dropdown, "field 'mTimecardAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
    // The numbered textView ids feed the four hour readouts and the status text, and img_rqs feeds
    // the status icon. The activity fills these in updateHoursAndStatus.
    view = finder.findRequiredView(source, R.id.textView1, "field 'totalHoursTV'");
    target.totalHoursTV = finder.castView(view, R.id.textView1, "field 'totalHoursTV'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'hoursWorkedTV'");
    target.hoursWorkedTV = finder.castView(view, R.id.textView2, "field 'hoursWorkedTV'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'regularHoursTV'");
    target.regularHoursTV = finder.castView(view, R.id.textView3, "field 'regularHoursTV'");
    view = finder.findRequiredView(source, R.id.textView4, "field 'overtimeHoursTV'");
    target.overtimeHoursTV = finder.castView(view, R.id.textView4, "field 'overtimeHoursTV'");
    view = finder.findRequiredView(source, R.id.textView6, "field 'statusTV'");
    target.statusTV = finder.castView(view, R.id.textView6, "field 'statusTV'");
    view = finder.findRequiredView(source, R.id.img_rqs, "field 'statusIV'");
    target.statusIV = finder.castView(view, R.id.img_rqs, "field 'statusIV'");
    view = finder.findRequiredView(source, R.id.btn_legend, "field 'mLegendBtn' and method 'onLegendClick'");
    target.mLegendBtn = finder.castView(view, R.id.btn_legend, "field 'mLegendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.associateSelectorLL, "field 'associateSelectorLL'");
    target.associateSelectorLL = finder.castView(view, R.id.associateSelectorLL, "field 'associateSelectorLL'");
    view = finder.findRequiredView(source, R.id.associateTV, "field 'associateNameTV' and method 'selectAssociate'");
    target.associateNameTV = finder.castView(view, R.id.associateTV, "field 'associateNameTV'");
    // This is the only listener that passes the tapped view on. selectAssociate uses it as the
    // anchor for the associate dropdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAssociate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ass_profile_img, "field 'ass_profile_img'");
    target.ass_profile_img = finder.castView(view, R.id.ass_profile_img, "field 'ass_profile_img'");
    view = finder.findRequiredView(source, R.id.nextAssociateIV, "field 'nextAssociateIV' and method 'onNextAssociateClick'");
    target.nextAssociateIV = finder.castView(view, R.id.nextAssociateIV, "field 'nextAssociateIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextAssociateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.previousAssociateIV, "field 'previousAssociateIV' and method 'onPreviousAssociateClick'");
    target.previousAssociateIV = finder.castView(view, R.id.previousAssociateIV, "field 'previousAssociateIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousAssociateClick();
      }
    });
    // The two warning arrows move through the associates flagged in the week's payroll totals,
    // while the plain arrows above move through every active associate.
    view = finder.findRequiredView(source, R.id.nextAssociateWithWarningIV, "field 'nextAssociateWithWarningIV' and method 'onNextAssociateWithWarningClick'");
    target.nextAssociateWithWarningIV = finder.castView(view, R.id.nextAssociateWithWarningIV, "field 'nextAssociateWithWarningIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextAssociateWithWarningClick();
      }
    });
    view = finder.findRequiredView(source, R.id.previousAssociateWithWarningIV, "field 'previousAssociateWithWarningIV' and method 'onPreviousAssociateWithWarningClick'");
    target.previousAssociateWithWarningIV = finder.castView(view, R.id.previousAssociateWithWarningIV, "field 'previousAssociateWithWarningIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousAssociateWithWarningClick();
      }
    });
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    // btnOtherSigned gets a field but no click handler. Only the activity's updateSignButtons
    // changes its visibility and background.
    view = finder.findRequiredView(source, R.id.ib_other_signed, "field 'btnOtherSigned'");
    target.btnOtherSigned = finder.castView(view, R.id.ib_other_signed, "field 'btnOtherSigned'");
    // Only the employee sign button is clickable, and its tap opens the sign-off flow in
    // onSignedTimeCardClick.
    view = finder.findRequiredView(source, R.id.ib_emp_signed, "field 'btnEmpSigned' and method 'onSignedTimeCardClick'");
    target.btnEmpSigned = finder.castView(view, R.id.ib_emp_signed, "field 'btnEmpSigned'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignedTimeCardClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llSignedTimecard, "field 'llSignedTimecard'");
    target.llSignedTimecard = finder.castView(view, R.id.llSignedTimecard, "field 'llSignedTimecard'");
    view = finder.findRequiredView(source, R.id.llTimeCardDeatils, "field 'llTimeCardDeatils'");
    target.llTimeCardDeatils = finder.castView(view, R.id.llTimeCardDeatils, "field 'llTimeCardDeatils'");
    view = finder.findRequiredView(source, R.id.llRegularHours, "field 'llRegularHours'");
    target.llRegularHours = finder.castView(view, R.id.llRegularHours, "field 'llRegularHours'");
    view = finder.findRequiredView(source, R.id.llOvertimeHours, "field 'llOvertimeHours'");
    target.llOvertimeHours = finder.castView(view, R.id.llOvertimeHours, "field 'llOvertimeHours'");
  }

  @Override
  public void unbind(T target) {
    target.mTcTabLayout = null;
    target.back_arrow = null;
    target.mTcViewPager = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.mCalDateBtn = null;
    target.mTimecardAction = null;
    target.totalHoursTV = null;
    target.hoursWorkedTV = null;
    target.regularHoursTV = null;
    target.overtimeHoursTV = null;
    target.statusTV = null;
    target.statusIV = null;
    target.mLegendBtn = null;
    target.associateSelectorLL = null;
    target.associateNameTV = null;
    target.ass_profile_img = null;
    target.nextAssociateIV = null;
    target.previousAssociateIV = null;
    target.nextAssociateWithWarningIV = null;
    target.previousAssociateWithWarningIV = null;
    target.mCoordinatorLayout = null;
    target.btnOtherSigned = null;
    target.btnEmpSigned = null;
    target.llSignedTimecard = null;
    target.llTimeCardDeatils = null;
    target.llRegularHours = null;
    target.llOvertimeHours = null;
  }
}
