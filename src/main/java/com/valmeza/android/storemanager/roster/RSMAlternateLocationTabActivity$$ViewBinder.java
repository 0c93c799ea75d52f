/*
 * Connects RSMAlternateLocationTabActivity to its inflated layout: bind looks up the tab strip,
 * close button and pager by id, casts each view to its field type and stores it on the target,
 * while unbind clears the same three fields. findRequiredView throws an exception naming the field
 * when an id is absent.
 */
package com.valmeza.android.storemanager.roster;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

public class RSMAlternateLocationTabActivity$$ViewBinder<T extends RSMAlternateLocationTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTcTabLayout'");
    target.mTcTabLayout = finder.castView(view, R.id.tabs, "field 'mTcTabLayout'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseButtonClick'");
    target.mCloseBtn = finder.castView(view, R.id.btn_close, "field 'mCloseBtn'");
    // Sends close-button clicks to onCloseButtonClick through a listener that drops a repeat click
    // arriving before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tcSummaryStatsViewPager, "field 'tcSummaryStatsViewPager'");
    target.tcSummaryStatsViewPager = finder.castView(view, R.id.tcSummaryStatsViewPager, "field 'tcSummaryStatsViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTcTabLayout = null;
    target.mCloseBtn = null;
    target.tcSummaryStatsViewPager = null;
  }
}
