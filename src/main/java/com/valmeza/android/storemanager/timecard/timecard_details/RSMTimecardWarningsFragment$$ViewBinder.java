/*
 * Connects the layout of the timecard warnings fragment to its fields. bind looks up each view by
 * id in the source, casts it to the field's type and assigns it, and attaches debounced click
 * handlers to the review and cancel buttons. unbind clears the same eight fields, so the fragment
 * holds no views afterwards.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardWarningsFragment$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardWarningsFragment>
  implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes the finder fail with the
   * quoted field description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
    target.fixed_recycler_view = finder.castView(view, R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
    view = finder.findRequiredView(source, R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
    target.scroll_recycler_view = finder.castView(view, R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
    view = finder.findRequiredView(source, R.id.btn_review_warnings, "field 'btn_review_warnings' and method 'onReviewWarningClick'");
    target.btn_review_warnings = finder.castView(view, R.id.btn_review_warnings, "field 'btn_review_warnings'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the review button
    // calls onReviewWarningClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onReviewWarningClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_review_warnings, "field 'btn_cancel_review_warnings' and method 'onResetClick'");
    target.btn_cancel_review_warnings = finder.castView(view, R.id.btn_cancel_review_warnings, "field 'btn_cancel_review_warnings'");
    // The cancel button gets the same debounced wiring, routed to onResetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onResetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_recycler_view, "field 'phone_recycler_view'");
    target.phone_recycler_view = finder.castView(view, R.id.phone_recycler_view, "field 'phone_recycler_view'");
    view = finder.findRequiredView(source, R.id.phoneListLL, "field 'phoneListLL'");
    target.phoneListLL = finder.castView(view, R.id.phoneListLL, "field 'phoneListLL'");
    view = finder.findRequiredView(source, R.id.tabListLL, "field 'tabListLL'");
    target.tabListLL = finder.castView(view, R.id.tabListLL, "field 'tabListLL'");
    view = finder.findRequiredView(source, R.id.tv_selfReviewError, "field 'tv_selfReviewError'");
    target.tv_selfReviewError = finder.castView(view, R.id.tv_selfReviewError, "field 'tv_selfReviewError'");
  }

  /**
   * Clears exactly the fields assigned in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.fixed_recycler_view = null;
    target.scroll_recycler_view = null;
    target.btn_review_warnings = null;
    target.btn_cancel_review_warnings = null;
    target.phone_recycler_view = null;
    target.phoneListLL = null;
    target.tabListLL = null;
    target.tv_selfReviewError = null;
  }
}
