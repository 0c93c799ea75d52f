/*
 * Binds the four view fields of RSMOpenShiftDetailsAdapter.RSMViewHolder to views found by id.
 * findRequiredView fails with the field's name when an id is missing, and castView converts each
 * view to its field's type. unbind sets the same four fields back to null so the holder drops its
 * views.
 */
package com.valmeza.android.storemanager.openshifts.phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftDetailsAdapter$RSMViewHolder$$ViewBinder<T extends RSMOpenShiftDetailsAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBullets, "field 'ivBullets'");
    target.ivBullets = finder.castView(view, R.id.ivBullets, "field 'ivBullets'");
    view = finder.findRequiredView(source, R.id.tvTaskTiming, "field 'tvTaskTiming'");
    target.tvTaskTiming = finder.castView(view, R.id.tvTaskTiming, "field 'tvTaskTiming'");
    view = finder.findRequiredView(source, R.id.tvTaskType, "field 'tvTaskType'");
    target.tvTaskType = finder.castView(view, R.id.tvTaskType, "field 'tvTaskType'");
    view = finder.findRequiredView(source, R.id.ivMealBreak, "field 'ivMealBreak'");
    target.ivMealBreak = finder.castView(view, R.id.ivMealBreak, "field 'ivMealBreak'");
  }

  @Override
  public void unbind(T target) {
    target.ivBullets = null;
    target.tvTaskTiming = null;
    target.tvTaskType = null;
    target.ivMealBreak = null;
  }
}
