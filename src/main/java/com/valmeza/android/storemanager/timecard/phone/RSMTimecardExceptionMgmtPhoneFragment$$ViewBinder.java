/*
 * Connects the phone timecard exception fragment to its inflated layout. bind looks up each
 * required view by id, casts it into the matching fragment field, and for clickable views installs
 * a debouncing listener that forwards the click to a fragment method; unbind sets the same fields
 * back to null. bind has to run after the layout is inflated and before any field or handler is
 * used, which the fragment's ButterKnife.bind call in onCreateView provides, and unbind is reached
 * through ButterKnife.unbind.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic in T so a subclass of the fragment can reuse these bindings; every field it assigns is
 * package-private on the fragment, which is why this class has to live in the same package.
 */
public class RSMTimecardExceptionMgmtPhoneFragment$$ViewBinder<T extends RSMTimecardExceptionMgmtPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener below is attached to whatever view the
    // preceding findRequiredView returned.
    View view;
    // findRequiredView throws instead of returning null when the id is not in the layout, and the
    // quoted text names the field and handler in that error, so a layout missing any of these ids
    // fails here rather than later with a NullPointerException.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'ibNavLines' and method 'onNavClicked'");
    // castView casts to the field's declared type, ImageButton here, and fails with the given
    // description if the view is of another class.
    target.ibNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'ibNavLines'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Handlers declared with a View parameter get the clicked view; onNavClicked passes it on
        // to toggleDrawer.
        target.onNavClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_back_button, "field 'ibBackButton' and method 'onBackClick'");
    target.ibBackButton = finder.castView(view, R.id.ib_back_button, "field 'ibBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'tvTitleRequest' and method 'onViewClicked'");
    target.tvTitleRequest = finder.castView(view, R.id.tv_title_request, "field 'tvTitleRequest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked and most of the handlers below take no parameter, so the clicked view is
        // dropped.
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
    // Containers and display-only views such as this one get a field but no listener.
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
    view = finder.findRequiredView(source, R.id.releaseBtnTV, "field 'releaseBtnTV'");
    target.releaseBtnTV = finder.castView(view, R.id.releaseBtnTV, "field 'releaseBtnTV'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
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
    // btn_print is bound for its click handler only; the fragment has no field for it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_print, "method 'onPrintClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrintClick();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the fragment stops holding views from a destroyed
   * layout; the click listeners are left on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ibNavLines = null;
    target.ibBackButton = null;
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
