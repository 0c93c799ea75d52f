/*
 * Connects RSMAddMinimumCoverageActivity to its layout. bind finds the tab layout and pager by id,
 * assigns them to the activity's fields, and routes close-button clicks to onCloseClick. unbind
 * nulls the two view fields.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Binds the views and the close click handler of {@link RSMAddMinimumCoverageActivity}.
 */
public class RSMAddMinimumCoverageActivity$$ViewBinder<T extends RSMAddMinimumCoverageActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // target in that error.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
    target.mSchTabLayout = finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
    target.mSchViewPager = finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
    view = finder.findRequiredView(source, R.id.close_ib, "method 'onCloseClick'");
    // The debouncing listener ignores a click that arrives right after one it already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSchTabLayout = null;
    target.mSchViewPager = null;
  }
}
