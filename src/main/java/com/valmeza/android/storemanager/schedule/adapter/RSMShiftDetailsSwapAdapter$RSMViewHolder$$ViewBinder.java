/*
 * Connects an RSMShiftDetailsSwapAdapter row holder to its layout. bind looks up eight views by id
 * in source and casts each to its field's type: the associate, unit and shift text views, the
 * source and target status images with their violation text views, and the swap button. unbind
 * nulls every one of them.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsSwapAdapter$RSMViewHolder$$ViewBinder<T extends RSMShiftDetailsSwapAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing from the row
    // layout, and castView fails when a view's type differs from the field's. A mismatch therefore
    // surfaces as soon as a holder is created, not later as a null field.
    view = finder.findRequiredView(source, R.id.associateTV, "field 'associateTV'");
    target.associateTV = finder.castView(view, R.id.associateTV, "field 'associateTV'");
    view = finder.findRequiredView(source, R.id.unitTV, "field 'unitTV'");
    target.unitTV = finder.castView(view, R.id.unitTV, "field 'unitTV'");
    view = finder.findRequiredView(source, R.id.shiftTV, "field 'shiftTV'");
    target.shiftTV = finder.castView(view, R.id.shiftTV, "field 'shiftTV'");
    view = finder.findRequiredView(source, R.id.mSourceSwapImage, "field 'mSourceSwapImage'");
    target.mSourceSwapImage = finder.castView(view, R.id.mSourceSwapImage, "field 'mSourceSwapImage'");
    view = finder.findRequiredView(source, R.id.violationsTVSrc, "field 'violationsTVSrc'");
    target.violationsTVSrc = finder.castView(view, R.id.violationsTVSrc, "field 'violationsTVSrc'");
    view = finder.findRequiredView(source, R.id.mTargetSwapImage, "field 'mTargetSwapImage'");
    target.mTargetSwapImage = finder.castView(view, R.id.mTargetSwapImage, "field 'mTargetSwapImage'");
    view = finder.findRequiredView(source, R.id.violationsTVTrgt, "field 'violationsTVTrgt'");
    target.violationsTVTrgt = finder.castView(view, R.id.violationsTVTrgt, "field 'violationsTVTrgt'");
    view = finder.findRequiredView(source, R.id.btn_swap, "field 'btnSwap'");
    target.btnSwap = finder.castView(view, R.id.btn_swap, "field 'btnSwap'");
  }

  /**
   * Clearing all eight fields lets the views be released while the holder object lives on.
   */
  @Override public void unbind(T target) {
    target.associateTV = null;
    target.unitTV = null;
    target.shiftTV = null;
    target.mSourceSwapImage = null;
    target.violationsTVSrc = null;
    target.mTargetSwapImage = null;
    target.violationsTVTrgt = null;
    target.btnSwap = null;
  }
}
