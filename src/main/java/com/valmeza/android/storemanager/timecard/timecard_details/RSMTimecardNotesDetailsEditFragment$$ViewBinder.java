/*
 * Wires the note-editing fragment's five views from the inflated layout into its fields and hooks
 * the type, date and save views to its click handlers. unbind nulls the same fields so the
 * fragment keeps no references to old views. bind must run before the fragment reads any of these
 * fields.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardNotesDetailsEditFragment$$ViewBinder<T extends RSMTimecardNotesDetailsEditFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, so a layout without this view fails
    // at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_add_note_type, "field 'mAddNoteTypeTV' and method 'selectAddNoteType'");
    target.mAddNoteTypeTV = finder.castView(view, R.id.tv_add_note_type, "field 'mAddNoteTypeTV'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAddNoteType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_note_date, "field 'mAddNoteDateTV' and method 'selectAddNoteDate'");
    target.mAddNoteDateTV = finder.castView(view, R.id.tv_add_note_date, "field 'mAddNoteDateTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAddNoteDate();
      }
    });
    // The text and cancel views are bound without a listener, so only the type, date and save
    // views react to clicks through this binder.
    target.mAddNoteTextTV = finder.castView(finder.findRequiredView(source, R.id.tv_add_note_text, "field 'mAddNoteTextTV'"), R.id.tv_add_note_text, "field 'mAddNoteTextTV'");
    target.mAddActionCancelBtn = finder.castView(finder.findRequiredView(source, R.id.btn_add_action_cancel, "field 'mAddActionCancelBtn'"), R.id.btn_add_action_cancel, "field 'mAddActionCancelBtn'");
    view = finder.findRequiredView(source, R.id.btn_add_action_save, "field 'mAddActionSaveBtn' and method 'onSaveBtnClick'");
    target.mAddActionSaveBtn = finder.castView(view, R.id.btn_add_action_save, "field 'mAddActionSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveBtnClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and are released along with
   * them.
   */
  @Override public void unbind(T target) {
    target.mAddNoteTypeTV = null;
    target.mAddNoteDateTV = null;
    target.mAddNoteTextTV = null;
    target.mAddActionCancelBtn = null;
    target.mAddActionSaveBtn = null;
  }
}
