/*
 * Binds the notes list and its empty-state message view into the notes fragment, failing at bind
 * time if either id is missing. unbind nulls both fields.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardNotesFragment$$ViewBinder<T extends RSMTimecardNotesFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.notesRecylcerView = finder.castView(finder.findRequiredView(source, R.id.notesRecylcerView, "field 'notesRecylcerView'"), R.id.notesRecylcerView, "field 'notesRecylcerView'");
    target.errorMsgTV = finder.castView(finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'"), R.id.errorMsgTV, "field 'errorMsgTV'");
  }

  @Override public void unbind(T target) {
    target.notesRecylcerView = null;
    target.errorMsgTV = null;
  }
}
