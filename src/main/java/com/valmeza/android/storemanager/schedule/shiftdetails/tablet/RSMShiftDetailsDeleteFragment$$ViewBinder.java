/*
 * Wires the delete fragment's Cancel button, Delete button and title text to views found by id in
 * the source, and routes each button's click to onCancelBtnClick or onDeleteBtnClick. unbind nulls
 * the three fields so the fragment stops holding the views.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsDeleteFragment$$ViewBinder<T extends RSMShiftDetailsDeleteFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_open_shift_cancel, "field 'mCancelBtn' and method 'onCancelBtnClick'");
        target.mCancelBtn = finder.castView(view, R.id.btn_open_shift_cancel, "field 'mCancelBtn'");
        // DebouncingOnClickListener ignores a second click that arrives before the main thread has
        // handled the first, so a quick double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_open_shift_delete, "field 'mDeleteBtn' and method 'onDeleteBtnClick'");
        target.mDeleteBtn = finder.castView(view, R.id.btn_open_shift_delete, "field 'mDeleteBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mCancelBtn = null;
        target.mDeleteBtn = null;
        target.tvTitle = null;
    }
}
