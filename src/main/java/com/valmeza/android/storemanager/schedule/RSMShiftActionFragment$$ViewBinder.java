/*
 * Connects the views of an inflated layout to the fields of a RSMShiftActionFragment and wires
 * three of them to its click handlers. bind looks up each view id in source through the finder,
 * casts it to the field's declared type and stores it on the target. unbind sets the same twelve
 * fields back to null. The fragment reaches this class through ButterKnife.bind when it inflates
 * its view and through ButterKnife.unbind when that view is destroyed.
 */
package com.valmeza.android.storemanager.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftActionFragment$$ViewBinder<T extends RSMShiftActionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated view. Each required lookup is followed by a cast to the type of the
   * target field, so a layout view of the wrong type fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is not in the layout, and the last argument names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.shift_action_ll, "field 'mShiftActionLL'");
    target.mShiftActionLL = finder.castView(view, R.id.shift_action_ll, "field 'mShiftActionLL'");
    view = finder.findRequiredView(source, R.id.tv_shift_action_name, "field 'mShiftActionName'");
    target.mShiftActionName = finder.castView(view, R.id.tv_shift_action_name, "field 'mShiftActionName'");
    view = finder.findRequiredView(source, R.id.tv_shift_action_time, "field 'mShiftActionTime'");
    target.mShiftActionTime = finder.castView(view, R.id.tv_shift_action_time, "field 'mShiftActionTime'");
    // The close button both fills mShiftCloseBtn and receives the click listener, so its
    // description names the field and the method together.
    view = finder.findRequiredView(source, R.id.btn_shift_action_close, "field 'mShiftCloseBtn' and method 'onCloseBntClick'");
    target.mShiftCloseBtn = finder.castView(view, R.id.btn_shift_action_close, "field 'mShiftCloseBtn'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap calls onCloseBntClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBntClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shift_swap_list, "field 'mSwapShiftList'");
    target.mSwapShiftList = finder.castView(view, R.id.shift_swap_list, "field 'mSwapShiftList'");
    view = finder.findRequiredView(source, R.id.progressDialog, "field 'progressDialog'");
    target.progressDialog = finder.castView(view, R.id.progressDialog, "field 'progressDialog'");
    view = finder.findRequiredView(source, R.id.myStorebtn, "field 'myStorebtn' and method 'onMyStorebtnClicked'");
    target.myStorebtn = finder.castView(view, R.id.myStorebtn, "field 'myStorebtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyStorebtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.nearbyStoresBtn, "field 'nearbyStoresBtn' and method 'onNearbyStoresBtnClicked'");
    target.nearbyStoresBtn = finder.castView(view, R.id.nearbyStoresBtn, "field 'nearbyStoresBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearbyStoresBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.shiftHdr, "field 'shiftHdr'");
    target.shiftHdr = finder.castView(view, R.id.shiftHdr, "field 'shiftHdr'");
    view = finder.findRequiredView(source, R.id.violationsHdr, "field 'violationsHdr'");
    target.violationsHdr = finder.castView(view, R.id.violationsHdr, "field 'violationsHdr'");
    view = finder.findRequiredView(source, R.id.headerLL, "field 'headerLL'");
    target.headerLL = finder.castView(view, R.id.headerLL, "field 'headerLL'");
    view = finder.findRequiredView(source, R.id.noDataTV, "field 'noDataTV'");
    target.noDataTV = finder.castView(view, R.id.noDataTV, "field 'noDataTV'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mShiftActionLL = null;
    target.mShiftActionName = null;
    target.mShiftActionTime = null;
    target.mShiftCloseBtn = null;
    target.mSwapShiftList = null;
    target.progressDialog = null;
    target.myStorebtn = null;
    target.nearbyStoresBtn = null;
    target.shiftHdr = null;
    target.violationsHdr = null;
    target.headerLL = null;
    target.noDataTV = null;
  }
}
