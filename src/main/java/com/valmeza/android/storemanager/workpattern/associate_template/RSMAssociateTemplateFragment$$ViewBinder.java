/*
 * Connects the fragment's views to its fields and click handlers once its layout is inflated. bind
 * looks up each id in the source, casts it into the matching field, and for clickable ids attaches
 * a listener that calls the fragment's method. unbind later nulls those fields so they no longer
 * point at the old views.
 */
package com.valmeza.android.storemanager.workpattern.associate_template;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateFragment$$ViewBinder<T extends RSMAssociateTemplateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws at once, and the quoted text names the field in the error message.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'medt_search'");
    target.medt_search = finder.castView(view, R.id.edt_search, "field 'medt_search'");
    // One lookup serves both the field and its click handler, so both use the same view.
    view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch' and method 'onCancelClick'");
    target.btnCancelSearch = finder.castView(view, R.id.btn_cancel_search, "field 'btnCancelSearch'");
    // Debouncing drops a second click that lands before the listener re-enables, so a fast double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mbtn_search' and method 'onSearchClick'");
    target.mbtn_search = finder.castView(view, R.id.btn_search, "field 'mbtn_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'mbtn_filter'");
    target.mbtn_filter = finder.castView(view, R.id.btn_filter, "field 'mbtn_filter'");
    view = finder.findRequiredView(source, R.id.mainAssociateListRV, "field 'mainAssociateListRV'");
    target.mainAssociateListRV = finder.castView(view, R.id.mainAssociateListRV, "field 'mainAssociateListRV'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.listLL, "field 'listLL'");
    target.listLL = finder.castView(view, R.id.listLL, "field 'listLL'");
    view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
    target.errorMsgTV = finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClickAdd'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
    // The remaining three ids are looked up only to attach handlers. They have no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_legend, "method 'onLegendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLegendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only this handler receives the clicked view, which the fragment passes on to the drawer
        // toggle.
        target.onNavigationClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fuctions, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.medt_search = null;
    target.btnCancelSearch = null;
    target.mbtn_search = null;
    target.mbtn_filter = null;
    target.mainAssociateListRV = null;
    target.mCoordinatorLayout = null;
    target.listLL = null;
    target.errorMsgTV = null;
    target.btn_add = null;
  }
}
