/*
 * Binds a saved-filter row's name text and clickable row layout by id; unlike the colleague row,
 * it has no selection mark. A missing id stops binding with an error naming the field, and unbind
 * nulls both fields.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAboveStoreFilterPopup$RSMSaveFiltersListAdapter$RSMViewHolder$$ViewBinder<T extends RSMAboveStoreFilterPopup.RSMSaveFiltersListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'");
    target.mFilterListText = finder.castView(view, R.id.filterText, "field 'mFilterListText'");
    view = finder.findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'");
    target.mSelectedLL = finder.castView(view, R.id.selectedItemLL, "field 'mSelectedLL'");
  }

  @Override public void unbind(T target) {
    target.mFilterListText = null;
    target.mSelectedLL = null;
  }
}
