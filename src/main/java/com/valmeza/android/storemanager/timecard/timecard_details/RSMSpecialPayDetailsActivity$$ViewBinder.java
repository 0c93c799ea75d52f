/*
 * Binds the special pay details activity's tab layout, view pager, close button and save button to
 * its fields, and sends clicks on the close and save buttons to the activity's handlers; unbind
 * sets the four fields back to null.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMSpecialPayDetailsActivity$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.timecard_details.RSMSpecialPayDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent and puts the quoted description in its message;
    // castView fails the same way if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTcTabLayout'");
    target.mTcTabLayout = finder.castView(view, R.id.tabs, "field 'mTcTabLayout'");
    view = finder.findRequiredView(source, R.id.tcErrorDetailsViewPager, "field 'mTcViewPager'");
    target.mTcViewPager = finder.castView(view, R.id.tcErrorDetailsViewPager, "field 'mTcViewPager'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = finder.castView(view, R.id.btn_close, "field 'mCloseBtn'");
    // The debouncing listener drops rapid repeated taps, so a double tap does not call the handler
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveBtnClick'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveBtnClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mTcTabLayout = null;
    target.mTcViewPager = null;
    target.mCloseBtn = null;
    target.btn_save = null;
  }
}
