/*
 * Binds the trend fragment's request-type field, chart container and empty-state text, and routes
 * clicks on the request-type field to selectReason; unbind nulls the three fields.
 */
package com.valmeza.android.storemanager.requestcalendar.addrequest;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMReqCalReqTrendsFragment$$ViewBinder<T extends RSMReqCalReqTrendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View field initialization code
    view = (View) finder.findRequiredView(source, R.id.tv_request_type, "field 'tv_request_type' and method 'selectReason'");
    target.tv_request_type = finder.castView(view, R.id.tv_request_type, "field 'tv_request_type'");
    // DebouncingOnClickListener collapses rapid repeated taps into a single selectReason call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.selectReason(clickedView);
      }
    });
    target.graphLL = finder.castView(
        (View) finder.findRequiredView(source, R.id.graphLL, "field 'graphLL'"),
        R.id.graphLL, "field 'graphLL'");
    target.empty_view = finder.castView(
        (View) finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'"),
        R.id.empty_view, "field 'empty_view'");
  }

  @Override public void unbind(final T target) {
    // Resource cleanup code
    target.tv_request_type = null;
    target.graphLL = null;
    target.empty_view = null;
  }
}
