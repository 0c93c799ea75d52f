/*
 * Connects the report web view screen to its layout: the web view, back button and title text are
 * looked up by id and cast into their fields, and the back button gets a click handler. Unbind
 * clears all three fields.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleReportWebviewFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.reports.RSMScheduleReportWebviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_roster, "field 'mRosterWebview'");
    target.mRosterWebview = finder.castView(view, R.id.wv_roster, "field 'mRosterWebview'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onBackBtnClick'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debounced listener calls onBackBtnClick, which finishes the activity, and ignores
    // further quick taps after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onBackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tv_title_request, "field 'titleText'");
  }

  @Override
  public void unbind(T target) {
    target.mRosterWebview = null;
    target.backBtn = null;
    target.titleText = null;
  }
}
