/*
 * Generated ButterKnife binder that looks up four views of the delete-punch layout and stores them
 * in the fragment's fields. It wires debounced click handlers for the delete button and the reason
 * field, and unbind clears the fields again.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardDeletePunchFragment$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardDeletePunchFragment> implements ButterKnife.ViewBinder<T> {
/**
 * Each findRequiredView call fails when its id is missing from the inflated layout, so the layout
 * must contain all four ids; the string only names the field in that error.
 */
@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
View view;
view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onSaveBtnClick'");
target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
view.setOnClickListener(new DebouncingOnClickListener() {
@Override public void doClick(
View clickedView
) {
target.onSaveBtnClick();
}
});
// The clicked view is passed on so the reason popup can anchor to it.
view = finder.findRequiredView(source, R.id.tv_add_clock_reason, "field 'mAddClockReasonTV' and method 'selectAddClockReason'");
target.mAddClockReasonTV = finder.castView(view, R.id.tv_add_clock_reason, "field 'mAddClockReasonTV'");
view.setOnClickListener(new DebouncingOnClickListener() {
@Override public void doClick(
View clickedView
) {
target.selectAddClockReason(clickedView
);
}
});
view = finder.findRequiredView(source, R.id.llReason, "field 'llReason'");
target.llReason = finder.castView(view, R.id.llReason, "field 'llReason'");
}

@Override public void unbind(T target) {
target.btn_cancel = null;
target.btn_delete = null;
target.mAddClockReasonTV = null;
target.llReason = null;
}
}
