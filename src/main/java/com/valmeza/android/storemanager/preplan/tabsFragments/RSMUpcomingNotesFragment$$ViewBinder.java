/*
 * Looks up the notes box and the delete, back and save buttons in the source view, storing the
 * first two on the fragment's fields. It routes clicks on the three buttons to the fragment's
 * matching handlers through DebouncingOnClickListener, which keeps a rapid repeat tap from firing
 * a handler twice. findRequiredView fails if any of the four ids is absent.
 */
package com.valmeza.android.storemanager.preplan.tabsFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMUpcomingNotesFragment$$ViewBinder<T extends RSMUpcomingNotesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_notes, "field 'et_notes'");
    target.et_notes = finder.castView(view, R.id.et_notes, "field 'et_notes'");
    // This one lookup both fills the btn_delete field and gets the click handler, so the same view
    // object serves both roles.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteButtonClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onDeleteButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onBackButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSaveButtonClick();
      }
    });
  }

  /**
   * Only the two stored fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.et_notes = null;
    target.btn_delete = null;
  }
}
