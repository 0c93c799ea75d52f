/*
 * Binds the store fixed shifts fragment's fields and click handlers to views in its layout, in the
 * generated-binder form ButterKnife uses. bind must run before the fragment touches any bound
 * field, and unbind clears those fields afterwards.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMStoreFixedShiftsFragment$$ViewBinder<T extends RSMStoreFixedShiftsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'medt_search'");
    target.medt_search = finder.castView(view, R.id.edt_search, "field 'medt_search'");
    view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch'");
    target.btnCancelSearch = finder.castView(view, R.id.btn_cancel_search, "field 'btnCancelSearch'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mbtn_search'");
    target.mbtn_search = finder.castView(view, R.id.btn_search, "field 'mbtn_search'");
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'mbtn_filter'");
    target.mbtn_filter = finder.castView(view, R.id.btn_filter, "field 'mbtn_filter'");
    view = finder.findRequiredView(source, R.id.mainAssociateListRV, "field 'mainAssociateListRV'");
    target.mainAssociateListRV = finder.castView(view, R.id.mainAssociateListRV, "field 'mainAssociateListRV'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    // btn_add is both stored in a field and given a click listener, so it appears in both the
    // field list and the handler list.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClickAdd'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so repeated fast taps call onClickAdd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.listLL, "field 'listLL'");
    target.listLL = finder.castView(view, R.id.listLL, "field 'listLL'");
    view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
    target.errorMsgTV = finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
    // The legend, navigation and functions views are found only to attach listeners. No field
    // holds them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_legend, "method 'onLegendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler passes the clicked view on, because onNavigationClick hands it to the
        // drawer toggle.
        target.onNavigationClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fuctions, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.medt_search = null;
    target.btnCancelSearch = null;
    target.mbtn_search = null;
    target.mbtn_filter = null;
    target.mainAssociateListRV = null;
    target.mCoordinatorLayout = null;
    target.btn_add = null;
    target.listLL = null;
    target.errorMsgTV = null;
  }
}
