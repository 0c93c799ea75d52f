/*
 * Connects the preplan fragment to its inflated layout. bind looks up each view by id, casts it
 * into the matching field of the target and attaches debounced click handlers to the five
 * clickable views. unbind later clears those same fields. The fragment triggers bind through
 * ButterKnife.bind right after inflating its layout, so the fields below are non-null only between
 * that call and unbind.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the fragment type so the binder can write its package-private fields directly,
 * which is why those fields in the fragment carry no access modifier.
 */
public class RSMPreplanFragment$$ViewBinder<T extends RSMPreplanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null when the layout
    // lacks the id. A layout change that drops or renames any of these ids therefore breaks
    // binding as soon as the view is inflated, not later.
    view = finder.findRequiredView(source, R.id.wv_roster, "field 'mRosterWebview'");
    target.mRosterWebview = finder.castView(view, R.id.wv_roster, "field 'mRosterWebview'");
    // One lookup serves both the field and its click handler, and the description names both so a
    // missing id reports each dependent member.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
    target.mNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any
    // debounced listener is still pending, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the navigation handler receives the clicked view; the other handlers take no
        // arguments.
        target.onNavigationClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tv_title_request, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.preplanCalBtn, "field 'preplanCalBtn' and method 'selectCalDate'");
    target.preplanCalBtn = finder.castView(view, R.id.preplanCalBtn, "field 'preplanCalBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCalDate();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_prev_week, "field 'btn_prev_week' and method 'previousWeekClick'");
    target.btn_prev_week = finder.castView(view, R.id.btn_prev_week, "field 'btn_prev_week'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousWeekClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_week, "field 'btn_next_week' and method 'nextWeekClick'");
    target.btn_next_week = finder.castView(view, R.id.btn_next_week, "field 'btn_next_week'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextWeekClick();
      }
    });
    view = finder.findRequiredView(source, R.id.day1_tv, "field 'day1_tv'");
    target.day1_tv = finder.castView(view, R.id.day1_tv, "field 'day1_tv'");
    view = finder.findRequiredView(source, R.id.day2_tv, "field 'day2_tv'");
    target.day2_tv = finder.castView(view, R.id.day2_tv, "field 'day2_tv'");
    view = finder.findRequiredView(source, R.id.day3_tv, "field 'day3_tv'");
    target.day3_tv = finder.castView(view, R.id.day3_tv, "field 'day3_tv'");
    view = finder.findRequiredView(source, R.id.day4_tv, "field 'day4_tv'");
    target.day4_tv = finder.castView(view, R.id.day4_tv, "field 'day4_tv'");
    view = finder.findRequiredView(source, R.id.day5_tv, "field 'day5_tv'");
    target.day5_tv = finder.castView(view, R.id.day5_tv, "field 'day5_tv'");
    view = finder.findRequiredView(source, R.id.day6_tv, "field 'day6_tv'");
    target.day6_tv = finder.castView(view, R.id.day6_tv, "field 'day6_tv'");
    view = finder.findRequiredView(source, R.id.day7_tv, "field 'day7_tv'");
    target.day7_tv = finder.castView(view, R.id.day7_tv, "field 'day7_tv'");
    view = finder.findRequiredView(source, R.id.upcoming_rv, "field 'upcoming_rv'");
    target.upcoming_rv = finder.castView(view, R.id.upcoming_rv, "field 'upcoming_rv'");
    view = finder.findRequiredView(source, R.id.btn_add_request, "field 'btn_add_request' and method 'OnAddIconClick'");
    target.btn_add_request = finder.castView(view, R.id.btn_add_request, "field 'btn_add_request'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnAddIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.nativeLL, "field 'nativeLL'");
    target.nativeLL = finder.castView(view, R.id.nativeLL, "field 'nativeLL'");
  }

  /**
   * Clears exactly the seventeen fields assigned in bind, so views from a destroyed layout can no
   * longer be reached through the fragment.
   */
  @Override
  public void unbind(T target) {
    target.mRosterWebview = null;
    target.mNavLines = null;
    target.titleText = null;
    target.preplanCalBtn = null;
    target.btn_prev_week = null;
    target.btn_next_week = null;
    target.day1_tv = null;
    target.day2_tv = null;
    target.day3_tv = null;
    target.day4_tv = null;
    target.day5_tv = null;
    target.day6_tv = null;
    target.day7_tv = null;
    target.upcoming_rv = null;
    target.btn_add_request = null;
    target.mCoordinatorLayout = null;
    target.nativeLL = null;
  }
}
