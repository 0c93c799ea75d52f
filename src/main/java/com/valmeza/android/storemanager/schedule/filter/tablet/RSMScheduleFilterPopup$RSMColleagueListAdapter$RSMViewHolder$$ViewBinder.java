/*
 * Binds one colleague-list row's text, selection image and selection layout into its view holder;
 * each lookup fails with the quoted field name if the id is missing or the type is wrong.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleFilterPopup$RSMColleagueListAdapter$RSMViewHolder$$ViewBinder<T extends RSMScheduleFilterPopup.RSMColleagueListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mFilterListText = finder.castView(finder.<View>findRequiredView(source, R.id.filterText, "field 'mFilterListText'"), R.id.filterText, "field 'mFilterListText'");
    target.mSelectedImage = finder.castView(finder.<View>findRequiredView(source, R.id.selectedImage, "field 'mSelectedImage'"), R.id.selectedImage, "field 'mSelectedImage'");
    target.mSelectedLL = finder.castView(finder.<View>findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'"), R.id.selectedItemLL, "field 'mSelectedLL'");
  }

  /**
   * Only nulls the three references; the row views themselves are left unchanged.
   */
  @Override
  public void unbind(T target) {
    target.mFilterListText = null;
    target.mSelectedImage = null;
    target.mSelectedLL = null;
  }
}
