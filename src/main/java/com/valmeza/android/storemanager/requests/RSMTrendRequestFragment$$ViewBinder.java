/*
 * Connects the trend fragment to its inflated layout. bind looks up three required views by id,
 * casts each one into the matching fragment field, and routes clicks on the request type field to
 * selectReason through a debouncing listener. unbind clears the same three fields, so the fragment
 * keeps no view references once it is unbound.
 */
package com.valmeza.android.storemanager.requests;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

// Generated code from Butter Knife. Do not modify!
public class RSMTrendRequestFragment$$ViewBinder<T extends com.valmeza.android.storemanager.requests.RSMTrendRequestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so the error raised when this view is
    // absent from the layout points to both.
    view = finder.findRequiredView(source, R.id.tv_request_type, "field 'tv_request_type' and method 'selectReason'");
    target.tv_request_type = finder.castView(view, R.id.tv_request_type, "field 'tv_request_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.graphLL, "field 'graphLL'");
    target.graphLL = finder.castView(view, R.id.graphLL, "field 'graphLL'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
  }

  @Override public void unbind(T target) {
    target.tv_request_type = null;
    target.graphLL = null;
    target.empty_view = null;
  }
}
