/*
 * Connects a notes holder's five fields to the matching views in a note row, then clears them
 * again. bind looks up each view by id in the source view and casts it to the field's type. It
 * fails with an error that quotes the given field description if the id is missing or the view has
 * another type. ButterKnife.bind in the holder's constructor reaches this class by its name.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociatesNotesListAdapter$RSMViewHolder$$ViewBinder<T extends RSMAssociatesNotesListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_notes_text, "field 'mNotesTextTV'");
    target.mNotesTextTV = finder.castView(view, R.id.tv_notes_text, "field 'mNotesTextTV'");
    view = finder.findRequiredView(source, R.id.last_updated_time_tv, "field 'mUpdatedTimeTextTV'");
    target.mUpdatedTimeTextTV = finder.castView(view, R.id.last_updated_time_tv, "field 'mUpdatedTimeTextTV'");
    view = finder.findRequiredView(source, R.id.last_updated_by_tv, "field 'mUpdatedByTextTV'");
    target.mUpdatedByTextTV = finder.castView(view, R.id.last_updated_by_tv, "field 'mUpdatedByTextTV'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mDeleteBtn'");
    target.mDeleteBtn = finder.castView(view, R.id.btn_delete, "field 'mDeleteBtn'");
    view = finder.findRequiredView(source, R.id.noteListItem, "field 'noteListItem'");
    target.noteListItem = finder.castView(view, R.id.noteListItem, "field 'noteListItem'");
  }

  /**
   * Nulling every field lets the holder drop its references to the row's views once unbinding is
   * done.
   */
  @Override public void unbind(T target) {
    target.mNotesTextTV = null;
    target.mUpdatedTimeTextTV = null;
    target.mUpdatedByTextTV = null;
    target.mDeleteBtn = null;
    target.noteListItem = null;
  }
}
