/*
 * Fills a task list row's holder with the views found by id in the row view given as source,
 * casting each to its field's type, and unbind resets the three fields to null; the fields stay
 * unset until bind succeeds.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleFilterPopup$RSMTaskListAdapter$RSMViewHolder$$ViewBinder<T extends RSMScheduleFilterPopup.RSMTaskListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'");
    target.mFilterListText = finder.castView(view, R.id.filterText, "field 'mFilterListText'");
    // findRequiredView fails with an error naming mSelectedImage if the row layout has no
    // selectedImage view.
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
