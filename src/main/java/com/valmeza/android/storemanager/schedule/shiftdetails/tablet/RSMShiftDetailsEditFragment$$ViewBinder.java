/*
 * Connects the edit-shift fragment to its layout. bind looks up each required view by id, casts it
 * into the fragment's matching field, and for the three buttons attaches a click listener that
 * calls the fragment's handler. unbind clears the same four fields. bind must run before the
 * fragment touches any of these views.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsEditFragment$$ViewBinder<T extends RSMShiftDetailsEditFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the
        // inflated layout, so a layout change that drops this button breaks binding at once.
        view = (View) finder.findRequiredView(source, R.id.btn_cancel_shift, "field 'mCancelShiftBtn' and method 'onCancelBtnClick'");
        target.mCancelShiftBtn = (Button) finder.castView(view, R.id.btn_cancel_shift, "field 'mCancelShiftBtn'");
        // DebouncingOnClickListener collapses rapid repeated taps into one call, so a quick double
        // tap does not start two cancel, save or break-rule flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_save_shift, "field 'mSaveShiftBtn' and method 'onSaveShiftClick'");
        target.mSaveShiftBtn = (Button) finder.castView(view, R.id.btn_save_shift, "field 'mSaveShiftBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveShiftClick();
            }
        });
        // The recycler has no click handler, so it is looked up and cast in one step.
        target.mEditShiftRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.edit_shift_recycler, "field 'mEditShiftRecycler'"), R.id.edit_shift_recycler, "field 'mEditShiftRecycler'");
        view = (View) finder.findRequiredView(source, R.id.btn_apply_break_rule, "field 'mApplyBreakRuleBtn' and method 'onApplyBreakRuleClick'");
        target.mApplyBreakRuleBtn = (ImageButton) finder.castView(view, R.id.btn_apply_break_rule, "field 'mApplyBreakRuleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onApplyBreakRuleClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind the fragment no longer holds references to views of the old layout.
        target.mCancelShiftBtn = null;
        target.mSaveShiftBtn = null;
        target.mEditShiftRecycler = null;
        target.mApplyBreakRuleBtn = null;
    }
}
