/*
 * Connects RSMScheduleAlertsPhoneFragment to its inflated views. bind looks up each required view
 * by id, casts it into the matching fragment field, and attaches debounced click listeners for the
 * back, filter and legend buttons. unbind nulls the six view fields so the fragment stops holding
 * its views.
 */
package com.valmeza.android.storemanager.mystore;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleAlertsPhoneFragment$$ViewBinder<T extends RSMScheduleAlertsPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the description text, if the id is absent from the source.
    // Every id here must therefore exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.ib_back_btn, "field 'ib_back_btn' and method 'onNavigationClick'");
    target.ib_back_btn = finder.castView(view, R.id.ib_back_btn, "field 'ib_back_btn'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // dispatched, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the filter and legend handlers, the back handler receives the clicked view.
        target.onNavigationClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week_name, "field 'tv_week_name'");
    target.tv_week_name = finder.castView(view, R.id.tv_week_name, "field 'tv_week_name'");
    view = finder.findRequiredView(source, R.id.scheduleAlertsRV, "field 'scheduleAlertsRV'");
    target.scheduleAlertsRV = finder.castView(view, R.id.scheduleAlertsRV, "field 'scheduleAlertsRV'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvErrorMsg, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.tvErrorMsg, "field 'tvErrorMsg'");
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onFilterClick'");
    target.btnFilter = finder.castView(view, R.id.btn_filter, "field 'btnFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    // The legend button has no field; it is looked up only to attach its listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_legend, "method 'onLegendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegendClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views, which keep their references to
   * target.
   */
  @Override
  public void unbind(T target) {
    target.ib_back_btn = null;
    target.tv_week_name = null;
    target.scheduleAlertsRV = null;
    target.swipeRefreshLayout = null;
    target.tvErrorMsg = null;
    target.btnFilter = null;
  }
}
