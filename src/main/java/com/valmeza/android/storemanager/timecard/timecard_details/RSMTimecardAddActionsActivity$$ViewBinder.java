/*
 * Connects one activity's layout to that activity. bind looks up each view by resource id, stores
 * it in a field of the target and, for most views, attaches a click or checked-change listener
 * that forwards to one of the target's handler methods. unbind later sets those same fields back
 * to null. The views form groups for lunch, break, clock, shift, special pay and note entries,
 * plus header, close, cancel and save controls. Every lookup is required, so bind must run only
 * after the layout holding all these ids is in place. unbind belongs after the views are no longer
 * needed.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * Implements ButterKnife's ViewBinder for the activity named in the type bound. This class writes
 * the target's fields and calls its handler methods directly from the same package, so none of
 * those members can be private.
 */
public class RSMTimecardAddActionsActivity$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAddActionsActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Runs the binding steps in source order: find the view, cast it into its field and, where a
     * handler exists, attach a listener. If any required view is missing or of the wrong type, an
     * exception stops binding partway, and the fields and listeners set before that point stay in
     * place. finder and target are final because the anonymous listeners below capture them and
     * use them when events arrive, long after bind has returned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener is attached to whatever view the
        // immediately preceding findRequiredView returned, so each find, cast and listen group
        // must stay together and keep its order.
        View view;
        // findRequiredView throws instead of returning null when the id is absent under source.
        // The quoted text names the field, and the method where one exists, so the error message
        // says which binding failed.
        view = finder.findRequiredView(source, R.id.tv_action_header, "field 'mHeaderTv'");
        // castView casts the found view to the declared type of the field. The id and text are
        // used only to build the message if the cast fails, so a layout that changes this widget's
        // class fails here at bind time rather than later at use.
        target.mHeaderTv = finder.castView(view, R.id.tv_action_header, "field 'mHeaderTv'");
        // The description names both the field and the click handler, because one missing view
        // breaks both bindings.
        view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseBtnClick'");
        target.mCloseBtn = finder.castView(view, R.id.btn_close, "field 'mCloseBtn'");
        // ButterKnife's debouncing listener ignores further clicks until its reset is posted back
        // to the main thread, so a fast double tap calls the handler once. The flag is shared by
        // all these debouncing listeners, so taps on two different views in the same frame also
        // deliver only the first.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        // The close handler takes no arguments, so the clicked view v is dropped.
                        target.onCloseBtnClick();
                    }
                });
        // Date and time views in each group are clickable text views. Their handlers here receive
        // no arguments, so each handler must already know which field it fills from its own code.
        view = finder.findRequiredView(source, R.id.tv_add_lunch_date, "field 'nAddLunchDateTv' and method 'selectCalDate'");
        target.nAddLunchDateTv = finder.castView(view, R.id.tv_add_lunch_date, "field 'nAddLunchDateTv'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectCalDate();
                    }
                });
        // The end-date view has a separate handler from the start date, so the two dates can be
        // chosen independently.
        view = finder.findRequiredView(source, R.id.tv_add_lunch_endDate, "field 'nAddLunchEndDateTv' and method 'selectCalEndDate'");
        target.nAddLunchEndDateTv = finder.castView(view, R.id.tv_add_lunch_endDate, "field 'nAddLunchEndDateTv'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectCalEndDate();
                    }
                });
        // The lunch start-time field is bound and clickable in the same way as the date fields
        // above, with its own handler and no argument.
        view = finder.findRequiredView(source, R.id.tv_add_lunch_meal_start_time, "field 'mAddLunchStartTimeTV' and method 'selectAddLunchMealStartTime'");
        target.mAddLunchStartTimeTV = finder.castView(view, R.id.tv_add_lunch_meal_start_time, "field 'mAddLunchStartTimeTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddLunchMealStartTime();
                    }
                });
        // The end-time view mirrors the start-time binding above, with its own handler.
        view = finder.findRequiredView(source, R.id.tv_add_lunch_meal_end_time, "field 'mAddLunchEndTimeTV' and method 'selectAddLunchMealEndTime'");
        target.mAddLunchEndTimeTV = finder.castView(view, R.id.tv_add_lunch_meal_end_time, "field 'mAddLunchEndTimeTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddLunchMealEndTime();
                    }
                });
        // The reason handlers, unlike the date and time handlers, receive the clicked view.
        view = finder.findRequiredView(source, R.id.tv_add_lunch_reason, "field 'mAddLunchReasonTV' and method 'selectAddLunchReason'");
        target.mAddLunchReasonTV = finder.castView(view, R.id.tv_add_lunch_reason, "field 'mAddLunchReasonTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        // Passing v lets selectAddLunchReason work with the exact view that was
                        // tapped, for example to anchor a list or read its current text.
                        target.selectAddLunchReason(v);
                    }
                });
        // The break container is only stored and gets no listener; the target reads or changes it
        // through the field.
        view = finder.findRequiredView(source, R.id.add_break_LL, "field 'mAddBreakLayout'");
        target.mAddBreakLayout = finder.castView(view, R.id.add_break_LL, "field 'mAddBreakLayout'");
        // The break group repeats the lunch pattern: start and end dates, start and end times,
        // then a reason handler that takes the view.
        view = finder.findRequiredView(source, R.id.tv_add_break_date, "field 'mAddBreakStartDateTv' and method 'onAddBreakStartDate'");
        target.mAddBreakStartDateTv = finder.castView(view, R.id.tv_add_break_date, "field 'mAddBreakStartDateTv'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        // Break handlers use the on prefix where lunch used select, but the
                        // binding mechanics are identical.
                        target.onAddBreakStartDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_break_endDate, "field 'mAddBreakEndDateTv' and method 'onAddBreakEndDate'");
        target.mAddBreakEndDateTv = finder.castView(view, R.id.tv_add_break_endDate, "field 'mAddBreakEndDateTv'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onAddBreakEndDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_break_meal_start_time, "field 'mAddBreakStartTimeTV' and method 'onAddBreakMealStartTime'");
        target.mAddBreakStartTimeTV = finder.castView(view, R.id.tv_add_break_meal_start_time, "field 'mAddBreakStartTimeTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onAddBreakMealStartTime();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_break_meal_end_time, "field 'mAddBreakEndTimeTV' and method 'onAddBreakMealEndTime'");
        target.mAddBreakEndTimeTV = finder.castView(view, R.id.tv_add_break_meal_end_time, "field 'mAddBreakEndTimeTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onAddBreakMealEndTime();
                    }
                });
        // Like the other reason fields, the break reason handler gets the tapped view as its
        // argument.
        view = finder.findRequiredView(source, R.id.tv_add_break_reason, "field 'mAddBreakReasonTV' and method 'onAddBreakReason'");
        target.mAddBreakReasonTV = finder.castView(view, R.id.tv_add_break_reason, "field 'mAddBreakReasonTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onAddBreakReason(v);
                    }
                });
        // The five section containers that follow are plain field bindings with no listeners. The
        // description text still names each field, so a missing container is reported by its field
        // name, mAddNotesPayLL included as spelled.
        view = finder.findRequiredView(source, R.id.add_lunch_LL, "field 'mAddLunchLL'");
        target.mAddLunchLL = finder.castView(view, R.id.add_lunch_LL, "field 'mAddLunchLL'");
        view = finder.findRequiredView(source, R.id.add_clock_LL, "field 'mAddClockLL'");
        target.mAddClockLL = finder.castView(view, R.id.add_clock_LL, "field 'mAddClockLL'");
        view = finder.findRequiredView(source, R.id.add_shift_LL, "field 'mAddShiftLL'");
        target.mAddShiftLL = finder.castView(view, R.id.add_shift_LL, "field 'mAddShiftLL'");
        view = finder.findRequiredView(source, R.id.add_special_pay_LL, "field 'mAddSpecialPayLL'");
        target.mAddSpecialPayLL = finder.castView(view, R.id.add_special_pay_LL, "field 'mAddSpecialPayLL'");
        view = finder.findRequiredView(source, R.id.add_notes_LL, "field 'mAddNotesPayLL'");
        target.mAddNotesPayLL = finder.castView(view, R.id.add_notes_LL, "field 'mAddNotesPayLL'");
        // The clock group has a date, a time, a transaction type and a reason. The last two
        // handlers receive the tapped view.
        view = finder.findRequiredView(source, R.id.tv_add_clock_date, "field 'mAddClockDateTV' and method 'selectClockCalDate'");
        target.mAddClockDateTV = finder.castView(view, R.id.tv_add_clock_date, "field 'mAddClockDateTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectClockCalDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_clock_time, "field 'mAddClockTimeTV' and method 'selectAddClockTime'");
        target.mAddClockTimeTV = finder.castView(view, R.id.tv_add_clock_time, "field 'mAddClockTimeTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddClockTime();
                    }
                });
        // The transaction-type view calls a handler that receives v, like the reason handlers,
        // rather than the no-argument form used for dates and times.
        view = finder.findRequiredView(source, R.id.tv_add_clock_transaction_type, "field 'mAddClockTransactionTypeTV' and method 'selectAddClockTransactionType'");
        target.mAddClockTransactionTypeTV = finder.castView(view, R.id.tv_add_clock_transaction_type, "field 'mAddClockTransactionTypeTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddClockTransactionType(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_clock_reason, "field 'mAddClockReasonTV' and method 'selectAddClockReason'");
        target.mAddClockReasonTV = finder.castView(view, R.id.tv_add_clock_reason, "field 'mAddClockReasonTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddClockReason(v);
                    }
                });
        // The shift group binds start and end dates, start and end times, then location,
        // department, activity and reason. Only the last four handlers receive the tapped view.
        view = finder.findRequiredView(source, R.id.tv_add_shift_start_date, "field 'mAddShiftStartDateTV' and method 'selectAddShiftStartDate'");
        target.mAddShiftStartDateTV = finder.castView(view, R.id.tv_add_shift_start_date, "field 'mAddShiftStartDateTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddShiftStartDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_shift_end_date, "field 'mAddShiftEndDateTV' and method 'selectAddShiftEndDate'");
        target.mAddShiftEndDateTV = finder.castView(view, R.id.tv_add_shift_end_date, "field 'mAddShiftEndDateTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddShiftEndDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_shift_start_time, "field 'mAddShiftStartTimeTV' and method 'selectAddShiftStartTime'");
        target.mAddShiftStartTimeTV = finder.castView(view, R.id.tv_add_shift_start_time, "field 'mAddShiftStartTimeTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddShiftStartTime();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_shift_end_time, "field 'mAddShiftEndTimeTV' and method 'selectAddShiftEndTime'");
        target.mAddShiftEndTimeTV = finder.castView(view, R.id.tv_add_shift_end_time, "field 'mAddShiftEndTimeTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddShiftEndTime();
                    }
                });
        // Location, department, activity and reason all follow the pattern of passing v to the
        // handler.
        view = finder.findRequiredView(source, R.id.tv_add_shift_location, "field 'mAddShiftLocationTV' and method 'selectAddShiftLocation'");
        target.mAddShiftLocationTV = finder.castView(view, R.id.tv_add_shift_location, "field 'mAddShiftLocationTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddShiftLocation(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_shift_department, "field 'mAddShiftDepartmentTV' and method 'selectAddShiftDepartment'");
        target.mAddShiftDepartmentTV = finder.castView(view, R.id.tv_add_shift_department, "field 'mAddShiftDepartmentTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddShiftDepartment(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_shift_activity, "field 'mAddShiftActivityTV' and method 'selectAddShiftActivity'");
        target.mAddShiftActivityTV = finder.castView(view, R.id.tv_add_shift_activity, "field 'mAddShiftActivityTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddShiftActivity(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_shift_reason, "field 'mAddShiftReasonTV' and method 'selectAddShiftReason'");
        target.mAddShiftReasonTV = finder.castView(view, R.id.tv_add_shift_reason, "field 'mAddShiftReasonTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddShiftReason(v);
                    }
                });
        // This radio button is wired to two methods, so one checked-change listener calls both, in
        // the order shown. CompoundButton keeps a single such listener, and setting another would
        // replace this one.
        view = finder.findRequiredView(source, R.id.radioAddShiftAssociateLocation, "field 'mAddShiftAssociateLocationRB', method 'setDefaultLocationForAddShift', and method 'setCheckShiftLocation'");
        target.mAddShiftAssociateLocationRB = finder.castView(view, R.id.radioAddShiftAssociateLocation, "field 'mAddShiftAssociateLocationRB'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    // Android calls onCheckedChanged both when this button becomes checked and
                    // when it becomes unchecked. isChecked is not forwarded, so both handlers run
                    // on either transition and must read the state themselves.
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton button,
                            boolean isChecked
                    ) {
                        // setDefaultLocationForAddShift runs before setCheckShiftLocation on every
                        // change of this button, so the check handler always sees whatever the
                        // default step has set. Swapping the two calls changes that.
                        target.setDefaultLocationForAddShift();
                        // castParam casts the CompoundButton to RadioButton for the handler's
                        // first parameter. The method name and indices are used only to build an
                        // error message if the cast fails.
                        target.setCheckShiftLocation(
                                finder.<android.widget.RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckShiftLocation", 0)
                        );
                    }
                });
        // The alternate-location button calls only setCheckShiftLocation, with no default step.
        // The one handler therefore serves both buttons and must tell them apart by the
        // RadioButton it receives.
        view = finder.findRequiredView(source, R.id.radioAddShiftAlternateLocation, "field 'mAddShiftAlternateLocationRB' and method 'setCheckShiftLocation'");
        target.mAddShiftAlternateLocationRB = finder.castView(view, R.id.radioAddShiftAlternateLocation, "field 'mAddShiftAlternateLocationRB'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton button,
                            boolean isChecked
                    ) {
                        // Selecting the alternate button while the associate button was checked
                        // fires both listeners, one per change. The associate listener runs its
                        // default step with the associate button, and this one passes the
                        // alternate button.
                        target.setCheckShiftLocation(
                                finder.<android.widget.RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckShiftLocation", 0)
                        );
                    }
                });
        // The special-pay group binds a date, a pay code, a usage view, a units view, location,
        // department and reason, then two location radio buttons.
        view = finder.findRequiredView(source, R.id.tv_add_special_pay_date, "field 'mAddSpecialPayDateTV' and method 'selectSpecialPayDate'");
        target.mAddSpecialPayDateTV = finder.castView(view, R.id.tv_add_special_pay_date, "field 'mAddSpecialPayDateTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectSpecialPayDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_special_pay_pay_code, "field 'mAddSpecialPayPayCodeTV' and method 'selectAddSpecialPayPayCode'");
        target.mAddSpecialPayPayCodeTV = finder.castView(view, R.id.tv_add_special_pay_pay_code, "field 'mAddSpecialPayPayCodeTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddSpecialPayPayCode(v);
                    }
                });
        // The view with the usage_code id stores into mAddSpecialPayUnitUsageTV, but its click
        // calls onClickDuration. Field, id and handler names differ here, so renaming any one of
        // them needs the others checked.
        view = finder.findRequiredView(source, R.id.tv_add_special_pay_usage_code, "field 'mAddSpecialPayUnitUsageTV' and method 'onClickDuration'");
        target.mAddSpecialPayUnitUsageTV = finder.castView(view, R.id.tv_add_special_pay_usage_code, "field 'mAddSpecialPayUnitUsageTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClickDuration();
                    }
                });
        // The units view is only stored; no click handler is attached to it.
        view = finder.findRequiredView(source, R.id.tv_add_special_pay_units, "field 'mAddSpecialPayUnitsTV'");
        target.mAddSpecialPayUnitsTV = finder.castView(view, R.id.tv_add_special_pay_units, "field 'mAddSpecialPayUnitsTV'");
        // The special-pay location view's handler receives the tapped view, as the department and
        // reason handlers below do.
        view = finder.findRequiredView(source, R.id.tv_add_special_pay_location, "field 'mAddSpecialPayLocationTV' and method 'selectSpecialPayLocation'");
        target.mAddSpecialPayLocationTV = finder.castView(view, R.id.tv_add_special_pay_location, "field 'mAddSpecialPayLocationTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectSpecialPayLocation(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_special_pay_department, "field 'mAddSpecialPayDepartmentTV' and method 'selectAddSpecialPayDepartment'");
        target.mAddSpecialPayDepartmentTV = finder.castView(view, R.id.tv_add_special_pay_department, "field 'mAddSpecialPayDepartmentTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddSpecialPayDepartment(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_special_pay_reason, "field 'mAddSpecialPayReasonTV' and method 'selectAddSpecialPayReason'");
        target.mAddSpecialPayReasonTV = finder.castView(view, R.id.tv_add_special_pay_reason, "field 'mAddSpecialPayReasonTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddSpecialPayReason(v);
                    }
                });
        // This radio pair mirrors the shift pair: the associate button runs
        // setDefaultLocationForAddSpecialPay and then setCheckSplPayLocationBy, and the alternate
        // button runs only the latter.
        view = finder.findRequiredView(source, R.id.radioAddSpecialPayAssociateLocation, "field 'mAddSpecialAssociateLocationRB', method 'setDefaultLocationForAddSpecialPay', and method 'setCheckSplPayLocationBy'");
        target.mAddSpecialAssociateLocationRB = finder.castView(view, R.id.radioAddSpecialPayAssociateLocation, "field 'mAddSpecialAssociateLocationRB'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton button,
                            boolean isChecked
                    ) {
                        // As with the shift pair, this default step fires on both check and
                        // uncheck of the associate button and always comes before the shared check
                        // handler.
                        target.setDefaultLocationForAddSpecialPay();
                        target.setCheckSplPayLocationBy(finder.<android.widget.RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckSplPayLocationBy", 0));
                    }
                });
        // The alternate special-pay button shares setCheckSplPayLocationBy with the associate
        // button, so that handler receives either RadioButton.
        view = finder.findRequiredView(source, R.id.radioAddSpecialPayAlternateLocation, "field 'mAddSpecialAlternateLocationRB' and method 'setCheckSplPayLocationBy'");
        target.mAddSpecialAlternateLocationRB = finder.castView(view, R.id.radioAddSpecialPayAlternateLocation, "field 'mAddSpecialAlternateLocationRB'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton button,
                            boolean isChecked
                    ) {
                        // No default step here; the special-pay location handler alone must tell
                        // the two buttons apart by the argument.
                        target.setCheckSplPayLocationBy(finder.<android.widget.RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckSplPayLocationBy", 0));
                    }
                });
        // The leave-balance container and its text view, along with the special-pay reason
        // container after them, are plain field bindings that the target shows or fills itself.
        view = finder.findRequiredView(source, R.id.leaveBalanceLL, "field 'mLeaveBalanceLL'");
        target.mLeaveBalanceLL = finder.castView(view, R.id.leaveBalanceLL, "field 'mLeaveBalanceLL'");
        view = finder.findRequiredView(source, R.id.tv_leave_balance, "field 'mLeaveBalanceTV'");
        target.mLeaveBalanceTV = finder.castView(view, R.id.tv_leave_balance, "field 'mLeaveBalanceTV'");
        view = finder.findRequiredView(source, R.id.addSplPayReasonLL, "field 'addSplPayReasonLL'");
        target.addSplPayReasonLL = finder.castView(view, R.id.addSplPayReasonLL, "field 'addSplPayReasonLL'");
        // The note group binds type, date and text views, each with a click handler. Only the type
        // handler receives the tapped view.
        view = finder.findRequiredView(source, R.id.tv_add_note_type, "field 'mAddNoteTypeTV' and method 'selectAddNoteType'");
        target.mAddNoteTypeTV = finder.castView(view, R.id.tv_add_note_type, "field 'mAddNoteTypeTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddNoteType(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_note_date, "field 'mAddNoteDateTV' and method 'selectAddNoteDate'");
        target.mAddNoteDateTV = finder.castView(view, R.id.tv_add_note_date, "field 'mAddNoteDateTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.selectAddNoteDate();
                    }
                });
        // Clicking the note text calls onClickNotes with no argument. The view is still stored in
        // mAddNoteTextTV, so the handler reaches it through that field.
        view = finder.findRequiredView(source, R.id.tv_add_note_text, "field 'mAddNoteTextTV' and method 'onClickNotes'");
        target.mAddNoteTextTV = finder.castView(view, R.id.tv_add_note_text, "field 'mAddNoteTextTV'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClickNotes();
                    }
                });
        // Cancel and save both go through the shared debouncing listener, so repeated fast taps on
        // save call onSaveBtnClick only once in a frame.
        view = finder.findRequiredView(source, R.id.btn_add_action_cancel, "field 'mAddActionCancelBtn' and method 'onCancelBtnClick'");
        target.mAddActionCancelBtn = finder.castView(view, R.id.btn_add_action_cancel, "field 'mAddActionCancelBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onCancelBtnClick();
                    }
                });
        // The save button follows the same find, cast and listen steps as cancel, with its own
        // handler.
        view = finder.findRequiredView(source, R.id.btn_add_action_save, "field 'mAddActionSaveBtn' and method 'onSaveBtnClick'");
        target.mAddActionSaveBtn = finder.castView(view, R.id.btn_add_action_save, "field 'mAddActionSaveBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onSaveBtnClick();
                    }
                });
        // The note-date container is stored so the target can change it; no listener is attached.
        view = finder.findRequiredView(source, R.id.addNoteDateLL, "field 'addNoteDateLL'");
        target.addNoteDateLL = finder.castView(view, R.id.addNoteDateLL, "field 'addNoteDateLL'");
        // The daily and weekly note buttons share noteTypeRadioCheck. Each change of either
        // button, checked or unchecked, calls it once with that button.
        view = finder.findRequiredView(source, R.id.rbDailyNotes, "field 'rbDailyNotes' and method 'noteTypeRadioCheck'");
        target.rbDailyNotes = finder.castView(view, R.id.rbDailyNotes, "field 'rbDailyNotes'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton button,
                            boolean isChecked
                    ) {
                        // A switch from weekly to daily, for example, calls noteTypeRadioCheck
                        // twice: once with rbWeeklyNotes unchecking and once with rbDailyNotes
                        // checking. The handler must read isChecked from the button to act only on
                        // the selected one.
                        target.noteTypeRadioCheck(finder.<android.widget.RadioButton>castParam(button, "onCheckedChanged", 0, "noteTypeRadioCheck", 0));
                    }
                });
        // The weekly button carries the same listener as the daily one, so both share one handler.
        view = finder.findRequiredView(source, R.id.rbWeeklyNotes, "field 'rbWeeklyNotes' and method 'noteTypeRadioCheck'");
        target.rbWeeklyNotes = finder.castView(view, R.id.rbWeeklyNotes, "field 'rbWeeklyNotes'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton button,
                            boolean isChecked
                    ) {
                        target.noteTypeRadioCheck(finder.<android.widget.RadioButton>castParam(button, "onCheckedChanged", 0, "noteTypeRadioCheck", 0));
                    }
                });
        // findRequiredView still throws if the id is missing, but no castView follows, so no type
        // check happens for this field.
        view = finder.findRequiredView(source, R.id.viewAboveNoteDateLL, "field 'viewAboveNoteDateLL'");
        // The plain View is assigned without a cast, which only compiles while the field's
        // declared type is View or a supertype.
        target.viewAboveNoteDateLL = view;
    }

    /**
     * Clears every field that bind assigns, in the same order, so the target stops holding those
     * views. The listeners attached in bind stay on the views, and they still refer to target.
     */
    @Override
    public void unbind(
            T target
    ) {
        // The assignments carry no checks, so calling unbind without a prior bind just writes
        // nulls.
        target.mHeaderTv = null;
        target.mCloseBtn = null;
        target.nAddLunchDateTv = null;
        target.nAddLunchEndDateTv = null;
        target.mAddLunchStartTimeTV = null;
        target.mAddLunchEndTimeTV = null;
        target.mAddLunchReasonTV = null;
        target.mAddBreakLayout = null;
        target.mAddBreakStartDateTv = null;
        target.mAddBreakEndDateTv = null;
        target.mAddBreakStartTimeTV = null;
        target.mAddBreakEndTimeTV = null;
        target.mAddBreakReasonTV = null;
        target.mAddLunchLL = null;
        target.mAddClockLL = null;
        target.mAddShiftLL = null;
        target.mAddSpecialPayLL = null;
        target.mAddNotesPayLL = null;
        target.mAddClockDateTV = null;
        target.mAddClockTimeTV = null;
        target.mAddClockTransactionTypeTV = null;
        target.mAddClockReasonTV = null;
        target.mAddShiftStartDateTV = null;
        target.mAddShiftEndDateTV = null;
        target.mAddShiftStartTimeTV = null;
        target.mAddShiftEndTimeTV = null;
        target.mAddShiftLocationTV = null;
        target.mAddShiftDepartmentTV = null;
        target.mAddShiftActivityTV = null;
        target.mAddShiftReasonTV = null;
        target.mAddShiftAssociateLocationRB = null;
        target.mAddShiftAlternateLocationRB = null;
        target.mAddSpecialPayDateTV = null;
        target.mAddSpecialPayPayCodeTV = null;
        target.mAddSpecialPayUnitUsageTV = null;
        target.mAddSpecialPayUnitsTV = null;
        target.mAddSpecialPayLocationTV = null;
        target.mAddSpecialPayDepartmentTV = null;
        target.mAddSpecialPayReasonTV = null;
        target.mAddSpecialAssociateLocationRB = null;
        target.mAddSpecialAlternateLocationRB = null;
        target.mLeaveBalanceLL = null;
        target.mLeaveBalanceTV = null;
        target.addSplPayReasonLL = null;
        target.mAddNoteTypeTV = null;
        target.mAddNoteDateTV = null;
        target.mAddNoteTextTV = null;
        target.mAddActionCancelBtn = null;
        target.mAddActionSaveBtn = null;
        target.addNoteDateLL = null;
        target.rbDailyNotes = null;
        target.rbWeeklyNotes = null;
        // After this line every bound field is null, so any target code that runs later must not
        // use these fields without a null check.
        target.viewAboveNoteDateLL = null;
    }
}
