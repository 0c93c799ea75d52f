/*
 * Connects the notes fragment to its layout. bind looks up each view by id in source, casts it and
 * stores it in the matching field of target, and attaches click listeners; unbind clears those
 * fields again. The add button gets both a field and a listener that calls onAddNotesClicked. The
 * cancel and save buttons get only listeners, and both pass the clicked view to onViewClicked so
 * it can branch on the id.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftNotesPhoneFragment$$ViewBinder<T extends com.valmeza.android.storemanager.openshifts.phone.details.RSMOpenShiftNotesPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id here must exist in the layout that is passed in.
    view = finder.findRequiredView(source, R.id.sch_details_notes_list, "field 'mSchDetailsNotesList'");
    target.mSchDetailsNotesList = finder.castView(view, R.id.sch_details_notes_list, "field 'mSchDetailsNotesList'");
    view = finder.findRequiredView(source, R.id.tv_notes_err, "field 'mNotesErrTV'");
    target.mNotesErrTV = finder.castView(view, R.id.tv_notes_err, "field 'mNotesErrTV'");
    view = finder.findRequiredView(source, R.id.btn_add_new_notes, "field 'mAddNewNotesBTN' and method 'onAddNotesClicked'");
    target.mAddNewNotesBTN = finder.castView(view, R.id.btn_add_new_notes, "field 'mAddNewNotesBTN'");
    // Debounced, so a quick double tap makes one call and does not open the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNotesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.noteET, "field 'noteTV'");
    target.noteTV = finder.castView(view, R.id.noteET, "field 'noteTV'");
    view = finder.findRequiredView(source, R.id.notesListLL, "field 'notesListLL'");
    target.notesListLL = finder.castView(view, R.id.notesListLL, "field 'notesListLL'");
    view = finder.findRequiredView(source, R.id.saveCancelLL, "field 'saveCancelLL'");
    target.saveCancelLL = finder.castView(view, R.id.saveCancelLL, "field 'saveCancelLL'");
    view = finder.findRequiredView(source, R.id.llAddNotesButton, "field 'llAddNotesButton'");
    target.llAddNotesButton = finder.castView(view, R.id.llAddNotesButton, "field 'llAddNotesButton'");
    view = finder.findRequiredView(source, R.id.addNoteLL, "field 'addNoteLL'");
    target.addNoteLL = finder.castView(view, R.id.addNoteLL, "field 'addNoteLL'");
    // Cancel and save have no field; they exist here only so their clicks reach onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mSchDetailsNotesList = null;
    target.mNotesErrTV = null;
    target.mAddNewNotesBTN = null;
    target.noteTV = null;
    target.notesListLL = null;
    target.saveCancelLL = null;
    target.llAddNotesButton = null;
    target.addNoteLL = null;
  }
}
