/*
 * Fills a department row holder's label, check image and clickable row container from the inflated
 * row view. The department adapter sets the click listener and the image visibility on every bind.
 * unbind nulls the three fields.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkLoadFilterPopup$RSMDeptListAdapter$RSMViewHolder$$ViewBinder<T extends com.valmeza.android.storemanager.workload.RSMWorkLoadFilterPopup.RSMDeptListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if filter_list_item has no view with this id, so every
    // department row layout must carry the label, the image and the container.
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
