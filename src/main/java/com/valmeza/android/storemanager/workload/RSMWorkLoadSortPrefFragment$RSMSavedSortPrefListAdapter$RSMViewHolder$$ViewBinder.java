/*
 * Binds the two required views of one saved-preference row: the name text, and the container that
 * the adapter attaches its row click to.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkLoadSortPrefFragment$RSMSavedSortPrefListAdapter$RSMViewHolder$$ViewBinder<T extends RSMWorkLoadSortPrefFragment.RSMSavedSortPrefListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mFilterListText = finder.castView((View) finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'"), R.id.filterText, "field 'mFilterListText'");
    target.mSelectedLL = finder.castView((View) finder.findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'"), R.id.selectedItemLL, "field 'mSelectedLL'");
  }

  /**
   * Clears both view references set by bind, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.mFilterListText = null;
    target.mSelectedLL = null;
  }
}
