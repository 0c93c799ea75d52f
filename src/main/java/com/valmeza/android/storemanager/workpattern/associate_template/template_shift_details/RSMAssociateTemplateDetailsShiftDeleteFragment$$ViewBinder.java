/*
 * Wires the delete fragment's cancel and confirm buttons to its onCancelClick and onUnAssignClick
 * handlers. The fragment declares no bound fields, so bind only sets listeners and unbind has
 * nothing to clear.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateDetailsShiftDeleteFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details.RSMAssociateTemplateDetailsShiftDeleteFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids must exist in the layout, or findRequiredView fails; the quoted text names the
        // handler in that error.
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick();
            }
        });
        // Debouncing keeps a quick double tap on confirm from sending two delete calls.
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onUnAssignClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUnAssignClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
