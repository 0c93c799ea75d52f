/*
 * Binds the alert description text view and the alert image view of an alert row holder by id.
 * unbind clears both references again.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMSevereAlertAdapter$RSMViewHolder$$ViewBinder<T extends RSMSevereAlertAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Throws, naming the field, if either id is missing or has the wrong view type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mSevereAlertDesc = finder.castView((View) finder.findRequiredView(source, R.id.severeAlertDesc, "field 'mSevereAlertDesc'"), R.id.severeAlertDesc, "field 'mSevereAlertDesc'");
    target.mSevereAlertImage = finder.castView((View) finder.findRequiredView(source, R.id.severeAlertImage, "field 'mSevereAlertImage'"), R.id.severeAlertImage, "field 'mSevereAlertImage'");
  }

  @Override public void unbind(T target) {
    target.mSevereAlertDesc = null;
    target.mSevereAlertImage = null;
  }
}
