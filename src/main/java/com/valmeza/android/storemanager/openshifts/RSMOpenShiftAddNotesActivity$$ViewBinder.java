/*
 * Wires the notes activity's layout views into its fields and attaches tap handlers to its save,
 * clear and back buttons, then clears those fields again on unbind. bind looks up each view by id
 * through the Finder, which reports the quoted field description if a required view is absent, and
 * casts it to the field's type. For each button, one looked-up view both fills the field and
 * receives a listener that forwards to the matching activity method. unbind nulls exactly the
 * eight fields that bind assigned, so the activity keeps no view references afterwards.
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

/**
 * @class RSMOpenShiftAddNotesActivity$$ViewBinder
 * <p>
 * Binds the views and click listeners of RSMOpenShiftAddNotesActivity.
 * </p><ul>
 * <li>@Bind reference for all elements</li>
 * <li>@OnClick listeners of the buttons</li>
 * </ul>
 *
 */

public class RSMOpenShiftAddNotesActivity$$ViewBinder<T extends RSMOpenShiftAddNotesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Views without click handling are found and cast in a single expression, since nothing
        // else needs the raw view.
        target.mAlertStaffGrpTV = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'"), R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'");
        target.mAlertDate = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_alert_date, "field 'mAlertDate'"), R.id.tv_alert_date, "field 'mAlertDate'");
        target.mAlertShiftList = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.alert_shift_list, "field 'mAlertShiftList'"), R.id.alert_shift_list, "field 'mAlertShiftList'");
        // Reused for the three buttons so one lookup serves both the field assignment and the
        // listener registration.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_open_shift_save, "field 'mSaveNotesBtn' and method 'onSaveBtnClick'");
        target.mSaveNotesBtn = (Button) finder.castView(view, R.id.btn_open_shift_save, "field 'mSaveNotesBtn'");
        // The debouncing listener drops taps that arrive in quick succession, so a double tap on
        // save does not start two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_open_shift_clear, "field 'mClearNotesBtn' and method 'onClearBtnClick'");
        target.mClearNotesBtn = (Button) finder.castView(view, R.id.btn_open_shift_clear, "field 'mClearNotesBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_notes_back, "field 'mBackBtn' and method 'onBackBtnClick'");
        target.mBackBtn = (ImageButton) finder.castView(view, R.id.btn_notes_back, "field 'mBackBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackBtnClick();
            }
        });
        target.mNotesHdrTV = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_notes_hdr, "field 'mNotesHdrTV'"), R.id.tv_notes_hdr, "field 'mNotesHdrTV'");
        target.mEdtNotes = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.edt_open_shifts_notes, "field 'mEdtNotes'"), R.id.edt_open_shifts_notes, "field 'mEdtNotes'");
    }

    /**
     * Releases every view reference set in bind; a field added to bind needs a matching null here.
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
