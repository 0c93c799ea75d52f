/*
 * ButterKnife binder for RSMWorkLoadSummaryStatsActivity: bind finds the tab layout, close button
 * and view pager by id in source, each required, and stores them in the target's fields. Clicks on
 * the close button pass through a debouncing listener to onCloseBtnClick, which takes no view
 * argument. unbind nulls all three fields.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkLoadSummaryStatsActivity$$ViewBinder<T extends RSMWorkLoadSummaryStatsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTcTabLayout'");
    target.mTcTabLayout = finder.castView(view, R.id.tabs, "field 'mTcTabLayout'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = finder.castView(view, R.id.btn_close, "field 'mCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCloseBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tcSummaryStatsViewPager, "field 'tcSummaryStatsViewPager'");
    target.tcSummaryStatsViewPager = finder.castView(view, R.id.tcSummaryStatsViewPager, "field 'tcSummaryStatsViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTcTabLayout = null;
    target.mCloseBtn = null;
    target.tcSummaryStatsViewPager = null;
  }
}
