/*
 * Connects an RSMSchSunAdapter.RSMViewHolder to its row view: bind finds the tv_sch_task and
 * tv_sch_time views in the source and stores them as TextViews in the holder's two fields, and
 * unbind clears both fields.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMSchSunAdapter$RSMViewHolder$$ViewBinder<T extends RSMSchSunAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  public RSMSchSunAdapter$RSMViewHolder$$ViewBinder() {
  }

  /**
   * The field description passed with each id names the holder field in the error raised when the
   * layout lacks that id.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mShiftTaskNameTV = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sch_task, "field 'mShiftTaskNameTV'"), R.id.tv_sch_task, "field 'mShiftTaskNameTV'");
    target.mShiftTimeTV = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sch_time, "field 'mShiftTimeTV'"), R.id.tv_sch_time, "field 'mShiftTimeTV'");
  }

  /**
   * Nulling both fields lets the holder drop its references to the row's views.
   */
  public void unbind(T target) {
    target.mShiftTaskNameTV = null;
    target.mShiftTimeTV = null;
  }
}
