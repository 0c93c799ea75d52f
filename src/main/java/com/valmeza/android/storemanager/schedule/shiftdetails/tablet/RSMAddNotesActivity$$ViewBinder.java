/*
 * Binds the add-notes screen's views from source into the fields of an RSMAddNotesActivity and
 * connects the back, save and clear buttons to its click handlers. bind has to run before the
 * activity reads any of these fields, and unbind sets every field it assigned back to null so the
 * activity stops holding view references.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddNotesActivity$$ViewBinder<T extends RSMAddNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the description string names
    // the field, and the method where there is one, in that error.
    view = finder.findRequiredView(source, R.id.tv_alert_emp_name, "field 'mAlertEmpNameTV'");
    target.mAlertEmpNameTV = finder.castView(view, R.id.tv_alert_emp_name, "field 'mAlertEmpNameTV'");
    view = finder.findRequiredView(source, R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'");
    target.mAlertStaffGrpTV = finder.castView(view, R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'");
    view = finder.findRequiredView(source, R.id.tv_alert_date, "field 'mAlertDate'");
    target.mAlertDate = finder.castView(view, R.id.tv_alert_date, "field 'mAlertDate'");
    view = finder.findRequiredView(source, R.id.tv_notes_hdr, "field 'mNotesHdr'");
    target.mNotesHdr = finder.castView(view, R.id.tv_notes_hdr, "field 'mNotesHdr'");
    view = finder.findRequiredView(source, R.id.alert_shift_list, "field 'mAlertShiftList'");
    target.mAlertShiftList = finder.castView(view, R.id.alert_shift_list, "field 'mAlertShiftList'");
    view = finder.findRequiredView(source, R.id.detail_ll, "field 'detail_ll'");
    target.detail_ll = finder.castView(view, R.id.detail_ll, "field 'detail_ll'");
    // The same view reference is reused, first cast into the field and then given the click
    // listener, so the button field and its handler always point at one view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBackBtnClick'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled, so onBackBtnClick cannot run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_note_save, "field 'mNoteSaveBtn' and method 'onSaveClick'");
    target.mNoteSaveBtn = finder.castView(view, R.id.btn_note_save, "field 'mNoteSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_note_clear, "field 'mNoteClearBtn' and method 'onClearClick'");
    target.mNoteClearBtn = finder.castView(view, R.id.btn_note_clear, "field 'mNoteClearBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_notes, "field 'mNotesEdt'");
    target.mNotesEdt = finder.castView(view, R.id.edt_notes, "field 'mNotesEdt'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views, which still
    // reference target until the views themselves are released.
    target.mAlertEmpNameTV = null;
    target.mAlertStaffGrpTV = null;
    target.mAlertDate = null;
    target.mNotesHdr = null;
    target.mAlertShiftList = null;
    target.detail_ll = null;
    target.mBtnBack = null;
    target.mNoteSaveBtn = null;
    target.mNoteClearBtn = null;
    target.mNotesEdt = null;
  }
}
