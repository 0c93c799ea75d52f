/*
 * Binds the open-shift tab activity's fields and click handlers to its layout. bind looks up each
 * required view by id in the source and casts it into the matching field on the target. It also
 * attaches debounced click listeners that call the target's close and back handlers. unbind nulls
 * the seven view fields again, so it only makes sense after bind.
 */
package com.valmeza.android.storemanager.openshifts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftTabActivity$$ViewBinder<T extends RSMOpenShiftTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the given description, when the id is absent, so every id
    // listed here must exist in the layout held by the source.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
    target.mSchTabLayout = finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
    target.mSchViewPager = finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
    // This one view both fills the close-button field and gets the click listener. The debouncing
    // listener drops rapid repeat taps, so onCloseBtnClick does not run twice for one double tap.
    view = finder.findRequiredView(source, R.id.btn_open_shift_close, "field 'mReqCloseBtn' and method 'onCloseBtnClick'");
    target.mReqCloseBtn = finder.castView(view, R.id.btn_open_shift_close, "field 'mReqCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCloseBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'");
    target.mAlertStaffGrpTV = finder.castView(view, R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'");
    view = finder.findRequiredView(source, R.id.tv_alert_date, "field 'mAlertDate'");
    target.mAlertDate = finder.castView(view, R.id.tv_alert_date, "field 'mAlertDate'");
    view = finder.findRequiredView(source, R.id.alert_shift_list, "field 'mAlertShiftList'");
    target.mAlertShiftList = finder.castView(view, R.id.alert_shift_list, "field 'mAlertShiftList'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.tv_store_name, "field 'mStoreName'");
    // The back button is bound only for its click handler, so it has no field and nothing to clear
    // in unbind.
    view = finder.findRequiredView(source, R.id.tab_btn_back, "method 'onBackBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBackBtnClick();
      }
    });
  }

  /**
   * Drops the target's references to the bound views; the click listeners set in bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mSchTabLayout = null;
    target.mSchViewPager = null;
    target.mReqCloseBtn = null;
    target.mAlertStaffGrpTV = null;
    target.mAlertDate = null;
    target.mAlertShiftList = null;
    target.mStoreName = null;
  }
}
