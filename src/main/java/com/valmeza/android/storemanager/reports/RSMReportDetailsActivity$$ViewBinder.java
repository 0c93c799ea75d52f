/*
 * Finds the report web view, the title text and the back button in the source view and stores all
 * three on the activity. A click on the back button is routed, debounced, to onCloseClick, which
 * receives the clicked view. findRequiredView fails if any of the three ids is absent.
 */
package com.valmeza.android.storemanager.reports;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMReportDetailsActivity$$ViewBinder<T extends RSMReportDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reports_web_view, "field 'mReportsWebView'");
    target.mReportsWebView = finder.castView(view, R.id.reports_web_view, "field 'mReportsWebView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onCloseClick'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCloseClick(v);
      }
    });
  }

  /**
   * All three bound fields are released; the back button's listener stays attached.
   */
  @Override public void unbind(T target) {
    target.mReportsWebView = null;
    target.tv_title = null;
    target.backBtn = null;
  }
}
