/*
 * Binds a saved-preference row's label text view and its clickable container into the view
 * holder's two fields, and unbind clears them again. The view holder constructor calls bind on its
 * item view.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkLoadDisplayPreferenceFragment$RSMDisplaySavedPrefListAdapter$RSMViewHolder$$ViewBinder<T extends RSMWorkLoadDisplayPreferenceFragment.RSMDisplaySavedPrefListAdapter.RSMViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // If either id is missing from the row layout, the bind fails with the given field
    // description.
    target.mFilterListText = finder.castView((View) finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'"), R.id.filterText, "field 'mFilterListText'");
    target.mSelectedLL = finder.castView((View) finder.findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'"), R.id.selectedItemLL, "field 'mSelectedLL'");
  }

  @Override public void unbind(T target) {
    target.mFilterListText = null;
    target.mSelectedLL = null;
  }
}
