/*
 * Connects the unassign screen's two buttons to the fragment. The unassign button fills the field
 * mAdvertiseBtn and calls onUnAssignClick; cancel fills mCancelBtn and calls onCancelClick. Each
 * button gets a debouncing listener that ignores rapid repeat clicks, and unbind clears both
 * fields.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsUnassignFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsUnassignFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string appears only in the error raised when the id is absent from the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.btn_unassign_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
        target.mCancelBtn = finder.castView(view, R.id.btn_unassign_cancel, "field 'mCancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        // Field and handler names differ here: this button is stored as mAdvertiseBtn but triggers
        // the unassign action.
        view = finder.findRequiredView(source, R.id.btn_unassign_shift, "field 'mAdvertiseBtn' and method 'onUnAssignClick'");
        target.mAdvertiseBtn = finder.castView(view, R.id.btn_unassign_shift, "field 'mAdvertiseBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnAssignClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fragment's references are cleared. The listeners remain on the views.
        target.mCancelBtn = null;
        target.mAdvertiseBtn = null;
    }
}
