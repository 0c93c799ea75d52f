/*
 * Wires the notes fragment's views. bind finds the add-notes button, the notes RecyclerView and
 * the error TextView in source, stores them in the target's fields, and sends button clicks to
 * onAddClick. unbind clears those same three fields.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateNotesFragment$$ViewBinder<T extends com.valmeza.android.storemanager.associatedetails.RSMAssociateNotesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the view to exist; the description names the field and method for
    // the error raised when it is missing.
    view = finder.findRequiredView(source, R.id.btn_add_notes, "field 'mAddNotesBtn' and method 'onAddClick'");
    target.mAddNotesBtn = finder.castView(view, R.id.btn_add_notes, "field 'mAddNotesBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.notes_list, "field 'notesList'");
    target.notesList = finder.castView(view, R.id.notes_list, "field 'notesList'");
    view = finder.findRequiredView(source, R.id.associateNotesErrTV, "field 'mAssociateNotesErrTV'");
    target.mAssociateNotesErrTV = finder.castView(view, R.id.associateNotesErrTV, "field 'mAssociateNotesErrTV'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to views it no longer shows.
    target.mAddNotesBtn = null;
    target.notesList = null;
    target.mAssociateNotesErrTV = null;
  }
}
