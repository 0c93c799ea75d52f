/*
 * Connects each view field of the payroll phone fragment to its widget in an inflated layout,
 * wires the click handlers, and clears the fields again on unbind. bind looks up every id through
 * the Finder, casts the view to the field's type, and for clickable widgets attaches a
 * DebouncingOnClickListener that forwards to the fragment's handler method. unbind nulls the same
 * fields, so the fragment holds no view references between its views being dropped and the next
 * bind. bind must run before any bound field or handler is used.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMProcesspayrollPhoneMainFragment$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.phone.RSMProcesspayrollPhoneMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single variable is reused for every lookup, so each widget is found, cast, stored and
    // given its listener before the next findRequiredView overwrites it.
    View view;
    // findRequiredView fails instead of returning null when the id is missing; the description
    // names both the field and the handler so the failure says what needed the view.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'ibNavLines' and method 'onNavClicked'");
    target.ibNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'ibNavLines'");
    // The debouncing listener keeps rapid repeated taps from firing the handler twice in a row;
    // the clicked view is passed on because onNavClicked hands it to the drawer toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'tvTitleRequest' and method 'onViewClicked'");
    target.tvTitleRequest = finder.castView(view, R.id.tv_title_request, "field 'tvTitleRequest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onActionSelectionClick'");
    target.btnFilter = finder.castView(view, R.id.btn_filter, "field 'btnFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionSelectionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_legend, "field 'btnLegend' and method 'onLegendViewClicked'");
    target.btnLegend = finder.castView(view, R.id.btn_legend, "field 'btnLegend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegendViewClicked();
      }
    });
    // Layout containers get a field but no listener, so their description mentions only the field.
    view = finder.findRequiredView(source, R.id.ll_options, "field 'llOptions'");
    target.llOptions = finder.castView(view, R.id.ll_options, "field 'llOptions'");
    view = finder.findRequiredView(source, R.id.headerLL, "field 'headerLL'");
    target.headerLL = finder.castView(view, R.id.headerLL, "field 'headerLL'");
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onPrevArrowClick'");
    target.btnPrev = finder.castView(view, R.id.btn_prev, "field 'btnPrev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevArrowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cal_date, "field 'btnCalDate' and method 'onCalButtonClicked'");
    target.btnCalDate = finder.castView(view, R.id.btn_cal_date, "field 'btnCalDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextArrowClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextArrowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
    target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
    view = finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    target.reqCoordinatorLayout = finder.castView(view, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.releaseBtnTV, "field 'releaseBtnTV' and method 'onReleaseClick'");
    target.releaseBtnTV = finder.castView(view, R.id.releaseBtnTV, "field 'releaseBtnTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReleaseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // Search and cancel handlers take the view argument, unlike most handlers here, so p0 is
    // forwarded.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onSearchClick'");
    target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_CancelSearch, "field 'btn_CancelSearch' and method 'onCancelSearchClick'");
    target.btn_CancelSearch = finder.castView(view, R.id.btn_CancelSearch, "field 'btn_CancelSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSearchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchET, "field 'searchET'");
    target.searchET = finder.castView(view, R.id.searchET, "field 'searchET'");
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'");
    target.searchLL = finder.castView(view, R.id.searchLL, "field 'searchLL'");
    // The print button only has a handler and no field, so nothing is assigned to the target here
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_print, "method 'onPrintClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrintClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fragment's references are cleared; the listeners set in bind stay on the views
    // themselves.
    target.ibNavLines = null;
    target.tvTitleRequest = null;
    target.btnFilter = null;
    target.btnLegend = null;
    target.llOptions = null;
    target.headerLL = null;
    target.btnPrev = null;
    target.btnCalDate = null;
    target.btnNext = null;
    target.tabs = null;
    target.mainLl = null;
    target.reqCoordinatorLayout = null;
    target.viewPager = null;
    target.releaseBtnTV = null;
    target.swipeRefreshLayout = null;
    target.btn_search = null;
    target.btn_CancelSearch = null;
    target.searchET = null;
    target.searchLL = null;
  }
}
