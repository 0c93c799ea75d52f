/*
 * Connects the add-fixed-shift activity's layout to its fields and handlers when bind runs, and
 * clears those fields when unbind runs. bind looks up each view by id in source through the finder
 * and casts it into the matching target field. It then attaches either a debounced click listener
 * or a checked-change listener that calls back into the target. The three resolution radio buttons
 * share one handler, which receives the button whose state changed. unbind nulls the same twelve
 * fields that bind filled, so bind must run before the activity touches any of them.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.add_store_fixed_shift;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddStoreFixedShiftTemplateActivity$$ViewBinder<T extends RSMAddStoreFixedShiftTemplateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description naming the field and the method, so a view missing from the
     * layout is reported against the member that needed it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etName, "field 'etName' and method 'onClickEmployee'");
        target.etName = finder.castView(view, R.id.etName, "field 'etName'");
        // The debouncing listener collapses rapid repeat taps, so a double tap on a field does not
        // open two popups or pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickEmployee();
            }
        });
        view = finder.findRequiredView(source, R.id.etEffectiveDate, "field 'etEffectiveDate' and method 'onEffectiveDateClick'");
        target.etEffectiveDate = finder.castView(view, R.id.etEffectiveDate, "field 'etEffectiveDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEffectiveDateClick();
            }
        });
        view = finder.findRequiredView(source, R.id.etEndDate, "field 'etEndDate' and method 'onEndDateClick'");
        target.etEndDate = finder.castView(view, R.id.etEndDate, "field 'etEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEndDateClick();
            }
        });
        view = finder.findRequiredView(source, R.id.etRotations, "field 'etRotations' and method 'onRotationsClick'");
        target.etRotations = finder.castView(view, R.id.etRotations, "field 'etRotations'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onRotationsClick();
            }
        });
        view = finder.findRequiredView(source, R.id.etStaffGroup, "field 'etStaffGroup' and method 'onClickStaffGroup'");
        target.etStaffGroup = finder.castView(view, R.id.etStaffGroup, "field 'etStaffGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickStaffGroup();
            }
        });
        // The toggle and the two layouts are bound as fields only; the activity attaches the
        // toggle's listener itself in onCreate.
        target.clusterToggle = finder.castView((View) finder.findRequiredView(source, R.id.clusterToggle, "field 'clusterToggle'"), R.id.clusterToggle, "field 'clusterToggle'");
        target.clusterLL = finder.castView((View) finder.findRequiredView(source, R.id.clusterLL, "field 'clusterLL'"), R.id.clusterLL, "field 'clusterLL'");
        view = finder.findRequiredView(source, R.id.toOneAssocaiteRB, "field 'toOneAssocaiteRB' and method 'setClusterCheckGroupBy'");
        target.toOneAssocaiteRB = finder.castView(view, R.id.toOneAssocaiteRB, "field 'toOneAssocaiteRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                    // The listener fires on both checking and unchecking, and the checked flag p1
                    // is dropped. castParam narrows the CompoundButton to RadioButton, and the
                    // handler reads the checked state from the button itself.
                    target.setClusterCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setClusterCheckGroupBy", 0));
                }
            });
        view = finder.findRequiredView(source, R.id.markAsOpenShiftRB, "field 'markAsOpenShiftRB' and method 'setClusterCheckGroupBy'");
        target.markAsOpenShiftRB = finder.castView(view, R.id.markAsOpenShiftRB, "field 'markAsOpenShiftRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                    target.setClusterCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setClusterCheckGroupBy", 0));
                }
            });
        view = finder.findRequiredView(source, R.id.toMultipleAssocaiteRB, "field 'toMultipleAssocaiteRB' and method 'setClusterCheckGroupBy'");
        target.toMultipleAssocaiteRB = finder.castView(view, R.id.toMultipleAssocaiteRB, "field 'toMultipleAssocaiteRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                    target.setClusterCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setClusterCheckGroupBy", 0));
                }
            });
        target.logicalStaffGroupLL = finder.castView((View) finder.findRequiredView(source, R.id.logicalStaffGroupLL, "field 'logicalStaffGroupLL'"), R.id.logicalStaffGroupLL, "field 'logicalStaffGroupLL'");
        view = finder.findRequiredView(source, R.id.etLogicalStaffGroup, "field 'etLogicalStaffGroup' and method 'onClickLogicalStaffGroup'");
        target.etLogicalStaffGroup = finder.castView(view, R.id.etLogicalStaffGroup, "field 'etLogicalStaffGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // This is the only handler that receives the tapped view, which the activity uses
                // as the anchor for its selection popup.
                target.onClickLogicalStaffGroup(p0);
            }
        });
        // The three footer buttons are bound for their click handlers only and have no target
        // fields.
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    /**
     * Only fields are cleared here; the listeners stay on the views and still hold the target.
     */
    @Override public void unbind(T target) {
        target.etName = null;
        target.etEffectiveDate = null;
        target.etEndDate = null;
        target.etRotations = null;
        target.etStaffGroup = null;
        target.clusterToggle = null;
        target.clusterLL = null;
        target.toOneAssocaiteRB = null;
        target.markAsOpenShiftRB = null;
        target.toMultipleAssocaiteRB = null;
        target.logicalStaffGroupLL = null;
        target.etLogicalStaffGroup = null;
    }
}
