/*
 * Connects the audit trail report activity to its layout. bind looks up the close button, the
 * error and main containers and the list by id, stores each in the activity's field and routes
 * close-button taps to onCloseIconClick. unbind clears the same four fields.
 */
package com.valmeza.android.storemanager.forecast;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAuditTrailReportActivity$$ViewBinder<T extends com.valmeza.android.storemanager.forecast.RSMAuditTrailReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method that depend on this id, so
    // the error raised for a missing view says which binding failed.
    view = finder.findRequiredView(source, R.id.ib_close_button, "field 'ib_close_button' and method 'onCloseIconClick'");
    target.ib_close_button = finder.castView(view, R.id.ib_close_button, "field 'ib_close_button'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so rapid taps do not call onCloseIconClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseIconClick();
      }
    });
    target.error_msg_LL = finder.castView(finder.findRequiredView(source, R.id.error_msg_LL, "field 'error_msg_LL'"), R.id.error_msg_LL, "field 'error_msg_LL'");
    target.main_LL = finder.castView(finder.findRequiredView(source, R.id.main_LL, "field 'main_LL'"), R.id.main_LL, "field 'main_LL'");
    target.auditTrail_RV = finder.castView(finder.findRequiredView(source, R.id.auditTrail_RV, "field 'auditTrail_RV'"), R.id.auditTrail_RV, "field 'auditTrail_RV'");
  }

  @Override
  public void unbind(T target) {
    target.ib_close_button = null;
    target.error_msg_LL = null;
    target.main_LL = null;
    target.auditTrail_RV = null;
  }
}
