/*
 * Wires the new hire tab fragment's view fields and click handlers to an inflated layout, and
 * clears those fields again. bind looks up each view by id as a required view, casts it into the
 * matching field on the target, and gives three of the buttons a debouncing click listener that
 * calls back into the fragment. unbind nulls the same seven fields so that the fragment holds no
 * views once its layout is torn down. bind has to run before the fragment touches any of these
 * fields.
 */
package com.valmeza.android.storemanager.newhire;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMNewHireTabFragment$$ViewBinder<T extends com.valmeza.android.storemanager.newhire.RSMNewHireTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that ButterKnife raises when the layout
    // has no view with this id.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTcTabLayout'");
    target.mTcTabLayout = finder.castView(view, R.id.tabs, "field 'mTcTabLayout'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = finder.castView(view, R.id.btn_close, "field 'mCloseBtn'");
    // The debouncing listener collapses rapid repeated taps, so the close handler does not run
    // several times in one burst.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onCloseBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'tcViewPager'");
    target.tcViewPager = finder.castView(view, R.id.tcViewPager, "field 'tcViewPager'");
    view = finder.findRequiredView(source, R.id.btn_backArrow, "field 'btn_backArrow' and method 'onClickBack'");
    target.btn_backArrow = finder.castView(view, R.id.btn_backArrow, "field 'btn_backArrow'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'");
    target.mainLL = finder.castView(view, R.id.mainLL, "field 'mainLL'");
    // One lookup both fills the field and becomes the click source, which is why the description
    // names the field and the method together.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'ibNavLines' and method 'onNavigationClick'");
    target.ibNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'ibNavLines'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        // Only the navigation handler receives the clicked view, which it passes on to the drawer
        // toggle.
        target.onNavigationClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mRosterListCordinatorLayout'");
    target.mRosterListCordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mRosterListCordinatorLayout'");
  }

  /**
   * Clears exactly the fields set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTcTabLayout = null;
    target.mCloseBtn = null;
    target.tcViewPager = null;
    target.btn_backArrow = null;
    target.mainLL = null;
    target.ibNavLines = null;
    target.mRosterListCordinatorLayout = null;
  }
}
