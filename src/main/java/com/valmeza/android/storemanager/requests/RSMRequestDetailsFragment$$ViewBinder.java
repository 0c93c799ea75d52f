/*
 * Connects the request-details fragment to its layout. bind looks up each view by resource id in
 * source, casts it to the field's widget type and stores it on the target. For tappable views,
 * bind also installs a click listener that calls a method on the target. unbind nulls the same
 * thirty-six fields, so the fragment keeps no view references after its layout is gone. bind must
 * run once the layout exists and before the fragment reads any of these fields.
 */
package com.valmeza.android.storemanager.requests;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Typed on T so that a subclass of RSMRequestDetailsFragment can reuse this binder: every write
 * goes to fields and methods the subclass inherits.
 */
public class RSMRequestDetailsFragment$$ViewBinder<T extends RSMRequestDetailsFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup follows the same two steps: find the required view, then cast it and assign it. If
   * a lookup fails it throws, so the fields bound before it stay set and every later field stays
   * unset. The layout must therefore contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each listener is installed on the view that
    // was just found, before the next lookup overwrites the local.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, and the
    // quoted description names the member in the error message.
    view = finder.findRequiredView(source, R.id.req_associate_name, "field 'mAssociateNameTV'");
    // castView throws if the found view is not a TextView, so the layout widget at this id must be
    // a TextView or a subclass of it.
    target.mAssociateNameTV = finder.<TextView>castView(view, R.id.req_associate_name, "field 'mAssociateNameTV'");
    view = finder.findRequiredView(source, R.id.req_staff_grp_id_tv, "field 'mStaffGrpIdTV'");
    target.mStaffGrpIdTV = finder.<TextView>castView(view, R.id.req_staff_grp_id_tv, "field 'mStaffGrpIdTV'");
    view = finder.findRequiredView(source, R.id.emp_type_tv, "field 'mAssociateTypeTV'");
    target.mAssociateTypeTV = finder.<TextView>castView(view, R.id.emp_type_tv, "field 'mAssociateTypeTV'");
    view = finder.findRequiredView(source, R.id.req_details_img, "field 'mReqDetailsImg'");
    target.mReqDetailsImg = finder.<ImageView>castView(view, R.id.req_details_img, "field 'mReqDetailsImg'");
    view = finder.findRequiredView(source, R.id.emp_email_tv, "field 'mAssociateEmail'");
    target.mAssociateEmail = finder.<TextView>castView(view, R.id.emp_email_tv, "field 'mAssociateEmail'");
    view = finder.findRequiredView(source, R.id.emp_phone_tv, "field 'mAssociatePhone'");
    target.mAssociatePhone = finder.<TextView>castView(view, R.id.emp_phone_tv, "field 'mAssociatePhone'");
    // The description names both the field and the method, because one lookup here serves both the
    // assignment and the click handler.
    view = finder.findRequiredView(source, R.id.editRequestDate, "field 'mRequestDate' and method 'onRequestedDateClick'");
    target.mRequestDate = finder.<EditText>castView(view, R.id.editRequestDate, "field 'mRequestDate'");
    // The debouncing listener drops a second click that arrives before it re-enables, so a quick
    // double tap calls onRequestedDateClick only once. target is final, so the anonymous class can
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRequestedDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.timeOffDateLL, "field 'mTimeOffDateLL'");
    target.mTimeOffDateLL = finder.<LinearLayout>castView(view, R.id.timeOffDateLL, "field 'mTimeOffDateLL'");
    view = finder.findRequiredView(source, R.id.timeOffDateView, "field 'mTimeOffDateView'");
    // Stored as a plain View without castView, so any widget type at this id is accepted.
    target.mTimeOffDateView = view;
    view = finder.findRequiredView(source, R.id.timeOffTimeLL, "field 'mTimeOffTimeLL'");
    target.mTimeOffTimeLL = finder.<LinearLayout>castView(view, R.id.timeOffTimeLL, "field 'mTimeOffTimeLL'");
    view = finder.findRequiredView(source, R.id.timeOffTimeView, "field 'mTimeOffTimeView'");
    target.mTimeOffTimeView = view;
    view = finder.findRequiredView(source, R.id.dayOffDateLL, "field 'mDayOffDateLL'");
    target.mDayOffDateLL = finder.<LinearLayout>castView(view, R.id.dayOffDateLL, "field 'mDayOffDateLL'");
    view = finder.findRequiredView(source, R.id.dayOffDateView, "field 'mDayOffDateView'");
    target.mDayOffDateView = view;
    // The start time, duration, start date and end date fields below repeat the same pattern: an
    // EditText is bound and its taps go to the matching handler.
    view = finder.findRequiredView(source, R.id.textStartTime, "field 'mStartTime' and method 'onStartTimeClick'");
    target.mStartTime = finder.<EditText>castView(view, R.id.textStartTime, "field 'mStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textDuration, "field 'mDuration' and method 'onDurationClick'");
    target.mDuration = finder.<EditText>castView(view, R.id.textDuration, "field 'mDuration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDurationClick();
      }
    });
    // mEndTime is bound without a listener, so tapping it calls no fragment method.
    view = finder.findRequiredView(source, R.id.textEndTime, "field 'mEndTime'");
    target.mEndTime = finder.<EditText>castView(view, R.id.textEndTime, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.textStartDate, "field 'mStartDate' and method 'onStartDateClick'");
    target.mStartDate = finder.<EditText>castView(view, R.id.textStartDate, "field 'mStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textEndDate, "field 'mEndDate' and method 'onEndDateClick'");
    target.mEndDate = finder.<EditText>castView(view, R.id.textEndDate, "field 'mEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEndDateClick();
      }
    });
    // Read-only displays such as total days and balance get no click handler.
    view = finder.findRequiredView(source, R.id.textTotalDays, "field 'mTotalDays'");
    target.mTotalDays = finder.<TextView>castView(view, R.id.textTotalDays, "field 'mTotalDays'");
    view = finder.findRequiredView(source, R.id.editReason, "field 'mReasonEdt' and method 'onReasonClick'");
    target.mReasonEdt = finder.<EditText>castView(view, R.id.editReason, "field 'mReasonEdt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // This is the only handler that receives the clicked view, so onReasonClick must take a
        // View parameter.
        target.onReasonClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textBalance, "field 'mBalance'");
    target.mBalance = finder.<TextView>castView(view, R.id.textBalance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'mStatusTV' and method 'onStatusClick'");
    // The cast is to EditText even though the field name ends in TV, so the layout at tvStatus
    // must hold an EditText.
    target.mStatusTV = finder.<EditText>castView(view, R.id.tvStatus, "field 'mStatusTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStatusClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_requested_by, "field 'mRequestedByTV'");
    target.mRequestedByTV = finder.<TextView>castView(view, R.id.tv_requested_by, "field 'mRequestedByTV'");
    view = finder.findRequiredView(source, R.id.tv_appr_decl_by, "field 'mApprDecByTV'");
    target.mApprDecByTV = finder.<TextView>castView(view, R.id.tv_appr_decl_by, "field 'mApprDecByTV'");
    view = finder.findRequiredView(source, R.id.tvApproverNotes, "field 'mApproverNotesEdt' and method 'onApprNotesClick'");
    target.mApproverNotesEdt = finder.<EditText>castView(view, R.id.tvApproverNotes, "field 'mApproverNotesEdt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onApprNotesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvRequesterNote, "field 'mRequestorNoteEdt' and method 'onReqNotesClick'");
    // The cast is to TextView. EditText extends TextView, so this lookup accepts either widget at
    // tvRequesterNote.
    target.mRequestorNoteEdt = finder.<TextView>castView(view, R.id.tvRequesterNote, "field 'mRequestorNoteEdt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onReqNotesClick();
      }
    });
    // Each of the four action buttons (delete, decline, approve, save) is bound and gets its own
    // debounced handler. This keeps a double tap from, for example, submitting an approval twice.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mReqDeleteBtn' and method 'onDeleteBtnClick'");
    target.mReqDeleteBtn = finder.<Button>castView(view, R.id.btn_delete, "field 'mReqDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeleteBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_decline, "field 'mReqDeclineBtn' and method 'onDeclineBtnClick'");
    target.mReqDeclineBtn = finder.<Button>castView(view, R.id.btn_decline, "field 'mReqDeclineBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeclineBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_approve, "field 'mReqApproveBtn' and method 'onApproveBtnClick'");
    target.mReqApproveBtn = finder.<Button>castView(view, R.id.btn_approve, "field 'mReqApproveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onApproveBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_req, "field 'mReqSaveBtn' and method 'onSaveClick'");
    target.mReqSaveBtn = finder.<Button>castView(view, R.id.btn_save_req, "field 'mReqSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSaveClick();
      }
    });
    // The layout id textView23 is bound to mApprovedDeclinedText; the field name and the id
    // differ, so a search by either name finds only one of them.
    view = finder.findRequiredView(source, R.id.textView23, "field 'mApprovedDeclinedText'");
    target.mApprovedDeclinedText = finder.<TextView>castView(view, R.id.textView23, "field 'mApprovedDeclinedText'");
    view = finder.findRequiredView(source, R.id.approvedDeclinedLL, "field 'approvedDeclinedLL'");
    target.approvedDeclinedLL = finder.<LinearLayout>castView(view, R.id.approvedDeclinedLL, "field 'approvedDeclinedLL'");
    // The due-by EditText opens onDueDateClick. Its container dueByLL is bound separately, so the
    // fragment can show or hide the row apart from the field.
    view = finder.findRequiredView(source, R.id.et_dueBy, "field 'et_dueBy' and method 'onDueDateClick'");
    target.et_dueBy = finder.<EditText>castView(view, R.id.et_dueBy, "field 'et_dueBy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDueDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dueByLL, "field 'dueByLL'");
    target.dueByLL = finder.<LinearLayout>castView(view, R.id.dueByLL, "field 'dueByLL'");
    // buttonLL and mBalanceLL are containers bound with no handlers, kept on the fragment to
    // change the layout of whole sections.
    view = finder.findRequiredView(source, R.id.buttonLL, "field 'buttonLL'");
    target.buttonLL = finder.<LinearLayout>castView(view, R.id.buttonLL, "field 'buttonLL'");
    view = finder.findRequiredView(source, R.id.balanceLL, "field 'mBalanceLL'");
    target.mBalanceLL = finder.<LinearLayout>castView(view, R.id.balanceLL, "field 'mBalanceLL'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the target holds no view
   * references after teardown. The click listeners stay on the views and still hold target until
   * those views are released.
   */
  @Override public void unbind(T target) {
    // After unbind, any fragment code that reads these fields gets null until bind runs again.
    target.mAssociateNameTV = null;
    target.mStaffGrpIdTV = null;
    target.mAssociateTypeTV = null;
    target.mReqDetailsImg = null;
    target.mAssociateEmail = null;
    target.mAssociatePhone = null;
    target.mRequestDate = null;
    target.mTimeOffDateLL = null;
    target.mTimeOffDateView = null;
    target.mTimeOffTimeLL = null;
    target.mTimeOffTimeView = null;
    target.mDayOffDateLL = null;
    target.mDayOffDateView = null;
    target.mStartTime = null;
    target.mDuration = null;
    target.mEndTime = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mTotalDays = null;
    target.mReasonEdt = null;
    target.mBalance = null;
    target.mStatusTV = null;
    target.mRequestedByTV = null;
    target.mApprDecByTV = null;
    target.mApproverNotesEdt = null;
    target.mRequestorNoteEdt = null;
    target.mReqDeleteBtn = null;
    target.mReqDeclineBtn = null;
    target.mReqApproveBtn = null;
    target.mReqSaveBtn = null;
    target.mApprovedDeclinedText = null;
    target.approvedDeclinedLL = null;
    target.et_dueBy = null;
    target.dueByLL = null;
    target.buttonLL = null;
    target.mBalanceLL = null;
  }
}
