/*
 * Binds seven views of RSMShiftOperationPhoneActivity: the title, timing and name labels, the
 * coordinator layout used for snackbars, and the back, cancel and save buttons. Each of the three
 * buttons also gets a click listener that calls the activity's matching handler. bind runs from
 * ButterKnife.bind(this) in onCreate, and unbind releases the references.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

// Generated code from Butter Knife. Do not modify!
public class RSMShiftOperationPhoneActivity$$ViewBinder<T extends RSMShiftOperationPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so binding fails if the layout lacks any of these ids; in
   * the activity that failure lands in onCreate's catch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_schedule_timing, "field 'tvScheduleTiming'");
    target.tvScheduleTiming = finder.castView(view, R.id.tv_schedule_timing, "field 'tvScheduleTiming'");
    view = finder.findRequiredView(source, R.id.associateNameTV, "field 'associateNameTV'");
    target.associateNameTV = finder.castView(view, R.id.associateNameTV, "field 'associateNameTV'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBtnBackClicked'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // ButterKnife's DebouncingOnClickListener filters rapid repeated taps, so a quick double tap
    // on back does not run onBtnBackClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onBtnBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onBtnCancelClicked'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onBtnCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onBtnSaveClicked'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    // Save gets the same kind of listener as back and cancel. Its handler switches on the
    // activity's tabId, so what a tap does depends on the tab that opened the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onBtnSaveClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    target.reqCoordinatorLayout = finder.castView(view, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvScheduleTiming = null;
    target.associateNameTV = null;
    target.btn_back = null;
    target.btn_cancel = null;
    target.btn_save = null;
    target.reqCoordinatorLayout = null;
  }
}
