/*
 * Connects the copy-shift fragment's views to its fields and click handlers through ButterKnife's
 * Finder. bind looks up each required view in source by id and casts it into the matching field on
 * target. It attaches a DebouncingOnClickListener to every view except the employee row container,
 * and each listener forwards the click to the fragment's handler. unbind nulls the eleven fields
 * that bind sets, so the fragment keeps no views once its layout is gone. bind must run before any
 * of these fields or handlers are used.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsCopyFragment$$ViewBinder<T extends RSMShiftDetailsCopyFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, because each view is needed only long enough to
        // cast it and attach its listener.
        View view;
        // findRequiredView fails instead of returning null when source has no view with this id.
        // The description string names the field and the method, so that failure points at the
        // right binding.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mCopySaveBtn' and method 'onCopySaveBtnClick'");
        // castView converts the found view to the field's declared type, which here is Button. If
        // the layout holds a different widget type, the mismatch is reported using the given
        // description.
        target.mCopySaveBtn = finder.castView(view, R.id.btn_save, "field 'mCopySaveBtn'");
        // The debouncing listener ignores extra clicks that arrive before the first one has been
        // dispatched, so a rapid double tap on save runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopySaveBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCopyCancelBtn' and method 'onCopyCancelBtnClick'");
        target.mCopyCancelBtn = finder.castView(view, R.id.btn_cancel, "field 'mCopyCancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyCancelBtnClick();
            }
        });
        // The employee row container is only stored in a field; it has no click handler.
        view = finder.findRequiredView(source, R.id.copy_emp_ll, "field 'mCopyEmpLL'");
        target.mCopyEmpLL = finder.castView(view, R.id.copy_emp_ll, "field 'mCopyEmpLL'");
        view = finder.findRequiredView(source, R.id.et_select_emp, "field 'mSelectEmp' and method 'onSelectEmpClick'");
        target.mSelectEmp = finder.castView(view, R.id.et_select_emp, "field 'mSelectEmp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This is the only handler that receives the clicked view, which is passed through
                // as v.
                target.onSelectEmpClick(v);
            }
        });
        // The seven day views are bound Sunday through Saturday. This matches indexes 0 to 6,
        // which the fragment uses for its week list.
        view = finder.findRequiredView(source, R.id.btn_copy_sun, "field 'mCopySunBtn' and method 'onCopySunClick'");
        target.mCopySunBtn = finder.castView(view, R.id.btn_copy_sun, "field 'mCopySunBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopySunClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_copy_mon, "field 'mCopyMonBtn' and method 'onCopyMonClick'");
        target.mCopyMonBtn = finder.castView(view, R.id.btn_copy_mon, "field 'mCopyMonBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyMonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_copy_tue, "field 'mCopyTueBtn' and method 'onCopyTueClick'");
        target.mCopyTueBtn = finder.castView(view, R.id.btn_copy_tue, "field 'mCopyTueBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyTueClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_copy_wed, "field 'mCopyWedBtn' and method 'onCopyWedClick'");
        target.mCopyWedBtn = finder.castView(view, R.id.btn_copy_wed, "field 'mCopyWedBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyWedClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_copy_thu, "field 'mCopyThuBtn' and method 'onCopyThuClick'");
        target.mCopyThuBtn = finder.castView(view, R.id.btn_copy_thu, "field 'mCopyThuBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyThuClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_copy_fri, "field 'mCopyFriBtn' and method 'onCopyFriClick'");
        target.mCopyFriBtn = finder.castView(view, R.id.btn_copy_fri, "field 'mCopyFriBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyFriClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_copy_sat, "field 'mCopySatBtn' and method 'onCopySatClick'");
        target.mCopySatBtn = finder.castView(view, R.id.btn_copy_sat, "field 'mCopySatBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopySatClick();
            }
        });
    }

    /**
     * Clears the same fields that bind set, so the target holds no view references after its view
     * is destroyed.
     */
    @Override
    public void unbind(T target) {
        target.mCopySaveBtn = null;
        target.mCopyCancelBtn = null;
        target.mCopyEmpLL = null;
        target.mSelectEmp = null;
        target.mCopySunBtn = null;
        target.mCopyMonBtn = null;
        target.mCopyTueBtn = null;
        target.mCopyWedBtn = null;
        target.mCopyThuBtn = null;
        target.mCopyFriBtn = null;
        target.mCopySatBtn = null;
    }
}
