/*
 * Wires the fragment's RecyclerView and no-data TextView into its fields by resource id through
 * ButterKnife's finder, which names the quoted field if a view is missing or has the wrong type.
 */
package com.valmeza.android.storemanager.schedule.activitybasedview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMActivityBasedViewFragment$$ViewBinder<T extends RSMActivityBasedViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_based_list, "field 'mActivityBasedList'");
    target.mActivityBasedList = finder.castView(view, R.id.activity_based_list, "field 'mActivityBasedList'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
  }

  /**
   * Clears both view fields so the fragment holds no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.mActivityBasedList = null;
    target.tvNoData = null;
  }
}
