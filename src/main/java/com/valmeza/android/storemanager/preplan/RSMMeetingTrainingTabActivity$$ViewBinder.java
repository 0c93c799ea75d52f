/*
 * Connects the activity's views once its layout is set. bind looks up the tab strip, the close
 * button and the pager by id; findRequiredView throws if any of them is missing. It stores each
 * view in the activity's fields and sends close-button clicks to onCloseClick through a debouncing
 * listener. unbind sets the three fields back to null so the activity stops holding the views.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

public class RSMMeetingTrainingTabActivity$$ViewBinder<T extends com.valmeza.android.storemanager.preplan.RSMMeetingTrainingTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTcTabLayout'");
    target.mTcTabLayout = finder.castView(view, R.id.tabs, "field 'mTcTabLayout'");
    // One lookup serves both the field and the click handler, which is why the description passed
    // for error messages names both.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseClick'");
    target.mCloseBtn = finder.castView(view, R.id.btn_close, "field 'mCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tcSummaryStatsViewPager, "field 'tcViewPager'");
    target.tcViewPager = finder.castView(view, R.id.tcSummaryStatsViewPager, "field 'tcViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTcTabLayout = null;
    target.mCloseBtn = null;
    target.tcViewPager = null;
  }
}
