/*
 * Binds the notes fragment's views and click handlers by resource id. Seven views go into fields
 * of the target, and three buttons are wired to its handlers. unbind later clears the view fields.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsNotesPhoneFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMShiftDetailsNotesPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up with findRequiredView, which fails with the quoted description if the
    // id is absent. It is then cast to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.sch_details_notes_list, "field 'mSchDetailsNotesList'");
    target.mSchDetailsNotesList = finder.castView(view, R.id.sch_details_notes_list, "field 'mSchDetailsNotesList'");
    view = finder.findRequiredView(source, R.id.tv_notes_err, "field 'mNotesErrTV'");
    target.mNotesErrTV = finder.castView(view, R.id.tv_notes_err, "field 'mNotesErrTV'");
    view = finder.findRequiredView(source, R.id.noteET, "field 'noteET'");
    target.noteET = finder.castView(view, R.id.noteET, "field 'noteET'");
    view = finder.findRequiredView(source, R.id.notesListLL, "field 'notesListLL'");
    target.notesListLL = finder.castView(view, R.id.notesListLL, "field 'notesListLL'");
    view = finder.findRequiredView(source, R.id.saveCancelLL, "field 'saveCancelLL'");
    target.saveCancelLL = finder.castView(view, R.id.saveCancelLL, "field 'saveCancelLL'");
    view = finder.findRequiredView(source, R.id.llAddNotesButton, "field 'llAddNotesButton'");
    target.llAddNotesButton = finder.castView(view, R.id.llAddNotesButton, "field 'llAddNotesButton'");
    view = finder.findRequiredView(source, R.id.addNoteLL, "field 'addNoteLL'");
    target.addNoteLL = finder.castView(view, R.id.addNoteLL, "field 'addNoteLL'");
    // The add button is not kept in a field; only its listener is attached.
    // DebouncingOnClickListener drops extra clicks that arrive while an earlier one is still being
    // handled.
    view = finder.findRequiredView(source, R.id.btn_add_new_notes, "method 'onAddNotesClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onAddNotesClicked();
      }
    });
    // Cancel and save share onViewClicked, which tells them apart by the id of the view passed in.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven field references are cleared; the listeners stay attached to their views.
    target.mSchDetailsNotesList = null;
    target.mNotesErrTV = null;
    target.noteET = null;
    target.notesListLL = null;
    target.saveCancelLL = null;
    target.llAddNotesButton = null;
    target.addNoteLL = null;
  }
}
