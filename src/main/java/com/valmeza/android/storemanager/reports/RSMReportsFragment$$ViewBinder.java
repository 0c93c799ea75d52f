/*
 * Attaches the fragment's layout views and click handlers to it. bind looks up each view by id in
 * source, casts it to the field's type and stores it on the target, and unbind nulls the same ten
 * fields once the views are gone. Five views get debouncing click listeners that forward to
 * fragment methods, and the navigation button is wired for clicks only, with no field. bind must
 * run after the layout that holds every one of these ids exists.
 */
package com.valmeza.android.storemanager.reports;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Bound to RSMReportsFragment and its subclasses, so from the same package it can write the
 * fragment's package-private fields and call its package-private handlers directly.
 */
public class RSMReportsFragment$$ViewBinder<T extends RSMReportsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the layout,
    // so bind fails early instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.reports_web_view, "field 'mReportsWebView'");
    target.mReportsWebView = finder.castView(view, R.id.reports_web_view, "field 'mReportsWebView'");
    view = finder.findRequiredView(source, R.id.rvReportList, "field 'rvReportList'");
    target.rvReportList = finder.castView(view, R.id.rvReportList, "field 'rvReportList'");
    view = finder.findRequiredView(source, R.id.btn_req_clear, "field 'btn_req_clear' and method 'onClearClick'");
    target.btn_req_clear = finder.castView(view, R.id.btn_req_clear, "field 'btn_req_clear'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap runs onClearClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_req_save, "field 'btn_req_save' and method 'onSubmitClick'");
    target.btn_req_save = finder.castView(view, R.id.btn_req_save, "field 'btn_req_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'tv_title_request'");
    target.tv_title_request = finder.castView(view, R.id.tv_title_request, "field 'tv_title_request'");
    view = finder.findRequiredView(source, R.id.bottomLL, "field 'bottomLL'");
    target.bottomLL = finder.castView(view, R.id.bottomLL, "field 'bottomLL'");
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tvError, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'searchBoxET'");
    target.searchBoxET = finder.castView(view, R.id.edt_search, "field 'searchBoxET'");
    view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'cancelbtn' and method 'onCancelSearchClick'");
    target.cancelbtn = finder.castView(view, R.id.btn_cancel_search, "field 'cancelbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSearchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onSearchClick'");
    target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onSearchClick takes no view, so the clicked view is dropped here.
        target.onSearchClick();
      }
    });
    // Only a listener is attached and no field is written, so unbind has nothing to clear for this
    // view.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay on the views until those views are
    // discarded.
    target.mReportsWebView = null;
    target.rvReportList = null;
    target.btn_req_clear = null;
    target.btn_req_save = null;
    target.tv_title_request = null;
    target.bottomLL = null;
    target.tvError = null;
    target.searchBoxET = null;
    target.cancelbtn = null;
    target.btn_search = null;
  }
}
