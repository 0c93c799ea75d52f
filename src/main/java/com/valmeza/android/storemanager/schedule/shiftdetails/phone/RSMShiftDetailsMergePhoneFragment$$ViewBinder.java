/*
 * Connects the merge fragment's layout to the fragment: bind looks up ten views by id in source,
 * stores the four time EditTexts in the target's fields and attaches a debouncing click listener
 * to every one of the ten. Each of the four time fields calls its own pick handler, all four radio
 * buttons share onRadioButtonClick, and the save and cancel buttons call their handlers. unbind
 * clears only the four stored fields, so it belongs after bind on the same target.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bound to the fragment type so the listeners can reach its package-private fields and
 * handlers directly from this package.
 */
public class RSMShiftDetailsMergePhoneFragment$$ViewBinder<T extends RSMShiftDetailsMergePhoneFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when an id is absent from source, so
     * every id below must exist in the inflated layout; the single view local is reused for each
     * lookup in turn.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.spinnerMergeSchShiftStart, "field 'mMergeSchShiftStartSpinner' and method 'onSchStartClick'");
        target.mMergeSchShiftStartSpinner = (EditText) finder.castView(view, R.id.spinnerMergeSchShiftStart, "field 'mMergeSchShiftStartSpinner'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a rapid
        // double tap on a field opens one selection screen rather than two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSchStartClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.spinnerMergeSchShiftEnd, "field 'mMergeSchShiftEndSpinner' and method 'onSchEndClick'");
        target.mMergeSchShiftEndSpinner = (EditText) finder.castView(view, R.id.spinnerMergeSchShiftEnd, "field 'mMergeSchShiftEndSpinner'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSchEndClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.spinnerMergeOpenShiftStart, "field 'mMergeOpenShiftStartSpinner' and method 'onOpenStartClick'");
        target.mMergeOpenShiftStartSpinner = (EditText) finder.castView(view, R.id.spinnerMergeOpenShiftStart, "field 'mMergeOpenShiftStartSpinner'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenStartClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.spinnerMergeOpenShiftEnd, "field 'mMergeOpenShiftEndSpinner' and method 'onOpenEndClick'");
        target.mMergeOpenShiftEndSpinner = (EditText) finder.castView(view, R.id.spinnerMergeOpenShiftEnd, "field 'mMergeOpenShiftEndSpinner'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenEndClick();
            }
        });
        // The radio buttons are not stored in fields; each listener only forwards the clicked
        // view, which castParam casts to RadioButton so onRadioButtonClick can read its id and
        // checked state.
        view = (View) finder.findRequiredView(source, R.id.rbMergeSchShiftStart, "method 'onRadioButtonClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClick(finder.<android.widget.RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rbMergeOpenShiftStart, "method 'onRadioButtonClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClick(finder.<android.widget.RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rbMergeSchShiftEnd, "method 'onRadioButtonClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClick(finder.<android.widget.RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rbMergeOpenShiftEnd, "method 'onRadioButtonClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClick(finder.<android.widget.RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
            }
        });
        // Save and cancel take no view argument, so their listeners call the handlers directly.
        view = (View) finder.findRequiredView(source, R.id.btn_save_merge_shift, "method 'onSaveBtnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_cancel_merge_shift, "method 'onCancelBtnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtnClick();
            }
        });
    }

    /**
     * Only the four EditText fields are nulled; the click listeners set in bind stay on their
     * views.
     */
    @Override public void unbind(T target) {
        target.mMergeSchShiftStartSpinner = null;
        target.mMergeSchShiftEndSpinner = null;
        target.mMergeOpenShiftStartSpinner = null;
        target.mMergeOpenShiftEndSpinner = null;
    }
}
