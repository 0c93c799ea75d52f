/*
 * Binds the seven view fields of RSMWeeklyOpenShiftAdapter.RSMViewHolder to the views of one row,
 * and clears them again. bind looks up each id with findRequiredView, which fails when the row has
 * no view with that id, then casts the view to the field's type with castView. unbind sets every
 * field back to null so the holder stops referencing the row's views.
 */
package com.valmeza.android.storemanager.openshifts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMWeeklyOpenShiftAdapter$RSMViewHolder$$ViewBinder<T extends RSMWeeklyOpenShiftAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. The quoted text passed with each id names the field in
    // the error raised when a lookup or cast fails.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_shift_start_time, "field 'mShiftStartTime'");
    target.mShiftStartTime = (TextView) finder.castView(view, R.id.tv_shift_start_time, "field 'mShiftStartTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_shift_initial, "field 'mShiftInit'");
    target.mShiftInit = (TextView) finder.castView(view, R.id.tv_shift_initial, "field 'mShiftInit'");
    view = (View) finder.findRequiredView(source, R.id.tv_shift_end_time, "field 'mShiftEndTime'");
    target.mShiftEndTime = (TextView) finder.castView(view, R.id.tv_shift_end_time, "field 'mShiftEndTime'");
    view = (View) finder.findRequiredView(source, R.id.DividerView, "field 'mDividerView'");
    // mDividerView is declared as a plain View, so it is stored without a castView step.
    target.mDividerView = view;
    view = (View) finder.findRequiredView(source, R.id.shift_block, "field 'mShiftBlock'");
    target.mShiftBlock = (LinearLayout) finder.castView(view, R.id.shift_block, "field 'mShiftBlock'");
    view = (View) finder.findRequiredView(source, R.id.img_responder, "field 'img_responder'");
    target.img_responder = (ImageView) finder.castView(view, R.id.img_responder, "field 'img_responder'");
    view = (View) finder.findRequiredView(source, R.id.img_notes, "field 'img_notes'");
    target.img_notes = (ImageView) finder.castView(view, R.id.img_notes, "field 'img_notes'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound; after this, any use of the holder's
    // views throws until bind runs again.
    target.mShiftStartTime = null;
    target.mShiftInit = null;
    target.mShiftEndTime = null;
    target.mDividerView = null;
    target.mShiftBlock = null;
    target.img_responder = null;
    target.img_notes = null;
  }
}
