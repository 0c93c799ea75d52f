/*
 * ButterKnife binder for RSMScheduleWebview: bind looks up the WebView, navigation button and
 * title text by id in source, each required, and casts each into the target's field. The
 * navigation button's clicks go through a debouncing listener to onNavigationClick. unbind clears
 * the same three fields, so the target must not use them after unbinding.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleWebview$$ViewBinder<T extends RSMScheduleWebview> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_roster, "field 'mRosterWebview'");
    target.mRosterWebview = finder.castView(view, R.id.wv_roster, "field 'mRosterWebview'");
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
    target.mNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onNavigationClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tv_title_request, "field 'titleText'");
  }

  @Override public void unbind(T target) {
    target.mRosterWebview = null;
    target.mNavLines = null;
    target.titleText = null;
  }
}
