/*
 * Connects an RSMShiftDetailsAdapter row holder to its layout. bind looks up the shift-time text
 * view and the shift image by id in source and stores them in the holder's fields. unbind clears
 * both fields so the holder stops referencing the views.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsAdapter$RSMViewHolder$$ViewBinder<T extends RSMShiftDetailsAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the row layout lacks the id,
    // so a renamed id shows up as soon as a holder is bound.
    view = finder.findRequiredView(source, R.id.tv_shift_time, "field 'mShiftTimeTV'");
    target.mShiftTimeTV = finder.castView(view, R.id.tv_shift_time, "field 'mShiftTimeTV'");
    view = finder.findRequiredView(source, R.id.img_shift_task, "field 'mShiftImage'");
    target.mShiftImage = finder.castView(view, R.id.img_shift_task, "field 'mShiftImage'");
  }

  @Override public void unbind(T target) {
    target.mShiftTimeTV = null;
    target.mShiftImage = null;
  }
}
