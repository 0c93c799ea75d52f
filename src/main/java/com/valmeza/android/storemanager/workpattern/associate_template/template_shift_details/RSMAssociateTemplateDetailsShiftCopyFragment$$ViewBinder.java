/*
 * Connects the copy-shift fragment's annotated fields and click handlers to the views of an
 * inflated layout. bind looks up each view id in the source, casts it to the field's type and
 * stores it on the target. For the two buttons it also installs listeners that forward to the
 * fragment's cancel and save handlers. unbind clears the stored references again.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateDetailsShiftCopyFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details.RSMAssociateTemplateDetailsShiftCopyFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and the quoted text names
        // the field in that error, so each id here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.shiftsRV, "field 'shiftsRV'");
        target.shiftsRV = (RecyclerView) finder.castView(view, R.id.shiftsRV, "field 'shiftsRV'");
        view = finder.findRequiredView(source, R.id.week_dates_ll, "field 'mWeekDatesLL'");
        target.mWeekDatesLL = (LinearLayout) finder.castView(view, R.id.week_dates_ll, "field 'mWeekDatesLL'");
        view = finder.findRequiredView(source, R.id.buttonLL, "field 'buttonLL'");
        target.buttonLL = (LinearLayout) finder.castView(view, R.id.buttonLL, "field 'buttonLL'");
        view = finder.findRequiredView(source, R.id.btn_cancel_shift, "field 'btn_cancel_shift' and method 'onCancelClick'");
        target.btn_cancel_shift = (Button) finder.castView(view, R.id.btn_cancel_shift, "field 'btn_cancel_shift'");
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double
        // tap calls onCancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save_shift, "field 'btn_save_shift' and method 'onSaveClick'");
        target.btn_save_shift = (Button) finder.castView(view, R.id.btn_save_shift, "field 'btn_save_shift'");
        // The same debouncing guards save, so a double tap does not enqueue two identical copy
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay attached to
        // the views.
        target.shiftsRV = null;
        target.mWeekDatesLL = null;
        target.buttonLL = null;
        target.btn_cancel_shift = null;
        target.btn_save_shift = null;
    }
}
