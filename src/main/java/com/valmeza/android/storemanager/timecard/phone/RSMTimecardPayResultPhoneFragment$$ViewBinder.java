/*
 * Connects a RSMTimecardPayResultPhoneFragment to its inflated layout. bind looks up each required
 * view by resource id and casts it into the matching field of the target. It also attaches click
 * listeners that forward the two toggle buttons to the fragment's onThisWeekClick and
 * onAdjustmentsClick handlers. unbind sets the same fields back to null. bind must run before the
 * fragment touches any of these fields.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The $$ViewBinder suffix is the name ButterKnife's runtime looks for when ButterKnife.bind is
 * called on the fragment. The generic T lets subclasses of the fragment reuse these bindings.
 */
public class RSMTimecardPayResultPhoneFragment$$ViewBinder<T extends RSMTimecardPayResultPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description string when an id is missing from the
   * layout, so every id listed here must exist under source. source is the root view that
   * onCreateView passes in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. For the two buttons it is also the view the click
    // listener is attached to.
    View view;
    view = finder.findRequiredView(source, R.id.payResultsTopRecyclerView, "field 'payResultsTopRecyclerView'");
    target.payResultsTopRecyclerView = finder.castView(view, R.id.payResultsTopRecyclerView, "field 'payResultsTopRecyclerView'");
    view = finder.findRequiredView(source, R.id.errorMsgTopTV, "field 'errorMsgTopTV'");
    target.errorMsgTopTV = finder.castView(view, R.id.errorMsgTopTV, "field 'errorMsgTopTV'");
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.llTop, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.headerTvLeft, "field 'headerTvLeft'");
    target.headerTvLeft = finder.castView(view, R.id.headerTvLeft, "field 'headerTvLeft'");
    view = finder.findRequiredView(source, R.id.payResultsBottomRecyclerView, "field 'payResultsBottomRecyclerView'");
    target.payResultsBottomRecyclerView = finder.castView(view, R.id.payResultsBottomRecyclerView, "field 'payResultsBottomRecyclerView'");
    view = finder.findRequiredView(source, R.id.footerTvLeft, "field 'footerTvLeft'");
    target.footerTvLeft = finder.castView(view, R.id.footerTvLeft, "field 'footerTvLeft'");
    view = finder.findRequiredView(source, R.id.footerTvRight, "field 'footerTvRight'");
    target.footerTvRight = finder.castView(view, R.id.footerTvRight, "field 'footerTvRight'");
    view = finder.findRequiredView(source, R.id.bottomRecyclerRL, "field 'bottomRecyclerRL'");
    target.bottomRecyclerRL = finder.castView(view, R.id.bottomRecyclerRL, "field 'bottomRecyclerRL'");
    view = finder.findRequiredView(source, R.id.errorMsgBottomTV, "field 'errorMsgBottomTV'");
    target.errorMsgBottomTV = finder.castView(view, R.id.errorMsgBottomTV, "field 'errorMsgBottomTV'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
    target.errorMsgTV = finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
    view = finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'");
    target.mainLL = finder.castView(view, R.id.mainLL, "field 'mainLL'");
    view = finder.findRequiredView(source, R.id.adjustmentll, "field 'adjustmentll'");
    target.adjustmentll = finder.castView(view, R.id.adjustmentll, "field 'adjustmentll'");
    // The description names both the field and the click method because this single lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.btnThisWeek, "field 'btnThisWeek' and method 'onThisWeekClick'");
    target.btnThisWeek = finder.castView(view, R.id.btnThisWeek, "field 'btnThisWeek'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThisWeekClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnAdjustments, "field 'btnAdjustments' and method 'onAdjustmentsClick'");
    target.btnAdjustments = finder.castView(view, R.id.btnAdjustments, "field 'btnAdjustments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdjustmentsClick();
      }
    });
  }

  /**
   * Nulls the same 15 fields that bind sets, so the fragment keeps no view references after its
   * view is gone.
   */
  @Override public void unbind(T target) {
    target.payResultsTopRecyclerView = null;
    target.errorMsgTopTV = null;
    target.llTop = null;
    target.headerTvLeft = null;
    target.payResultsBottomRecyclerView = null;
    target.footerTvLeft = null;
    target.footerTvRight = null;
    target.bottomRecyclerRL = null;
    target.errorMsgBottomTV = null;
    target.llBottom = null;
    target.errorMsgTV = null;
    target.mainLL = null;
    target.adjustmentll = null;
    target.btnThisWeek = null;
    target.btnAdjustments = null;
  }
}
