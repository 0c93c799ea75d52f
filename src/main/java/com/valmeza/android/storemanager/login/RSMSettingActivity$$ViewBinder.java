/*
 * Connects RSMSettingActivity to its layout. bind finds the tab strip, view pager, title text and
 * back button by id in source and stores them in the target's fields, and it forwards back button
 * clicks to onBackBtnClick. unbind sets all four fields back to null.
 */
package com.valmeza.android.storemanager.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMSettingActivity$$ViewBinder<T extends RSMSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description names the field, and where there is one the method, that a missing view
    // would affect.
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSchTabLayout'");
    target.mSchTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.tcViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.ib_back_navigation, "field 'mBackNavigation' and method 'onBackBtnClick'");
    target.mBackNavigation = finder.castView(view, R.id.ib_back_navigation, "field 'mBackNavigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSchTabLayout = null;
    target.mViewPager = null;
    target.mTitleTV = null;
    target.mBackNavigation = null;
  }
}
