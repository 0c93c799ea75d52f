/*
 * Connects the edit-punch fragment's view fields to the inflated layout and sends the layout's UI
 * events to the fragment's handler methods. bind looks up each required view by resource id under
 * source and assigns it to the matching field on target. Clicks go through debouncing listeners to
 * the fragment's pickers and buttons. Checked changes on both location radio buttons go to
 * setCheckGroupBy, and text changes on the location field go to selectAddShiftLocation. unbind
 * clears every field that bind assigned.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * Typed on the concrete fragment so bind can assign its package-private fields and call its
 * package-private handlers directly.
 */
public class RSMTimecardEditPunchFragment$$ViewBinder<T extends RSMTimecardEditPunchFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root passed to ButterKnife.bind. findRequiredView fails when an id is absent,
     * and castView converts the found view to the field's declared type; the quoted descriptions
     * only feed those error messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each view's listeners must be attached before
        // view is reassigned to the next id.
        View view;
        view = finder.findRequiredView(source, R.id.tv_edit_punch_start_date, "field 'tv_edit_punch_start_date' and method 'selectEditPunchDate'");
        target.tv_edit_punch_start_date = finder.castView(view, R.id.tv_edit_punch_start_date, "field 'tv_edit_punch_start_date'");
        // DebouncingOnClickListener suppresses repeated clicks fired in quick succession, so a
        // double tap opens only one picker, list or submit.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEditPunchDate();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_edit_punch_time, "field 'tv_edit_punch_time' and method 'selectEditPunchTime'");
        target.tv_edit_punch_time = finder.castView(view, R.id.tv_edit_punch_time, "field 'tv_edit_punch_time'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEditPunchTime(p0);
            }
        });
        // The location field gets two hooks: a click that forwards to alternateLocationChange and
        // a text watcher whose onTextChanged forwards to selectAddShiftLocation. The fragment adds
        // its own delayed-search watcher separately.
        view = finder.findRequiredView(source, R.id.tv_edit_punch_location, "field 'tv_edit_punch_location', method 'alternateLocationChange', and method 'selectAddShiftLocation'");
        target.tv_edit_punch_location = finder.castView(view, R.id.tv_edit_punch_location, "field 'tv_edit_punch_location'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.alternateLocationChange();
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // Only onTextChanged forwards. The before and after callbacks exist because
            // TextWatcher requires them, and they do nothing.
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.selectAddShiftLocation();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.tv_edit_punch_department, "field 'tv_edit_punch_department' and method 'selectEditPunchDepartment'");
        target.tv_edit_punch_department = finder.castView(view, R.id.tv_edit_punch_department, "field 'tv_edit_punch_department'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEditPunchDepartment(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_edit_punch_reason, "field 'tv_edit_punch_reason' and method 'selectEditPunchReason'");
        target.tv_edit_punch_reason = finder.castView(view, R.id.tv_edit_punch_reason, "field 'tv_edit_punch_reason'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEditPunchReason(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_edit_punch_activity, "field 'tv_edit_punch_activity' and method 'selectEditPunchActivity'");
        target.tv_edit_punch_activity = finder.castView(view, R.id.tv_edit_punch_activity, "field 'tv_edit_punch_activity'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEditPunchActivity(p0);
            }
        });
        // Both radio buttons share one handler, and setCheckGroupBy tells them apart by the
        // button's id.
        view = finder.findRequiredView(source, R.id.radioEditPunchAssociateLocation, "field 'radioEditPunchAssociateLocation' and method 'setCheckGroupBy'");
        target.radioEditPunchAssociateLocation = finder.castView(view, R.id.radioEditPunchAssociateLocation, "field 'radioEditPunchAssociateLocation'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean p1) {
                // castParam narrows the CompoundButton to the RadioButton that setCheckGroupBy
                // expects. The checked flag p1 is not passed on, so the handler reads isChecked
                // itself; it is called on both checking and unchecking.
                target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.radioEditPunchAlternateLocation, "field 'radioEditPunchAlternateLocation' and method 'setCheckGroupBy'");
        target.radioEditPunchAlternateLocation = finder.castView(view, R.id.radioEditPunchAlternateLocation, "field 'radioEditPunchAlternateLocation'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean p1) {
                target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.btn_edit_punch_save, "field 'btn_edit_punch_save' and method 'onSaveBtnClick'");
        target.btn_edit_punch_save = finder.castView(view, R.id.btn_edit_punch_save, "field 'btn_edit_punch_save'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_edit_punch_cancel, "field 'btn_edit_punch_cancel' and method 'onCancelBtnClick'");
        target.btn_edit_punch_cancel = finder.castView(view, R.id.btn_edit_punch_cancel, "field 'btn_edit_punch_cancel'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtnClick();
            }
        });
        // activityLL is bound only so the fragment can show or hide the row; it gets no listener.
        view = finder.findRequiredView(source, R.id.activityLL, "field 'activityLL'");
        target.activityLL = finder.castView(view, R.id.activityLL, "field 'activityLL'");
        // The delete button forwards to onViewClicked, which opens the reason list that a deletion
        // needs.
        view = finder.findRequiredView(source, R.id.btn_edit_punch_delete, "field 'btnEditPunchDelete' and method 'onViewClicked'");
        target.btnEditPunchDelete = finder.castView(view, R.id.btn_edit_punch_delete, "field 'btnEditPunchDelete'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Nulls each of the twelve fields set in bind so the fragment drops its view references.
     * Listeners attached in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tv_edit_punch_start_date = null;
        target.tv_edit_punch_time = null;
        target.tv_edit_punch_location = null;
        target.tv_edit_punch_department = null;
        target.tv_edit_punch_reason = null;
        target.tv_edit_punch_activity = null;
        target.radioEditPunchAssociateLocation = null;
        target.radioEditPunchAlternateLocation = null;
        target.btn_edit_punch_save = null;
        target.btn_edit_punch_cancel = null;
        target.activityLL = null;
        target.btnEditPunchDelete = null;
    }
}
