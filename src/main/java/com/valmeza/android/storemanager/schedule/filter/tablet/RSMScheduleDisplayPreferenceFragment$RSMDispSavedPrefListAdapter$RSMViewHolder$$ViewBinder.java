/*
 * Binds one row of the saved-sets list: it looks up the label text view, the row container and the
 * apply button in the row layout and stores them in the view holder, and unbind clears those three
 * fields. The holder's constructor calls ButterKnife.bind, and onBindViewHolder then fills the
 * label and hooks the apply button.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleDisplayPreferenceFragment$RSMDispSavedPrefListAdapter$RSMViewHolder$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.filter.tablet.RSMScheduleDisplayPreferenceFragment.RSMDispSavedPrefListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'");
    target.mFilterListText = finder.castView(view, R.id.filterText, "field 'mFilterListText'");
    view = finder.findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'");
    target.mSelectedLL = finder.castView(view, R.id.selectedItemLL, "field 'mSelectedLL'");
    // A missing view fails here with an exception, so a row layout without the apply button breaks
    // creating the holder.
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
