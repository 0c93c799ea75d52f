/*
 * Fills the two TextView fields of a pay-summary row holder from the row's views and later clears
 * them. A missing view or a view of the wrong type throws during bind.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMPayBySummaryPhoneAdapter$ViewHolderItem$$ViewBinder<T extends RSMPayBySummaryPhoneAdapter.ViewHolderItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.summaryPayCategoryTV, "field 'summaryPayCategoryTV'");
    target.summaryPayCategoryTV = finder.castView(view, R.id.summaryPayCategoryTV, "field 'summaryPayCategoryTV'");
    view = finder.findRequiredView(source, R.id.summaryPayCategoryTotalTV, "field 'summaryPayCategoryTotalTV'");
    target.summaryPayCategoryTotalTV = finder.castView(view, R.id.summaryPayCategoryTotalTV, "field 'summaryPayCategoryTotalTV'");
  }

  /**
   * Drops both view references so the holder no longer points at the inflated row.
   */
  @Override
  public void unbind(T target) {
    target.summaryPayCategoryTV = null;
    target.summaryPayCategoryTotalTV = null;
  }
}
