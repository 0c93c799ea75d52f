/*
 * Binds the three widgets of one saved sort-preference row to its view holder, and nulls them on
 * unbind. The holder's constructor calls ButterKnife.bind for each inflated row, so the row layout
 * must contain all three ids or the required lookup fails.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleSortPrefFragment$RSMSavedSortPrefListAdapter$RSMViewHolder$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.filter.tablet.RSMScheduleSortPrefFragment.RSMSavedSortPrefListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Only the apply image button gets a listener, and the adapter sets it in onBindViewHolder
    // rather than here.
    target.mFilterListText = finder.castView(finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'"), R.id.filterText, "field 'mFilterListText'");
    target.mSelectedLL = finder.castView(finder.findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'"), R.id.selectedItemLL, "field 'mSelectedLL'");
    target.mDirectFilterApplyIv = finder.castView(finder.findRequiredView(source, R.id.directApplyFilter, "field 'mDirectFilterApplyIv'"), R.id.directApplyFilter, "field 'mDirectFilterApplyIv'");
  }

  @Override
  public void unbind(T target) {
    target.mFilterListText = null;
    target.mSelectedLL = null;
    target.mDirectFilterApplyIv = null;
  }
}
