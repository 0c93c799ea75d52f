/*
 * Connects the assign fragment's fields to the views in its inflated layout and wires the two
 * store-toggle buttons to the fragment's click handlers. bind fills seven fields and attaches two
 * listeners; unbind clears the same seven fields.
 */
package com.valmeza.android.storemanager.openshifts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftAssignFragment$$ViewBinder<T extends RSMOpenShiftAssignFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id under source; findRequiredView fails with the quoted description
   * if the layout lacks that id, so a renamed id shows up as soon as the fragment binds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_shift_assign_list, "field 'mOpenShiftAssignList'");
    target.mOpenShiftAssignList = finder.castView(view, R.id.open_shift_assign_list, "field 'mOpenShiftAssignList'");
    view = finder.findRequiredView(source, R.id.tv_assign_err, "field 'mErrTv'");
    target.mErrTv = finder.castView(view, R.id.tv_assign_err, "field 'mErrTv'");
    view = finder.findRequiredView(source, R.id.open_shift_main, "field 'mOpenShiftMainLL'");
    target.mOpenShiftMainLL = finder.castView(view, R.id.open_shift_main, "field 'mOpenShiftMainLL'");
    // This one view both fills a field and receives a click handler, which is why its description
    // names both.
    view = finder.findRequiredView(source, R.id.myStoreAssignBtn, "field 'myStoreReassignBtn' and method 'onClickAssignMysStoreButton'");
    target.myStoreReassignBtn = finder.castView(view, R.id.myStoreAssignBtn, "field 'myStoreReassignBtn'");
    // The debouncing listener ignores repeated taps that arrive in quick succession, so a double
    // tap starts only one fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickAssignMysStoreButton();
      }
    });
    view = finder.findRequiredView(source, R.id.nearByStoreAssignBtn, "field 'nearByStoreReassignBtn' and method 'onClickAssignNearbyStoreButton'");
    target.nearByStoreReassignBtn = finder.castView(view, R.id.nearByStoreAssignBtn, "field 'nearByStoreReassignBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickAssignNearbyStoreButton();
      }
    });
    view = finder.findRequiredView(source, R.id.crossStoreLL, "field 'mCrossStoreLL'");
    target.mCrossStoreLL = finder.castView(view, R.id.crossStoreLL, "field 'mCrossStoreLL'");
    view = finder.findRequiredView(source, R.id.headerLL, "field 'headerLL'");
    target.headerLL = finder.castView(view, R.id.headerLL, "field 'headerLL'");
  }

  /**
   * Nulls every field bind set, so the fragment keeps no view references once its view is gone;
   * the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mOpenShiftAssignList = null;
    target.mErrTv = null;
    target.mOpenShiftMainLL = null;
    target.myStoreReassignBtn = null;
    target.nearByStoreReassignBtn = null;
    target.mCrossStoreLL = null;
    target.headerLL = null;
  }
}
