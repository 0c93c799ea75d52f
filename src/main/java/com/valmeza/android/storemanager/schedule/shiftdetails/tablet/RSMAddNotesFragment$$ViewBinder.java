/*
 * Connects the notes fragment to its inflated layout. bind looks up each view by id in the source,
 * casts it to the type of the matching field on the target and stores it there, and wires three
 * buttons to the fragment's click handlers. unbind reverses this by dropping the stored view
 * references so the fragment no longer holds them. bind must run before any code reads these
 * fields, since they stay null until then.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddNotesFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMAddNotesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // source, so a layout missing one of these ids stops binding here rather than leaving that
    // field null.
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
    view = finder.findRequiredView(source, R.id.content, "field 'mContentMain'");
    target.mContentMain = finder.castView(view, R.id.content, "field 'mContentMain'");
    // The description names both the field and the handler because this one view serves both, and
    // it is used only in the failure message.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBackBtnClick'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_note_save, "field 'mNoteSaveBtn' and method 'onSaveClick'");
    target.mNoteSaveBtn = finder.castView(view, R.id.btn_note_save, "field 'mNoteSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_note_clear, "field 'mNoteClearBtn' and method 'onClearClick'");
    target.mNoteClearBtn = finder.castView(view, R.id.btn_note_clear, "field 'mNoteClearBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_notes, "field 'mNotesEdt'");
    target.mNotesEdt = finder.castView(view, R.id.edt_notes, "field 'mNotesEdt'");
  }

  /**
   * Only the view fields are cleared here, and the click listeners set in bind stay attached to
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mAlertEmpNameTV = null;
    target.mAlertStaffGrpTV = null;
    target.mAlertDate = null;
    target.mNotesHdr = null;
    target.mAlertShiftList = null;
    target.mContentMain = null;
    target.mBtnBack = null;
    target.mNoteSaveBtn = null;
    target.mNoteClearBtn = null;
    target.mNotesEdt = null;
  }
}
