/*
 * Binds the bottom-tab activity's tab layout and view pager to its fields, and routes a debounced
 * click on the close button to onClickButton. unbind clears the two fields but leaves the listener
 * in place.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTemplateCalendarBottomTabActivity$$ViewBinder<T extends RSMTemplateCalendarBottomTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without tabs, tcViewPager or btn_close fails during
    // ButterKnife.bind in onCreate.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
    target.mSchTabLayout = finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
    target.mSchViewPager = finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClickButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSchTabLayout = null;
    target.mSchViewPager = null;
  }
}
