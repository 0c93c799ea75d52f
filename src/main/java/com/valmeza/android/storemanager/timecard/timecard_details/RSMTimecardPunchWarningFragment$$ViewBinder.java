/*
 * Connects the fragment's view fields to the inflated layout and wires its two buttons, then
 * releases those references again. `bind` looks up each required id in the given source through
 * the finder, casts the view to the field's type and stores it on the target. The review and
 * cancel buttons also get a debouncing click listener that calls back into the fragment. `unbind`
 * nulls the same nine fields, so the target no longer holds views after teardown.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardPunchWarningFragment$$ViewBinder<T extends RSMTimecardPunchWarningFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the description string names
    // the field, and for buttons also the handler method, for that failure message.
    view = finder.findRequiredView(source, R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
    target.fixed_recycler_view = finder.castView(view, R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
    view = finder.findRequiredView(source, R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
    target.scroll_recycler_view = finder.castView(view, R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
    view = finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'");
    target.mainLL = finder.castView(view, R.id.mainLL, "field 'mainLL'");
    view = finder.findRequiredView(source, R.id.btn_review_warnings, "field 'btn_review_warnings' and method 'onReviewWarningClick'");
    target.btn_review_warnings = finder.castView(view, R.id.btn_review_warnings, "field 'btn_review_warnings'");
    // The listener goes on the same view just stored in btn_review_warnings;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables, so a fast
    // double tap calls onReviewWarningClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onReviewWarningClick();
        }
      });
    // Same pattern as the review button: the view is both stored and given a debouncing listener
    // that calls onResetClick.
    view = finder.findRequiredView(source, R.id.btn_cancel_review_warnings, "field 'btn_cancel_review_warnings' and method 'onResetClick'");
    target.btn_cancel_review_warnings = finder.castView(view, R.id.btn_cancel_review_warnings, "field 'btn_cancel_review_warnings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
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
   * Only the fields are cleared here; the click listeners set in bind are not removed from the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.fixed_recycler_view = null;
    target.scroll_recycler_view = null;
    target.mainLL = null;
    target.btn_review_warnings = null;
    target.btn_cancel_review_warnings = null;
    target.phone_recycler_view = null;
    target.phoneListLL = null;
    target.tabListLL = null;
    target.tv_selfReviewError = null;
  }
}
