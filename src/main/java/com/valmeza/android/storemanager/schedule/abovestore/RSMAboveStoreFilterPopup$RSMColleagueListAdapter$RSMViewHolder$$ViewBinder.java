/*
 * Binds a colleague-type row's name text, selection mark and clickable row layout by id, and stops
 * with an error naming the field if any id is missing. The adapter listens for taps on mSelectedLL
 * and toggles the visibility of mSelectedImage. unbind nulls all three fields.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAboveStoreFilterPopup$RSMColleagueListAdapter$RSMViewHolder$$ViewBinder<T extends RSMAboveStoreFilterPopup.RSMColleagueListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'");
    target.mFilterListText = finder.castView(view, R.id.filterText, "field 'mFilterListText'");
    view = finder.findRequiredView(source, R.id.selectedImage, "field 'mSelectedImage'");
    target.mSelectedImage = finder.castView(view, R.id.selectedImage, "field 'mSelectedImage'");
    view = finder.findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'");
    target.mSelectedLL = finder.castView(view, R.id.selectedItemLL, "field 'mSelectedLL'");
  }

  @Override public void unbind(T target) {
    target.mFilterListText = null;
    target.mSelectedImage = null;
    target.mSelectedLL = null;
  }
}
