/*
 * Connects the summary stats activity's layout to its fields. bind looks up each required view by
 * id, casts it into the matching field and wires the close button's clicks to onCloseBtnClick,
 * while unbind clears the fields again.
 */
package com.valmeza.android.storemanager.timecard.bottom_tabs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardManagerSummaryStatsActivity$$ViewBinder<T extends RSMTimecardManagerSummaryStatsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that is used in the error raised when a required id is
   * not found under source, so the activity's content view must already be set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTcTabLayout'");
    target.mTcTabLayout = finder.castView(view, R.id.tabs, "field 'mTcTabLayout'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = finder.castView(view, R.id.btn_close, "field 'mCloseBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding a tap to
    // onCloseBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tcSummaryStatsViewPager, "field 'tcSummaryStatsViewPager'");
    target.tcSummaryStatsViewPager = finder.castView(view, R.id.tcSummaryStatsViewPager, "field 'tcSummaryStatsViewPager'");
    view = finder.findRequiredView(source, R.id.tv_ass_unit_name, "field 'tv_ass_unit_name'");
    target.tv_ass_unit_name = finder.castView(view, R.id.tv_ass_unit_name, "field 'tv_ass_unit_name'");
    view = finder.findRequiredView(source, R.id.tv_hours, "field 'tv_hours'");
    target.tv_hours = finder.castView(view, R.id.tv_hours, "field 'tv_hours'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tv_cost'");
    target.tv_cost = finder.castView(view, R.id.tv_cost, "field 'tv_cost'");
  }

  /**
   * Only the view fields are cleared; the click listener set on the close button stays attached to
   * that view.
   */
  @Override public void unbind(T target) {
    target.mTcTabLayout = null;
    target.mCloseBtn = null;
    target.tcSummaryStatsViewPager = null;
    target.tv_ass_unit_name = null;
    target.tv_hours = null;
    target.tv_cost = null;
  }
}
