/*
 * Binds four layout views of RSMAlertsReportsActivity into its fields and attaches click handlers
 * to the back and legend buttons. bind looks each view up by id in the given source, casts it to
 * the field's type and stores it on the target. unbind clears those four fields again.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAlertsReportsActivity$$ViewBinder<T extends RSMAlertsReportsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so a
    // missing view fails here rather than as a later null access.
    view = finder.findRequiredView(source, R.id.alertReportsList, "field 'mAlertReportList'");
    target.mAlertReportList = (RecyclerView) finder.castView(view, R.id.alertReportsList, "field 'mAlertReportList'");
    view = finder.findRequiredView(source, R.id.alertReportsErrTV, "field 'mAlertReportErr'");
    target.mAlertReportErr = (TextView) finder.castView(view, R.id.alertReportsErrTV, "field 'mAlertReportErr'");
    view = finder.findRequiredView(source, R.id.alertHeader, "field 'mAlertHeader'");
    target.mAlertHeader = (TextView) finder.castView(view, R.id.alertHeader, "field 'mAlertHeader'");
    view = finder.findRequiredView(source, R.id.alertReportHdr, "field 'mAlertReportHdr'");
    target.mAlertReportHdr = (LinearLayout) finder.castView(view, R.id.alertReportHdr, "field 'mAlertReportHdr'");
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackBtnClick'");
    // The debouncing listener collapses rapid repeated taps into a single call to the target
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_legend, "method 'onLegendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegendClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay attached to their
    // views.
    target.mAlertReportList = null;
    target.mAlertReportErr = null;
    target.mAlertHeader = null;
    target.mAlertReportHdr = null;
  }
}
