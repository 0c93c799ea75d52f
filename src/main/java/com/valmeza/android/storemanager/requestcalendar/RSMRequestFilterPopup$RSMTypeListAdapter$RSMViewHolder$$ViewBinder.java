/*
 * Binds the three views of one type-list row by id: the label text, the selection image and the
 * row layout. They go into that row holder's fields, and unbind clears them again. Each lookup is
 * required, so a row layout missing any of these ids throws during bind.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRequestFilterPopup$RSMTypeListAdapter$RSMViewHolder$$ViewBinder<T extends RSMRequestFilterPopup.RSMTypeListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'");
    target.mFilterListText = finder.castView(view, R.id.filterText, "field 'mFilterListText'");
    view = finder.findRequiredView(source, R.id.selectedImage, "field 'mSelectedImage'");
    target.mSelectedImage = finder.castView(view, R.id.selectedImage, "field 'mSelectedImage'");
    view = finder.findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'");
    target.mSelectedLL = finder.castView(view, R.id.selectedItemLL, "field 'mSelectedLL'");
  }

  @Override
  public void unbind(T target) {
    target.mFilterListText = null;
    target.mSelectedImage = null;
    target.mSelectedLL = null;
  }
}
