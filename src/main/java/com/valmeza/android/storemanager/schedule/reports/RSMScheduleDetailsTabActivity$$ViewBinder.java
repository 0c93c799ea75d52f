/*
 * Connects the schedule details activity to its layout: each required view is looked up by id and
 * cast into the matching field, and the close button gets a click handler. Unbind clears those
 * fields.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleDetailsTabActivity$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.reports.RSMScheduleDetailsTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // renaming a view id breaks binding in onCreate.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
    target.mSchTabLayout = finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onBackBtnClick'");
    target.mCloseBtn = finder.castView(view, R.id.btn_close, "field 'mCloseBtn'");
    // The debouncing listener ignores taps that arrive in quick succession after one is accepted,
    // so finish runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onBackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
    target.mSchViewPager = finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mSchTabLayout = null;
    target.mCloseBtn = null;
    target.mSchViewPager = null;
  }
}
