/*
 * Connects the notes screen's text editor and its save and cancel buttons to the activity fields.
 * The two buttons get click listeners that ignore a rapid second tap and call onSaveBtnClick and
 * onCancelClick. unbind clears all three fields.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAlternateWorkLocNotesActivity$$ViewBinder<T extends RSMAlternateWorkLocNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noteET, "field 'mNotesEt'");
    target.mNotesEt = finder.castView(view, R.id.noteET, "field 'mNotesEt'");
    // The save button is kept in a field and also wired to onSaveBtnClick through the same lookup.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mSaveBtn' and method 'onSaveBtnClick'");
    target.mSaveBtn = finder.castView(view, R.id.btn_save, "field 'mSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onSaveBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
    target.mCancelBtn = finder.castView(view, R.id.btn_cancel, "field 'mCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mNotesEt = null;
    target.mSaveBtn = null;
    target.mCancelBtn = null;
  }
}
