/*
 * Binds the request form's layout to its fragment. bind looks up every required view under the
 * source root, stores each one in the fragment field of the same name, and gives most of them a
 * click listener that calls a fragment handler. Several views share a handler, such as both note
 * fields and both note buttons calling addNotes. unbind sets back to null every field that bind
 * set. The fragment must call bind after inflating its layout and unbind when its view is
 * destroyed, so that the fields track the view's lifetime.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over T so that the same binder also serves any subclass of the fragment; every field it
 * writes must stay visible to this class in the fragment's package.
 */
public class RSMAddRequestFragmentPhone$$ViewBinder<T extends RSMAddRequestFragmentPhone>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view instance is both stored in etName and given the listener, so the handler
        // always fires for the field the fragment holds.
        view = finder.findRequiredView(source, R.id.etName, "field 'etName' and method 'onNameClick'");
        target.etName = finder.castView(view, R.id.etName, "field 'etName'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap
        // starts one picker or child activity rather than two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNameClick();
            }
        });
        view = finder.findRequiredView(source, R.id.et_balanceDate, "field 'et_balanceDate' and method 'onBalanceDateClick'");
        target.et_balanceDate = finder.castView(view, R.id.et_balanceDate, "field 'et_balanceDate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBalanceDateClick();
            }
        });
        // Layout containers and read-only views are only stored and get no listener; the fragment
        // changes their visibility or text itself.
        target.llReasons = finder.castView(finder.findRequiredView(source, R.id.llReasons, "field 'llReasons'"), R.id.llReasons, "field 'llReasons'");
        view = finder.findRequiredView(source, R.id.et_Reason, "field 'et_Reason' and method 'onet_ReasonClick'");
        target.et_Reason = finder.castView(view, R.id.et_Reason, "field 'et_Reason'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onet_ReasonClick();
            }
        });
        target.et_balance = finder.castView(finder.findRequiredView(source, R.id.et_balance, "field 'et_balance'"), R.id.et_balance, "field 'et_balance'");
        target.balanceLL = finder.castView(finder.findRequiredView(source, R.id.balanceLL, "field 'balanceLL'"), R.id.balanceLL, "field 'balanceLL'");
        target.llDayOff = finder.castView(finder.findRequiredView(source, R.id.llDayOff, "field 'llDayOff'"), R.id.llDayOff, "field 'llDayOff'");
        view = finder.findRequiredView(source, R.id.et_StartDate, "field 'et_StartDate' and method 'onStartDateClick'");
        target.et_StartDate = finder.castView(view, R.id.et_StartDate, "field 'et_StartDate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartDateClick();
            }
        });
        view = finder.findRequiredView(source, R.id.et_EndDate, "field 'et_EndDate' and method 'onEndDateClick'");
        target.et_EndDate = finder.castView(view, R.id.et_EndDate, "field 'et_EndDate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndDateClick();
            }
        });
        target.et_TotalDays = finder.castView(finder.findRequiredView(source, R.id.et_TotalDays, "field 'et_TotalDays'"), R.id.et_TotalDays, "field 'et_TotalDays'");
        target.llTimeOff = finder.castView(finder.findRequiredView(source, R.id.llTimeOff, "field 'llTimeOff'"), R.id.llTimeOff, "field 'llTimeOff'");
        view = finder.findRequiredView(source, R.id.et_DateTimeOff, "field 'et_DateTimeOff' and method 'onDateTimeOffClick'");
        target.et_DateTimeOff = finder.castView(view, R.id.et_DateTimeOff, "field 'et_DateTimeOff'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateTimeOffClick();
            }
        });
        view = finder.findRequiredView(source, R.id.et_startTime, "field 'et_startTime' and method 'onStartTimeClick'");
        target.et_startTime = finder.castView(view, R.id.et_startTime, "field 'et_startTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTimeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.et_DurationTimeOff, "field 'et_DurationTimeOff' and method 'onDurationClick'");
        target.et_DurationTimeOff = finder.castView(view, R.id.et_DurationTimeOff, "field 'et_DurationTimeOff'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDurationClick();
            }
        });
        view = finder.findRequiredView(source, R.id.et_endTime, "field 'et_endTime' and method 'onEndTimeClick'");
        target.et_endTime = finder.castView(view, R.id.et_endTime, "field 'et_endTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndTimeClick();
            }
        });
        // Both note fields pass the clicked view p0 on to addNotes, which switches on its id to
        // choose which note and note type to open.
        view = finder.findRequiredView(source, R.id.et_ApproverNote, "field 'et_ApproverNote' and method 'addNotes'");
        target.et_ApproverNote = finder.castView(view, R.id.et_ApproverNote, "field 'et_ApproverNote'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNotes(p0);
            }
        });
        // Same route as the approver field: one handler serves four views and tells them apart
        // only by view id.
        view = finder.findRequiredView(source, R.id.et_RequesterNotes, "field 'et_RequesterNotes' and method 'addNotes'");
        target.et_RequesterNotes = finder.castView(view, R.id.et_RequesterNotes, "field 'et_RequesterNotes'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNotes(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.reasonLL, "field 'reasonLL' and method 'onReasonsClick'");
        target.reasonLL = finder.castView(view, R.id.reasonLL, "field 'reasonLL'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReasonsClick();
            }
        });
        view = finder.findRequiredView(source, R.id.et_Status, "field 'et_Status' and method 'onStatusClick'");
        target.et_Status = finder.castView(view, R.id.et_Status, "field 'et_Status'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStatusClick();
            }
        });
        target.tv_Duration = finder.castView(finder.findRequiredView(source, R.id.tv_Duration, "field 'tv_Duration'"), R.id.tv_Duration, "field 'tv_Duration'");
        target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'"), R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
        target.tvOtherRequestText = finder.castView(finder.findRequiredView(source, R.id.tvOtherRequestText, "field 'tvOtherRequestText'"), R.id.tvOtherRequestText, "field 'tvOtherRequestText'");
        target.tvConflictRequestText = finder.castView(finder.findRequiredView(source, R.id.tvConflictRequestText, "field 'tvConflictRequestText'"), R.id.tvConflictRequestText, "field 'tvConflictRequestText'");
        target.conflictsLL = finder.castView(finder.findRequiredView(source, R.id.conflictsLL, "field 'conflictsLL'"), R.id.conflictsLL, "field 'conflictsLL'");
        // The field name btnHolidayHrs differs from the id btn_holiday_hrs, so a rename must
        // change both the field and the id lookup.
        view = finder.findRequiredView(source, R.id.btn_holiday_hrs, "field 'btnHolidayHrs' and method 'onViewClicked'");
        target.btnHolidayHrs = finder.castView(view, R.id.btn_holiday_hrs, "field 'btnHolidayHrs'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // These click-only views have no field. Their listener is the only thing bound, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ibRequesterNotes, "method 'addNotes'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNotes(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ibApproverNote, "method 'addNotes'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNotes(p0);
            }
        });
        // A second view for an existing handler: tapping the label tv_startTime opens the same
        // start-time picker as the field does.
        view = finder.findRequiredView(source, R.id.tv_startTime, "method 'onStartTimeClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTimeClick();
            }
        });
        // The duration label likewise routes to onDurationClick, matching the behaviour of
        // et_DurationTimeOff.
        view = finder.findRequiredView(source, R.id.tv_DurationTimeOff, "method 'onDurationClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDurationClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etName = null;
        target.et_balanceDate = null;
        target.llReasons = null;
        target.et_Reason = null;
        target.et_balance = null;
        target.balanceLL = null;
        target.llDayOff = null;
        target.et_StartDate = null;
        target.et_EndDate = null;
        target.et_TotalDays = null;
        target.llTimeOff = null;
        target.et_DateTimeOff = null;
        target.et_startTime = null;
        target.et_DurationTimeOff = null;
        target.et_endTime = null;
        target.et_ApproverNote = null;
        target.et_RequesterNotes = null;
        target.reasonLL = null;
        target.et_Status = null;
        target.tv_Duration = null;
        target.mCoordinatorLayout = null;
        target.tvOtherRequestText = null;
        target.tvConflictRequestText = null;
        target.conflictsLL = null;
        target.btnHolidayHrs = null;
    }
}
