/*
 * Fills a saved-filter row holder's two fields, the name text and the clickable row container,
 * from its row view. This row has no check image, unlike the other list rows. unbind nulls both
 * fields.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkLoadFilterPopup$RSMSaveFiltersListAdapter$RSMViewHolder$$ViewBinder<T extends com.valmeza.android.storemanager.workload.RSMWorkLoadFilterPopup.RSMSaveFiltersListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in save_filter_list_item, or bind throws when the holder is created.
    view = finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'");
    target.mFilterListText = finder.castView(view, R.id.filterText, "field 'mFilterListText'");
    view = finder.findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'");
    target.mSelectedLL = finder.castView(view, R.id.selectedItemLL, "field 'mSelectedLL'");
  }

  @Override
  public void unbind(T target) {
    target.mFilterListText = null;
    target.mSelectedLL = null;
  }
}
