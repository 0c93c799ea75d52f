/*
 * A ButterKnife ViewBinder for RSMViewHolder. bind looks up each of the holder's six annotated
 * views by id in the source view, casts it and stores it in the matching field. unbind clears
 * those same fields.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleNotesListAdapter$RSMViewHolder$$ViewBinder<T extends RSMScheduleNotesListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the row layout. The quoted field name only
    // labels that failure, so renaming a holder field means updating both strings.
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
    view = finder.findRequiredView(source, R.id.subContainerLL, "field 'subContainerLL'");
    target.subContainerLL = finder.castView(view, R.id.subContainerLL, "field 'subContainerLL'");
  }

  /**
   * Releases the holder's references to the row views. deleteSlideButton and slidingCell are not
   * touched because the holder constructor looks them up itself.
   */
  @Override public void unbind(T target) {
    target.mNotesTextTV = null;
    target.mUpdatedTimeTextTV = null;
    target.mUpdatedByTextTV = null;
    target.mDeleteBtn = null;
    target.noteListItem = null;
    target.subContainerLL = null;
  }
}
