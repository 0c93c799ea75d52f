/*
 * Binds the rotation picker's views from its layout by id into the target's fields. Only the home
 * button gets a debouncing listener calling onBackClicked. The clear icon is bound as a field
 * without any click handler. unbind nulls the same seven fields, so bind must precede any use of
 * them.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMSelectRotationActivityPhone$$ViewBinder<T extends RSMSelectRotationActivityPhone> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // No listener is attached here, so tapping the clear icon does nothing in this screen.
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.ivClear, "field 'ivClear'"), R.id.ivClear, "field 'ivClear'");
    target.searchValueEdt = finder.castView(finder.findRequiredView(source, R.id.searchValueEdt, "field 'searchValueEdt'"), R.id.searchValueEdt, "field 'searchValueEdt'");
    // The same lookup serves both the field and the listener. The string names the field and
    // method in the error raised if the view is missing.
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
   * Clears every field that bind set. The home button's listener stays attached to the view.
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
