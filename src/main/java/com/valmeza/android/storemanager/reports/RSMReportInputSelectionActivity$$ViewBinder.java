/*
 * Binds seven views of the selection screen's layout into the activity's fields by resource id.
 * Only the back button gets a click listener, a debouncing one that forwards to onCloseClick.
 * Several field names differ from their ids (btn_back to backButton, searchValueEdt to
 * mSearchEditText, btn_delete to btnDelete); each description string names the field and appears
 * in the error thrown when its id is missing. unbind nulls the same seven fields.
 */
package com.valmeza.android.storemanager.reports;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMReportInputSelectionActivity$$ViewBinder<T extends com.valmeza.android.storemanager.reports.RSMReportInputSelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backButton' and method 'onCloseClick'");
    target.backButton = finder.castView(view, R.id.btn_back, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    // Each lookup is required, so the layout the activity inflates must contain all seven ids or
    // bind throws.
    view = finder.findRequiredView(source, R.id.rvCommonList, "field 'rvCommonList'");
    target.rvCommonList = finder.castView(view, R.id.rvCommonList, "field 'rvCommonList'");
    view = finder.findRequiredView(source, R.id.searchValueEdt, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.searchValueEdt, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.tvTitleRequest, "field 'tvTitleRequest'");
    target.tvTitleRequest = finder.castView(view, R.id.tvTitleRequest, "field 'tvTitleRequest'");
    view = finder.findRequiredView(source, R.id.addActionErr, "field 'addActionErr'");
    target.addActionErr = finder.castView(view, R.id.addActionErr, "field 'addActionErr'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.llMainContainer, "field 'llMainContainer'");
    target.llMainContainer = finder.castView(view, R.id.llMainContainer, "field 'llMainContainer'");
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the back button's listener stays on the view.
    target.backButton = null;
    target.rvCommonList = null;
    target.mSearchEditText = null;
    target.tvTitleRequest = null;
    target.addActionErr = null;
    target.btnDelete = null;
    target.llMainContainer = null;
  }
}
