/*
 * Binds the phone notes fragment's views and click handlers. bind looks up each required view by
 * resource id in source, casts it and stores it in the matching target field, then attaches click
 * listeners that forward to the target's handlers. unbind nulls the same seven fields.
 */
package com.valmeza.android.storemanager.associatedetails.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateNotesFragmentPhone$$ViewBinder<T extends RSMAssociateNotesFragmentPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method in the error ButterKnife raises when a required id
    // is missing from source, so a layout change that drops one fails here, at bind time.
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
    view = finder.findRequiredView(source, R.id.btn_add_new_notes, "method 'onAddNotesClicked'");
    // The debouncing listener ignores quick repeat taps, so a double tap does not start two adds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onAddNotesClicked();
      }
    });
    // Cancel and save below both go to onViewClicked with the clicked view, and that method tells
    // them apart by the view's id.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.mSchDetailsNotesList = null;
    target.mNotesErrTV = null;
    target.noteET = null;
    target.notesListLL = null;
    target.saveCancelLL = null;
    target.llAddNotesButton = null;
    target.addNoteLL = null;
  }
}
