/*
 * Binds the about screen's views and click handlers to a fragment. bind looks up each required
 * view by id in the source, casts it into the matching field, and attaches debounced listeners
 * that call the fragment's handlers. unbind clears the same fields.
 */
package com.valmeza.android.storemanager.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.android.storemanager.customviews.RSMButton;
import com.reflexisinc.reflexissm41.R;

public class RSMAboutFragment$$ViewBinder<T extends com.valmeza.android.storemanager.about.RSMAboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'appVersionTV'");
    target.appVersionTV = (TextView) finder.castView(view, R.id.tv_app_version, "field 'appVersionTV'");
    view = finder.findRequiredView(source, R.id.tv_build_date, "field 'appBuildTV'");
    target.appBuildTV = (TextView) finder.castView(view, R.id.tv_build_date, "field 'appBuildTV'");
    view = finder.findRequiredView(source, R.id.tv_build_number, "field 'buildNumber'");
    target.buildNumber = (TextView) finder.castView(view, R.id.tv_build_number, "field 'buildNumber'");
    // The description names both the field and the handler, because this one view serves both.
    view = finder.findRequiredView(source, R.id.btn_email_log, "field 'btnEmailLog' and method 'onEmailLogButtonClick'");
    target.btnEmailLog = (RSMButton) finder.castView(view, R.id.btn_email_log, "field 'btnEmailLog'");
    // The listener goes on the same view object cast into btnEmailLog just above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailLogButtonClick();
      }
    });
    // The navigation view gets only a click listener and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.appVersionTV = null;
    target.appBuildTV = null;
    target.buildNumber = null;
    target.btnEmailLog = null;
  }
}
