/*
 * Connects the unallocate screen's two buttons to the fragment. bind looks up each button by id in
 * the layout, stores it in the fragment field and gives it a click listener that calls the
 * fragment's handler. unbind clears both fields.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsUnallocateFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsUnallocateFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text argument is used only in the error raised when the id is missing from the
        // layout. The same view then fills the field and receives the listener.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
        target.mCancelBtn = finder.castView(view, R.id.btn_cancel, "field 'mCancelBtn'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
        // onCancelClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_unallocate, "field 'mUnallocateBtn' and method 'onUnallocateClick'");
        target.mUnallocateBtn = finder.castView(view, R.id.btn_unallocate, "field 'mUnallocateBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnallocateClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped. The listeners stay attached to the views.
        target.mCancelBtn = null;
        target.mUnallocateBtn = null;
    }
}
