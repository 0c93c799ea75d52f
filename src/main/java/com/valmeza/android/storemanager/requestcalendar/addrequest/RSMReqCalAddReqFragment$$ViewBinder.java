/*
 * Connects the add-request fragment to its layout. bind finds each view by id in the source, casts
 * it into the matching target field, and gives clickable views a DebouncingOnClickListener that
 * forwards the click to a target method. unbind later nulls every field that bind assigned, so the
 * fragment must not touch those views after unbind. Every id must exist in the layout, because
 * findRequiredView throws on a missing one and names the field and method from the description
 * string.
 */
package com.valmeza.android.storemanager.requestcalendar.addrequest;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Target fields and handler methods are reached directly, so they must be visible from this
 * package rather than private.
 */
public class RSMReqCalAddReqFragment$$ViewBinder<T extends RSMReqCalAddReqFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the order written, and the first missing id throws, so fields after it stay
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each anonymous listener captures the final target
    // rather than this variable, so reassigning it does not affect earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.editRequestDate, "field 'mRequestDate' and method 'onTimeOffDateClick'");
    target.mRequestDate = finder.castView(view, R.id.editRequestDate, "field 'mRequestDate'");
    // Debouncing drops extra clicks that arrive before the listener re-enables itself on the main
    // thread, so a quick double tap normally reaches onTimeOffDateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTimeOffDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textStartDate, "field 'mStartDate' and method 'onStartDateClick'");
    target.mStartDate = finder.castView(view, R.id.textStartDate, "field 'mStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textEndDate, "field 'mEndDate' and method 'onEndDateClick'");
    target.mEndDate = finder.castView(view, R.id.textEndDate, "field 'mEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEndDateClick();
      }
    });
    // mTotalDays is bound for display only; no click handler is attached.
    view = finder.findRequiredView(source, R.id.textTotalDays, "field 'mTotalDays'");
    target.mTotalDays = finder.castView(view, R.id.textTotalDays, "field 'mTotalDays'");
    view = finder.findRequiredView(source, R.id.textStartTime, "field 'mStartTime' and method 'onStartTimeClick'");
    target.mStartTime = finder.castView(view, R.id.textStartTime, "field 'mStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textDuration, "field 'mDuration' and method 'onDurationClick'");
    target.mDuration = finder.castView(view, R.id.textDuration, "field 'mDuration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDurationClick();
      }
    });
    // Unlike start time and duration, end time gets no click handler.
    view = finder.findRequiredView(source, R.id.textEndTime, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.textEndTime, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.editMessage, "field 'mMessage' and method 'onNoteClick'");
    target.mMessage = finder.castView(view, R.id.editMessage, "field 'mMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNoteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.timeOffTimeLL, "field 'mTimeOffTimeLL'");
    target.mTimeOffTimeLL = finder.castView(view, R.id.timeOffTimeLL, "field 'mTimeOffTimeLL'");
    // Assigned without castView, so the field's declared type accepts a plain View;
    // mTimeOffDateView and mDayOffDateView are assigned the same way.
    view = finder.findRequiredView(source, R.id.timeOffTimeView, "field 'mTimeOffTimeView'");
    target.mTimeOffTimeView = view;
    view = finder.findRequiredView(source, R.id.timeOffDateLL, "field 'mTimeOffDateLL'");
    target.mTimeOffDateLL = finder.castView(view, R.id.timeOffDateLL, "field 'mTimeOffDateLL'");
    view = finder.findRequiredView(source, R.id.content_ll, "field 'content_ll'");
    target.content_ll = finder.castView(view, R.id.content_ll, "field 'content_ll'");
    view = finder.findRequiredView(source, R.id.timeOffDateView, "field 'mTimeOffDateView'");
    target.mTimeOffDateView = view;
    view = finder.findRequiredView(source, R.id.dayOffDateLL, "field 'mDayOffDateLL'");
    target.mDayOffDateLL = finder.castView(view, R.id.dayOffDateLL, "field 'mDayOffDateLL'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'main_ll'");
    target.main_ll = finder.castView(view, R.id.main_ll, "field 'main_ll'");
    view = finder.findRequiredView(source, R.id.dayOffDateView, "field 'mDayOffDateView'");
    target.mDayOffDateView = view;
    // selectAssociate and selectStatus receive the clicked view v, while the other handlers take
    // no arguments.
    view = finder.findRequiredView(source, R.id.associateNameTV, "field 'associateNameTV' and method 'selectAssociate'");
    target.associateNameTV = finder.castView(view, R.id.associateNameTV, "field 'associateNameTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectAssociate(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status' and method 'selectStatus'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectStatus(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_requester_note, "field 'tv_requester_note' and method 'onRequesterNoteClick'");
    target.tv_requester_note = finder.castView(view, R.id.tv_requester_note, "field 'tv_requester_note'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRequesterNoteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_approver_note, "field 'tv_approver_note' and method 'onApproveNoteClick'");
    target.tv_approver_note = finder.castView(view, R.id.tv_approver_note, "field 'tv_approver_note'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onApproveNoteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.statusLL, "field 'statusLL'");
    target.statusLL = finder.castView(view, R.id.statusLL, "field 'statusLL'");
    view = finder.findRequiredView(source, R.id.requesterNotesLL, "field 'requesterNotesLL'");
    target.requesterNotesLL = finder.castView(view, R.id.requesterNotesLL, "field 'requesterNotesLL'");
    view = finder.findRequiredView(source, R.id.approverNotesLL, "field 'approverNotesLL'");
    target.approverNotesLL = finder.castView(view, R.id.approverNotesLL, "field 'approverNotesLL'");
    // The due-by text and the clear button are clickable; their container dueByLL is bound without
    // a handler.
    view = finder.findRequiredView(source, R.id.tv_due_by, "field 'tv_due_by' and method 'onDueDateClick'");
    target.tv_due_by = finder.castView(view, R.id.tv_due_by, "field 'tv_due_by'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDueDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dueByLL, "field 'dueByLL'");
    target.dueByLL = finder.castView(view, R.id.dueByLL, "field 'dueByLL'");
    // btnClear is stored in a field as well as wired to onClearClick, while the two buttons at the
    // end are bound for clicks only.
    view = finder.findRequiredView(source, R.id.btn_due_clear, "field 'btnClear' and method 'onClearClick'");
    target.btnClear = finder.castView(view, R.id.btn_due_clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClearClick();
      }
    });
    // reasonListRV and tvNoReason get fields but no listeners.
    view = finder.findRequiredView(source, R.id.reasonListRV, "field 'reasonListRV'");
    target.reasonListRV = finder.castView(view, R.id.reasonListRV, "field 'reasonListRV'");
    view = finder.findRequiredView(source, R.id.tvNoReason, "field 'tvNoReason'");
    target.tvNoReason = finder.castView(view, R.id.tvNoReason, "field 'tvNoReason'");
    // balanceAsOfDate forwards clicks to onBalanceDateClick, while its container mBalanceLL is
    // bound without a handler.
    view = finder.findRequiredView(source, R.id.balanceAsOfDate, "field 'balanceAsOfDate' and method 'onBalanceDateClick'");
    target.balanceAsOfDate = finder.castView(view, R.id.balanceAsOfDate, "field 'balanceAsOfDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBalanceDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.balanceLayout, "field 'mBalanceLL'");
    target.mBalanceLL = finder.castView(view, R.id.balanceLayout, "field 'mBalanceLL'");
    // No field is assigned here, so unbind has nothing to null for the request clear and save
    // buttons.
    view = finder.findRequiredView(source, R.id.btn_req_clear, "method 'onReqClearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onReqClearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_req_save, "method 'onSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  /**
   * Nulls the same 30 fields that bind assigned; the click listeners set in bind stay on their
   * views and still reference the target.
   */
  @Override public void unbind(T target) {
    target.mRequestDate = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mTotalDays = null;
    target.mStartTime = null;
    target.mDuration = null;
    target.mEndTime = null;
    target.mMessage = null;
    target.mTimeOffTimeLL = null;
    target.mTimeOffTimeView = null;
    target.mTimeOffDateLL = null;
    target.content_ll = null;
    target.mTimeOffDateView = null;
    target.mDayOffDateLL = null;
    target.main_ll = null;
    target.mDayOffDateView = null;
    target.associateNameTV = null;
    target.tv_status = null;
    target.tv_requester_note = null;
    target.tv_approver_note = null;
    target.statusLL = null;
    target.requesterNotesLL = null;
    target.approverNotesLL = null;
    target.tv_due_by = null;
    target.dueByLL = null;
    target.btnClear = null;
    target.reasonListRV = null;
    target.tvNoReason = null;
    target.balanceAsOfDate = null;
    target.mBalanceLL = null;
  }
}
