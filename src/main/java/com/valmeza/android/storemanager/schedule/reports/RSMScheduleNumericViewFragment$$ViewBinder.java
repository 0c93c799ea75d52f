/*
 * Connects the numeric view fragment to its layout: the recycler list and seven day text views are
 * each looked up by id and cast into the matching field. Unbind sets all eight back to null.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleNumericViewFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.reports.RSMScheduleNumericViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain numericViewRV and all of day1_tv
    // through day7_tv, or binding fails with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.numericViewRV, "field 'numericViewRV'");
    target.numericViewRV = finder.castView(view, R.id.numericViewRV, "field 'numericViewRV'");
    view = finder.findRequiredView(source, R.id.day1_tv, "field 'day1_tv'");
    target.day1_tv = finder.castView(view, R.id.day1_tv, "field 'day1_tv'");
    view = finder.findRequiredView(source, R.id.day2_tv, "field 'day2_tv'");
    target.day2_tv = finder.castView(view, R.id.day2_tv, "field 'day2_tv'");
    view = finder.findRequiredView(source, R.id.day3_tv, "field 'day3_tv'");
    target.day3_tv = finder.castView(view, R.id.day3_tv, "field 'day3_tv'");
    view = finder.findRequiredView(source, R.id.day4_tv, "field 'day4_tv'");
    target.day4_tv = finder.castView(view, R.id.day4_tv, "field 'day4_tv'");
    view = finder.findRequiredView(source, R.id.day5_tv, "field 'day5_tv'");
    target.day5_tv = finder.castView(view, R.id.day5_tv, "field 'day5_tv'");
    view = finder.findRequiredView(source, R.id.day6_tv, "field 'day6_tv'");
    target.day6_tv = finder.castView(view, R.id.day6_tv, "field 'day6_tv'");
    view = finder.findRequiredView(source, R.id.day7_tv, "field 'day7_tv'");
    target.day7_tv = finder.castView(view, R.id.day7_tv, "field 'day7_tv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment release its references to these views.
    target.numericViewRV = null;
    target.day1_tv = null;
    target.day2_tv = null;
    target.day3_tv = null;
    target.day4_tv = null;
    target.day5_tv = null;
    target.day6_tv = null;
    target.day7_tv = null;
  }
}
