/*
 * Connects an RSMScheduleTabActivity to its content view. It stores the tab strip, close button
 * and pager by id, and routes debounced clicks on the close button to onCloseBtnClick. All three
 * ids are required, so binding fails if the layout lacks any of them. unbind nulls the three
 * fields but leaves the close listener in place.
 */
package com.valmeza.android.storemanager.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleTabActivity$$ViewBinder<T extends RSMScheduleTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
    target.mSchTabLayout = finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = finder.castView(view, R.id.btn_close, "field 'mCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onCloseBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
    target.mSchViewPager = finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
  }

  @Override public void unbind(T target) {
    target.mSchTabLayout = null;
    target.mCloseBtn = null;
    target.mSchViewPager = null;
  }
}
