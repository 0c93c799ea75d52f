/*
 * Puts the views of one saved-filter list row into its view holder: bind finds the filterText,
 * selectedItemLL and directApplyFilter ids inside the row view given as source and casts each into
 * its field, and unbind nulls those three fields again.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleFilterPopup$RSMSaveFiltersListAdapter$RSMViewHolder$$ViewBinder<T extends RSMScheduleFilterPopup.RSMSaveFiltersListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'");
    target.mFilterListText = finder.castView(view, R.id.filterText, "field 'mFilterListText'");
    view = finder.findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'");
    target.mSelectedLL = finder.castView(view, R.id.selectedItemLL, "field 'mSelectedLL'");
    // Every row layout used with this holder must contain directApplyFilter, or binding stops with
    // an error.
    view = finder.findRequiredView(source, R.id.directApplyFilter, "field 'mDirectFilterApplyIv'");
    target.mDirectFilterApplyIv = finder.castView(view, R.id.directApplyFilter, "field 'mDirectFilterApplyIv'");
  }

  @Override
  public void unbind(T target) {
    target.mFilterListText = null;
    target.mSelectedLL = null;
    target.mDirectFilterApplyIv = null;
  }
}
