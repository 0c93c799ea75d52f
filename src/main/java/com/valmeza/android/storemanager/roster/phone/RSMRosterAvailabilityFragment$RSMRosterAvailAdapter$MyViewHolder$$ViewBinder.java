/*
 * Fills the four TextView fields of an availability row holder from the row layout by id through
 * ButterKnife, and nulls them in unbind. The holder's constructor calls bind on its item view.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterAvailabilityFragment$RSMRosterAvailAdapter$MyViewHolder$$ViewBinder<T extends RSMRosterAvailabilityFragment.RSMRosterAvailAdapter.MyViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the target field, so a missing or wrongly typed view is reported
   * against that field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.availWeekTv, "field 'mAvailWeekStartTv'");
    target.mAvailWeekStartTv = finder.castView(view, R.id.availWeekTv, "field 'mAvailWeekStartTv'");
    view = finder.findRequiredView(source, R.id.availStatusTv, "field 'mAvailStatusTv'");
    target.mAvailStatusTv = finder.castView(view, R.id.availStatusTv, "field 'mAvailStatusTv'");
    view = finder.findRequiredView(source, R.id.availRequestedByTv, "field 'mAvailRequestedByTv'");
    target.mAvailRequestedByTv = finder.castView(view, R.id.availRequestedByTv, "field 'mAvailRequestedByTv'");
    view = finder.findRequiredView(source, R.id.availApprovedByTv, "field 'mAvailApprovedByTv'");
    target.mAvailApprovedByTv = finder.castView(view, R.id.availApprovedByTv, "field 'mAvailApprovedByTv'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mAvailWeekStartTv = null;
    target.mAvailStatusTv = null;
    target.mAvailRequestedByTv = null;
    target.mAvailApprovedByTv = null;
  }
}
