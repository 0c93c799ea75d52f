/*
 * Connects the fragment's six annotated view fields to its inflated layout. bind looks each view
 * up by resource id in the source and casts it into the matching field. unbind sets the same
 * fields back to null so the fragment no longer holds the old views.
 */
package com.valmeza.android.storemanager.timecard.bottom_tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardSummaryByDayFragment$$ViewBinder<T extends RSMTimecardSummaryByDayFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched as required, so a layout that lacks one of these ids makes binding fail
   * instead of leaving the field null. The quoted field name is the text used to describe that
   * view when this happens.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.graphLL, "field 'graphLL'");
    target.graphLL = finder.castView(view, R.id.graphLL, "field 'graphLL'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.unitIdTV, "field 'unitIdTV'");
    target.unitIdTV = finder.castView(view, R.id.unitIdTV, "field 'unitIdTV'");
    view = finder.findRequiredView(source, R.id.hoursTv, "field 'hoursTv'");
    target.hoursTv = finder.castView(view, R.id.hoursTv, "field 'hoursTv'");
    view = finder.findRequiredView(source, R.id.costTv, "field 'costTv'");
    target.costTv = finder.castView(view, R.id.costTv, "field 'costTv'");
    view = finder.findRequiredView(source, R.id.costValueLL, "field 'costValueLL'");
    target.costValueLL = finder.castView(view, R.id.costValueLL, "field 'costValueLL'");
  }

  @Override public void unbind(T target) {
    target.graphLL = null;
    target.empty_view = null;
    target.unitIdTV = null;
    target.hoursTv = null;
    target.costTv = null;
    target.costValueLL = null;
  }
}
