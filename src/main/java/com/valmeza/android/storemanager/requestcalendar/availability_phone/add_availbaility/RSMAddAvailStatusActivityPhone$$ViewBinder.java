/*
 * Binds the status-selection activity's views from its layout by id into the target's fields. The
 * clear icon and home button also get debouncing click listeners that call the target's handlers.
 * unbind nulls the same seven fields so the activity no longer holds its views. bind must run
 * before the target reads any of these fields.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddAvailStatusActivityPhone$$ViewBinder<T extends RSMAddAvailStatusActivityPhone> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener. The description string names what needs
    // the view in the error ButterKnife raises when the view is missing.
    view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClearClicked'");
    target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'");
    // The debouncing listener ignores taps that arrive while an earlier click is still being
    // handled, so onClearClicked is not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClearClicked();
      }
    });
    target.searchValueEdt = finder.castView(finder.findRequiredView(source, R.id.searchValueEdt, "field 'searchValueEdt'"), R.id.searchValueEdt, "field 'searchValueEdt'");
    view = finder.findRequiredView(source, R.id.btn_home, "field 'mHomeBTN' and method 'onBackClicked'");
    target.mHomeBTN = finder.castView(view, R.id.btn_home, "field 'mHomeBTN'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mTitleTV = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'"), R.id.tv_title, "field 'mTitleTV'");
    target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyView'"), R.id.tv_empty, "field 'mEmptyView'");
    target.reasonRecyclerView = finder.castView(finder.findRequiredView(source, R.id.reasons_recycler_view, "field 'reasonRecyclerView'"), R.id.reasons_recycler_view, "field 'reasonRecyclerView'");
    target.searchLL = finder.castView(finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'"), R.id.searchLL, "field 'searchLL'");
  }

  /**
   * Clears exactly the fields set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivClear = null;
    target.searchValueEdt = null;
    target.mHomeBTN = null;
    target.mTitleTV = null;
    target.mEmptyView = null;
    target.reasonRecyclerView = null;
    target.searchLL = null;
  }
}
