/*
 * ButterKnife view binder for RSMOpenShiftsAddNotesFragment. bind finds each required view by id
 * in the source, casts it to the field's type and assigns it to the fragment. It also attaches
 * click handlers for save, clear and back. unbind nulls the same eight fields. The quoted
 * description passed with each lookup names the field, and for buttons also the method, in the
 * error ButterKnife raises when a required view is absent. Lookups run in the order written, so a
 * missing view stops binding there and leaves later fields unset.
 */
package com.valmeza.android.storemanager.openshifts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftsAddNotesFragment$$ViewBinder<T extends RSMOpenShiftsAddNotesFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the three buttons because each needs the raw View for both the cast field and
        // the click listener.
        View view;
        target.mAlertStaffGrpTV = finder.castView(finder.findRequiredView(source,
            R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'"), R.id.tv_alert_staff_grp,
            "field 'mAlertStaffGrpTV'");
        target.mAlertDate = finder.castView(finder.findRequiredView(source, R.id.tv_alert_date,
            "field 'mAlertDate'"), R.id.tv_alert_date, "field 'mAlertDate'");
        target.mAlertShiftList = finder.castView(finder.findRequiredView(source,
            R.id.alert_shift_list, "field 'mAlertShiftList'"), R.id.alert_shift_list,
            "field 'mAlertShiftList'");
        view = finder.findRequiredView(source, R.id.btn_open_shift_save,
            "field 'mSaveNotesBtn' and method 'onSaveBtnClick'");
        // The cast uses the View already found, so the button is looked up once for both field and
        // listener.
        target.mSaveNotesBtn = finder.castView(view, R.id.btn_open_shift_save, "field " +
            "'mSaveNotesBtn'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
        // handled, so a double tap runs onSaveBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_open_shift_clear,
            "field 'mClearNotesBtn' and method 'onClearBtnClick'");
        target.mClearNotesBtn = finder.castView(view, R.id.btn_open_shift_clear, "field " +
            "'mClearNotesBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_notes_back,
            "field 'mBackBtn' and method 'onBackBtnClick'");
        target.mBackBtn = finder.castView(view, R.id.btn_notes_back, "field 'mBackBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackBtnClick();
            }
        });
        // Header and note editor are bound last; the onCreateView code that sets their text runs
        // only after bind returns.
        target.mNotesHdrTV = finder.castView(finder.findRequiredView(source, R.id.tv_notes_hdr,
            "field 'mNotesHdrTV'"), R.id.tv_notes_hdr, "field 'mNotesHdrTV'");
        target.mEdtNotes = finder.castView(finder.findRequiredView(source,
            R.id.edt_open_shifts_notes, "field 'mEdtNotes'"), R.id.edt_open_shifts_notes,
            "field 'mEdtNotes'");
    }

    /**
     * Only the field references are cleared; listeners set in bind stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.mAlertStaffGrpTV = null;
        target.mAlertDate = null;
        target.mAlertShiftList = null;
        target.mSaveNotesBtn = null;
        target.mClearNotesBtn = null;
        target.mBackBtn = null;
        target.mNotesHdrTV = null;
        target.mEdtNotes = null;
    }
}
