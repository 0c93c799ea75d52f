/*
 * Connects a RSMEfficiencyDetailsFragment to its inflated layout. bind looks up each view by id,
 * casts it into the matching field of the target, and for five of those views also installs a
 * click listener that forwards to a handler method on the target. The back button is only wired to
 * onBackPressed and is never stored. unbind undoes bind by clearing the stored references, so it
 * must run after bind; it touches only fields, not listeners.
 */
package com.valmeza.android.storemanager.mystore.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidplot.xy.XYPlot;
import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets the same binder fill fields on the fragment or on any subclass of it.
 */
public class RSMEfficiencyDetailsFragment$$ViewBinder<T extends RSMEfficiencyDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind, and the finder resolves every id relative to
   * it. Each lookup is required, so a layout without one of these ids makes bind fail with the
   * quoted description in its message rather than leave a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field assignment and the listener, so each id is resolved once.
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'btn_prev' and method 'onPrevClick'");
    target.btn_prev = finder.castView(view, R.id.btn_prev, "field 'btn_prev'");
    // The listener captures the final target, so taps keep calling into that fragment for as long
    // as the view lives; the debouncing base class filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPrevClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_cal_date, "field 'et_cal_date' and method 'onDateClick'");
    target.et_cal_date = finder.castView(view, R.id.et_cal_date, "field 'et_cal_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'tv_title_request' and method 'onTitleClick'");
    target.tv_title_request = finder.castView(view, R.id.tv_title_request, "field 'tv_title_request'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTitleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_legend, "field 'btn_legend' and method 'onLegendClick'");
    target.btn_legend = finder.castView(view, R.id.btn_legend, "field 'btn_legend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLegendClick();
      }
    });
    // The remaining views are stored only, with no handlers attached; castView fails if a view is
    // not of the field's declared type.
    target.graphScrollView = finder.castView((View) finder.findRequiredView(source, R.id.graphScrollView, "field 'graphScrollView'"), R.id.graphScrollView, "field 'graphScrollView'");
    target.headerLL = finder.castView((View) finder.findRequiredView(source, R.id.headerLL, "field 'headerLL'"), R.id.headerLL, "field 'headerLL'");
    target.leftValuesLL = finder.castView((View) finder.findRequiredView(source, R.id.leftValuesLL, "field 'leftValuesLL'"), R.id.leftValuesLL, "field 'leftValuesLL'");
    target.rightValuesLL = finder.castView((View) finder.findRequiredView(source, R.id.rightValuesLL, "field 'rightValuesLL'"), R.id.rightValuesLL, "field 'rightValuesLL'");
    target.timeIntervalLL = finder.castView((View) finder.findRequiredView(source, R.id.timeIntervalLL, "field 'timeIntervalLL'"), R.id.timeIntervalLL, "field 'timeIntervalLL'");
    target.plotLL = finder.castView((View) finder.findRequiredView(source, R.id.plotLL, "field 'plotLL'"), R.id.plotLL, "field 'plotLL'");
    target.plotHeaderLL = finder.castView((View) finder.findRequiredView(source, R.id.plotHeaderLL, "field 'plotHeaderLL'"), R.id.plotHeaderLL, "field 'plotHeaderLL'");
    target.plotColumnLL = finder.castView((View) finder.findRequiredView(source, R.id.plotColumnLL, "field 'plotColumnLL'"), R.id.plotColumnLL, "field 'plotColumnLL'");
    target.scheduleVsDemandplot = finder.castView((View) finder.findRequiredView(source, R.id.scheduleVsDemandplot, "field 'scheduleVsDemandplot'"), R.id.scheduleVsDemandplot, "field 'scheduleVsDemandplot'");
    target.tv_err = finder.castView((View) finder.findRequiredView(source, R.id.tv_err, "field 'tv_err'"), R.id.tv_err, "field 'tv_err'");
    target.overShortsLL = finder.castView((View) finder.findRequiredView(source, R.id.overShortsLL, "field 'overShortsLL'"), R.id.overShortsLL, "field 'overShortsLL'");
    target.varianceLL = finder.castView((View) finder.findRequiredView(source, R.id.varianceLL, "field 'varianceLL'"), R.id.varianceLL, "field 'varianceLL'");
    target.varianceTimeIntervalLL = finder.castView((View) finder.findRequiredView(source, R.id.varianceTimeIntervalLL, "field 'varianceTimeIntervalLL'"), R.id.varianceTimeIntervalLL, "field 'varianceTimeIntervalLL'");
    target.varianceScrollView = finder.castView((View) finder.findRequiredView(source, R.id.varianceScrollView, "field 'varianceScrollView'"), R.id.varianceScrollView, "field 'varianceScrollView'");
    // btn_back has no field; the reference exists only to attach the onBackPressed listener.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  /**
   * Nulls every field that bind set, so the fragment stops holding views once its view is gone.
   * The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.btn_prev = null;
    target.et_cal_date = null;
    target.btn_next = null;
    target.tv_title_request = null;
    target.btn_legend = null;
    target.graphScrollView = null;
    target.headerLL = null;
    target.leftValuesLL = null;
    target.rightValuesLL = null;
    target.timeIntervalLL = null;
    target.plotLL = null;
    target.plotHeaderLL = null;
    target.plotColumnLL = null;
    target.scheduleVsDemandplot = null;
    target.tv_err = null;
    target.overShortsLL = null;
    target.varianceLL = null;
    target.varianceTimeIntervalLL = null;
    target.varianceScrollView = null;
  }
}
