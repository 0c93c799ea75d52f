/*
 * Binds the schedule-alert filter screen's views and clicks onto a target activity. bind looks up
 * each required view in source, stores the two check boxes and view1 on the target, and attaches
 * debouncing click listeners that forward to the target's handlers. Both check boxes route to the
 * same setCheckGroupBy method, while the cancel, reset, apply and clear buttons each call their
 * own handler. unbind clears only the three stored view fields.
 */
package com.valmeza.android.storemanager.mystore;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleAlertsFilterActivity$$ViewBinder<T extends com.valmeza.android.storemanager.mystore.RSMScheduleAlertsFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reference is reused for every lookup, so each listener must be attached before the
    // next findRequiredView reassigns it.
    View view;
    // findRequiredView throws if the id is absent from the layout, so the target's content view
    // must already be set.
    view = finder.findRequiredView(source, R.id.cbNonSevere, "field 'cbNonSevere' and method 'setCheckGroupBy'");
    target.cbNonSevere = finder.castView(view, R.id.cbNonSevere, "field 'cbNonSevere'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.setCheckGroupBy(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cbSevere, "field 'cbSevere' and method 'setCheckGroupBy'");
    target.cbSevere = finder.castView(view, R.id.cbSevere, "field 'cbSevere'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.setCheckGroupBy(clickedView);
      }
    });
    // view1 is stored as a plain View with no cast and no listener.
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    // The buttons are not kept as fields; only their listeners hold on to the target.
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_btn, "method 'onResetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onResetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Apply, "method 'onApplyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onApplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_btn, "method 'onClearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClearClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the listeners set in bind stay attached to their views.
    target.cbNonSevere = null;
    target.cbSevere = null;
    target.view1 = null;
  }
}
