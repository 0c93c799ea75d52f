/*
 * Binds the severe alert activity's list, error text, header text and close button to its fields
 * and forwards close button clicks to onCloseClick. unbind clears the same four fields.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAboveStoreSevereAlertActivity$$ViewBinder<T extends RSMAboveStoreSevereAlertActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.severe_alert_list, "field 'mSevereAlertList'");
    target.mSevereAlertList = finder.castView(view, R.id.severe_alert_list, "field 'mSevereAlertList'");
    view = finder.findRequiredView(source, R.id.severeAlertErr, "field 'mSevereAlertErr'");
    target.mSevereAlertErr = finder.castView(view, R.id.severeAlertErr, "field 'mSevereAlertErr'");
    // The close button is both stored on the target and wired to onCloseClick; a debounced
    // listener means rapid taps call it once.
    view = finder.findRequiredView(source, R.id.btnSevereAlertClose, "field 'mSevereAlertClose' and method 'onCloseClick'");
    target.mSevereAlertClose = finder.castView(view, R.id.btnSevereAlertClose, "field 'mSevereAlertClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.severeAlertHdrTv, "field 'mSevereAlertHdr'");
    target.mSevereAlertHdr = finder.castView(view, R.id.severeAlertHdrTv, "field 'mSevereAlertHdr'");
  }

  /**
   * Nulls the four fields set in bind; the listener on the close button is left in place.
   */
  @Override public void unbind(T target) {
    target.mSevereAlertList = null;
    target.mSevereAlertErr = null;
    target.mSevereAlertClose = null;
    target.mSevereAlertHdr = null;
  }
}
