/*
 * Binds the advertise screen's header label and two buttons into the fragment's fields and
 * forwards button clicks to its cancel and advertise handlers; unbind nulls all three fields.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsAdvertiseFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsAdvertiseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws at bind time with the quoted description. The debouncing listener
    // ignores repeat taps until the main thread runs the re-enable task it posts, so one tap
    // starts one request.
    view = finder.findRequiredView(source, R.id.btn_advertise_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
    target.mCancelBtn = finder.castView(view, R.id.btn_advertise_cancel, "field 'mCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_advertise_shift, "field 'mAdvertiseBtn' and method 'onAdvertiseClick'");
    target.mAdvertiseBtn = finder.castView(view, R.id.btn_advertise_shift, "field 'mAdvertiseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvertiseClick();
      }
    });
    // The header gets no listener; the fragment only sets its text.
    view = finder.findRequiredView(source, R.id.header_content_tv, "field 'mHeaderText'");
    target.mHeaderText = finder.castView(view, R.id.header_content_tv, "field 'mHeaderText'");
  }

  @Override
  public void unbind(T target) {
    target.mCancelBtn = null;
    target.mAdvertiseBtn = null;
    target.mHeaderText = null;
  }
}
