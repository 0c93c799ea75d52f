/*
 * Fills the seven TextView fields of an adjustment row holder from the views with matching
 * resource ids, then clears them on unbind. Both methods cover the same seven fields, so a change
 * to the holder's fields needs matching edits here.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMPayResultsAdjustmentAdapter$ViewHolderItem$$ViewBinder<T extends RSMPayResultsAdjustmentAdapter.ViewHolderItem>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when source has no view with that id,
   * and castView does the same if the view is not a TextView, so layout and holder drift show up
   * at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dateTV, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.dateTV, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.storeTV, "field 'storeTV'");
    target.storeTV = finder.castView(view, R.id.storeTV, "field 'storeTV'");
    view = finder.findRequiredView(source, R.id.departmentTV, "field 'departmentTV'");
    target.departmentTV = finder.castView(view, R.id.departmentTV, "field 'departmentTV'");
    view = finder.findRequiredView(source, R.id.activityTV, "field 'activityTV'");
    target.activityTV = finder.castView(view, R.id.activityTV, "field 'activityTV'");
    view = finder.findRequiredView(source, R.id.jobCodeTV, "field 'jobCodeTV'");
    target.jobCodeTV = finder.castView(view, R.id.jobCodeTV, "field 'jobCodeTV'");
    view = finder.findRequiredView(source, R.id.payCategoryTV, "field 'payCategoryTV'");
    target.payCategoryTV = finder.castView(view, R.id.payCategoryTV, "field 'payCategoryTV'");
    view = finder.findRequiredView(source, R.id.totalTV, "field 'totalTV'");
    target.totalTV = finder.castView(view, R.id.totalTV, "field 'totalTV'");
  }

  /**
   * Resetting all seven fields to null ends the holder's hold on the row's views.
   */
  @Override public void unbind(T target) {
    target.dateTV = null;
    target.storeTV = null;
    target.departmentTV = null;
    target.activityTV = null;
    target.jobCodeTV = null;
    target.payCategoryTV = null;
    target.totalTV = null;
  }
}
