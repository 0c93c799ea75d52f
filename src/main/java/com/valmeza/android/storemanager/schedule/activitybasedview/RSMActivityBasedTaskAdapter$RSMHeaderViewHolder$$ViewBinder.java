/*
 * Finds the header row's title and total-duration TextViews by id in the inflated row and assigns
 * them to the holder's fields, which the adapter then fills. findRequiredView fails, citing the
 * quoted field name, if either id is absent from the layout.
 */
package com.valmeza.android.storemanager.schedule.activitybasedview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMActivityBasedTaskAdapter$RSMHeaderViewHolder$$ViewBinder<T extends RSMActivityBasedTaskAdapter.RSMHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'");
    target.tvHeader = finder.castView(view, R.id.tv_header, "field 'tvHeader'");
    view = finder.findRequiredView(source, R.id.tv_total_all_duration, "field 'tvTotalAllDuration'");
    target.tvTotalAllDuration = finder.castView(view, R.id.tv_total_all_duration, "field 'tvTotalAllDuration'");
  }

  /**
   * Drops both view references when the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.tvHeader = null;
    target.tvTotalAllDuration = null;
  }
}
