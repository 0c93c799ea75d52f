/*
 * Copies the five views that RSMShiftDetailsPhoneFragment marks with @Bind out of its inflated
 * layout into its fields, and clears them again. ButterKnife.bind calls bind when the fragment's
 * view is created, and ButterKnife.unbind calls unbind from onDestroyView.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsPhoneFragment$$ViewBinder<T extends RSMShiftDetailsPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field in its message, when an id is not in source, so every
   * id here must be in the inflated layout; castView then gives the view the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sch_details_alert_list, "field 'mSchDetailsAlertList'");
    target.mSchDetailsAlertList = finder.castView(view, R.id.sch_details_alert_list, "field 'mSchDetailsAlertList'");
    view = finder.findRequiredView(source, R.id.sch_details_task_list, "field 'schDetailsTaskList'");
    target.schDetailsTaskList = finder.castView(view, R.id.sch_details_task_list, "field 'schDetailsTaskList'");
    view = finder.findRequiredView(source, R.id.tvAlerts, "field 'tvAlerts'");
    target.tvAlerts = finder.castView(view, R.id.tvAlerts, "field 'tvAlerts'");
    view = finder.findRequiredView(source, R.id.locationLL, "field 'locationLL'");
    target.locationLL = finder.castView(view, R.id.locationLL, "field 'locationLL'");
    view = finder.findRequiredView(source, R.id.tvlocation, "field 'tvlocation'");
    target.tvlocation = finder.castView(view, R.id.tvlocation, "field 'tvlocation'");
  }

  /**
   * Nulls each field that bind set, so code running after the view is gone finds null and not a
   * stale view.
   */
  @Override public void unbind(T target) {
    target.mSchDetailsAlertList = null;
    target.schDetailsTaskList = null;
    target.tvAlerts = null;
    target.locationLL = null;
    target.tvlocation = null;
  }
}
