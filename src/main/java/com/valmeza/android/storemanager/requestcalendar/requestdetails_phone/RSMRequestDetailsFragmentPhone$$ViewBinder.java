/*
 * Binds the phone request-details fragment's views and click handlers from a parsed layout onto
 * that fragment's fields. bind looks up each required view by resource id and casts it into the
 * matching target field. For the tappable views it also attaches a DebouncingOnClickListener that
 * calls a no-argument handler on the fragment. unbind clears every field that bind set, so bind
 * must run once the layout exists and unbind once those views are discarded.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * ButterKnife.bind locates this class by name when it is given an RSMRequestDetailsFragmentPhone,
 * and the generic bound lets the binder serve that fragment or any subclass of it.
 */
public class RSMRequestDetailsFragmentPhone$$ViewBinder<T extends RSMRequestDetailsFragmentPhone>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view or container the finder searches. target is captured by the
     * anonymous listeners below, which is why it is final. If an id is absent, findRequiredView
     * fails with an error built from its description string, and castView fails the same way when
     * a view cannot be cast to the field's type. A layout missing any of these ids therefore
     * cannot be bound at all.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each click listener is attached right
        // after its field is assigned, while view still refers to that same widget.
        View view;
        view = finder.findRequiredView(source, R.id.etStartDate, "field 'etStartDate' and method 'onStartDateClick'");
        target.etStartDate = finder.castView(view, R.id.etStartDate, "field 'etStartDate'");
        // The debouncing listener drops a click that arrives before it is re-enabled on the main
        // thread, so a fast double tap on the start date calls onStartDateClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartDateClick();
            }
        });
        view = finder.findRequiredView(source, R.id.etEndDate, "field 'etEndDate' and method 'onEndDateClick'");
        target.etEndDate = finder.castView(view, R.id.etEndDate, "field 'etEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndDateClick();
            }
        });
        // Total days is bound without a listener, so taps on it reach no handler through this
        // binder.
        view = finder.findRequiredView(source, R.id.etTotalDays, "field 'etTotalDays'");
        target.etTotalDays = finder.castView(view, R.id.etTotalDays, "field 'etTotalDays'");
        // The time-off start date has its own field and handler, separate from the day-off
        // etStartDate bound above.
        view = finder.findRequiredView(source, R.id.etStartDate_TimeOff, "field 'etStartDate_TimeOff' and method 'onStartDate_TimeOffClick'");
        target.etStartDate_TimeOff = finder.castView(view, R.id.etStartDate_TimeOff, "field 'etStartDate_TimeOff'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartDate_TimeOffClick();
            }
        });
        view = finder.findRequiredView(source, R.id.etStartTime, "field 'etStartTime' and method 'onStartTimeClick'");
        target.etStartTime = finder.castView(view, R.id.etStartTime, "field 'etStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTimeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.etEndTime, "field 'etEndTime' and method 'onEndTimeClick'");
        target.etEndTime = finder.castView(view, R.id.etEndTime, "field 'etEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndTimeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.etDuration, "field 'etDuration' and method 'onDurationClick'");
        target.etDuration = finder.castView(view, R.id.etDuration, "field 'etDuration'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDurationClick();
            }
        });
        // Balance, name and end date-time are bound as plain fields with no click handler.
        view = finder.findRequiredView(source, R.id.etBalance, "field 'etBalance'");
        target.etBalance = finder.castView(view, R.id.etBalance, "field 'etBalance'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvEndDateTime, "field 'tvEndDateTime'");
        target.tvEndDateTime = finder.castView(view, R.id.tvEndDateTime, "field 'tvEndDateTime'");
        // The requester note, status and approver notes fields each forward taps to their own
        // handler on the fragment.
        view = finder.findRequiredView(source, R.id.etRequesterNote, "field 'etRequesterNote' and method 'onReqNotesClick'");
        target.etRequesterNote = finder.castView(view, R.id.etRequesterNote, "field 'etRequesterNote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReqNotesClick();
            }
        });
        view = finder.findRequiredView(source, R.id.etStatus, "field 'etStatus' and method 'onStatusClick'");
        target.etStatus = finder.castView(view, R.id.etStatus, "field 'etStatus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStatusClick();
            }
        });
        view = finder.findRequiredView(source, R.id.etApproverNotes, "field 'etApproverNotes' and method 'onApprNotesClick'");
        target.etApproverNotes = finder.castView(view, R.id.etApproverNotes, "field 'etApproverNotes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApprNotesClick();
            }
        });
        view = finder.findRequiredView(source, R.id.balanceLL, "field 'balanceLL'");
        target.balanceLL = finder.castView(view, R.id.balanceLL, "field 'balanceLL'");
        // Button ids and field names differ here: delete_button fills btn_delete. The decline,
        // approve, cancel and save buttons below follow the same pattern, each wired to its own
        // handler.
        view = finder.findRequiredView(source, R.id.delete_button, "field 'btn_delete' and method 'onDeleteBtnClick'");
        target.btn_delete = finder.castView(view, R.id.delete_button, "field 'btn_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.decline_button, "field 'btn_decline' and method 'onDeclineBtnClick'");
        target.btn_decline = finder.castView(view, R.id.decline_button, "field 'btn_decline'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeclineBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.approve_button, "field 'btn_approve' and method 'onApproveBtnClick'");
        target.btn_approve = finder.castView(view, R.id.approve_button, "field 'btn_approve'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApproveBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cancel_button, "field 'btn_cancel' and method 'onCancelClick'");
        target.btn_cancel = finder.castView(view, R.id.cancel_button, "field 'btn_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.save_button, "field 'btn_save' and method 'onSaveClick'");
        target.btn_save = finder.castView(view, R.id.save_button, "field 'btn_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        // The day-off and time-off containers and the approved/declined views that follow are
        // bound without listeners.
        view = finder.findRequiredView(source, R.id.llDayOff, "field 'llDayOff'");
        target.llDayOff = finder.castView(view, R.id.llDayOff, "field 'llDayOff'");
        view = finder.findRequiredView(source, R.id.llTimeOff, "field 'llTimeOff'");
        target.llTimeOff = finder.castView(view, R.id.llTimeOff, "field 'llTimeOff'");
        // The layout id textView23 fills mApprovedDeclinedText, so the id and the field name are
        // tied only by this mapping, not by matching names.
        view = finder.findRequiredView(source, R.id.textView23, "field 'mApprovedDeclinedText'");
        target.mApprovedDeclinedText = finder.castView(view, R.id.textView23, "field 'mApprovedDeclinedText'");
        view = finder.findRequiredView(source, R.id.tv_appr_decl_by, "field 'tv_appr_decl_by'");
        target.tv_appr_decl_by = finder.castView(view, R.id.tv_appr_decl_by, "field 'tv_appr_decl_by'");
        view = finder.findRequiredView(source, R.id.approvedDeclinedLL, "field 'approvedDeclinedLL'");
        target.approvedDeclinedLL = finder.castView(view, R.id.approvedDeclinedLL, "field 'approvedDeclinedLL'");
        view = finder.findRequiredView(source, R.id.reasonLL, "field 'reasonLL'");
        target.reasonLL = finder.castView(view, R.id.reasonLL, "field 'reasonLL'");
        // etReason is tappable and calls onReasonClick, while its container reasonLL above is a
        // plain field.
        view = finder.findRequiredView(source, R.id.etReason, "field 'etReason' and method 'onReasonClick'");
        target.etReason = finder.castView(view, R.id.etReason, "field 'etReason'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReasonClick();
            }
        });
        // The approver-note edit icon is bound without a click listener, so taps on it are not
        // routed through this binder.
        view = finder.findRequiredView(source, R.id.editApproverNoteIV, "field 'editApproverNoteIV'");
        target.editApproverNoteIV = finder.castView(view, R.id.editApproverNoteIV, "field 'editApproverNoteIV'");
        view = finder.findRequiredView(source, R.id.tvOtherRequestText, "field 'tvOtherRequestText'");
        target.tvOtherRequestText = finder.castView(view, R.id.tvOtherRequestText, "field 'tvOtherRequestText'");
        view = finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = finder.castView(view, R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'");
        // btn_holiday_hrs is the only view here whose handler has the generic name onViewClicked.
        view = finder.findRequiredView(source, R.id.btn_holiday_hrs, "field 'btnHolidayHrs' and method 'onViewClicked'");
        target.btnHolidayHrs = finder.castView(view, R.id.btn_holiday_hrs, "field 'btnHolidayHrs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Sets each field assigned in bind back to null so the fragment keeps no reference to the
     * discarded views. The click listeners are not removed here and stay attached to the views
     * themselves. A handler that touches these fields after unbind finds them null.
     */
    @Override
    public void unbind(T target) {
        target.etStartDate = null;
        target.etEndDate = null;
        target.etTotalDays = null;
        target.etStartDate_TimeOff = null;
        target.etStartTime = null;
        target.etEndTime = null;
        target.etDuration = null;
        target.etBalance = null;
        target.tvName = null;
        target.tvEndDateTime = null;
        target.etRequesterNote = null;
        target.etStatus = null;
        target.etApproverNotes = null;
        target.balanceLL = null;
        target.btn_delete = null;
        target.btn_decline = null;
        target.btn_approve = null;
        target.btn_cancel = null;
        target.btn_save = null;
        target.llDayOff = null;
        target.llTimeOff = null;
        target.mApprovedDeclinedText = null;
        target.tv_appr_decl_by = null;
        target.approvedDeclinedLL = null;
        target.reasonLL = null;
        target.etReason = null;
        target.editApproverNoteIV = null;
        target.tvOtherRequestText = null;
        target.mCoordinatorLayout = null;
        target.btnHolidayHrs = null;
    }
}
