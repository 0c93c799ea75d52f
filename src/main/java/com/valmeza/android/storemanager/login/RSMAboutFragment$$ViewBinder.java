/*
 * Looks up each required view of the about screen by id in the given source and casts it into the
 * matching fragment field. It also gives the email-log button a debounced click listener that
 * calls the fragment's onEmailLogButtonClick. unbind later nulls the same five fields.
 */
package com.valmeza.android.storemanager.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.android.storemanager.customviews.RSMButton;
import com.reflexisinc.reflexissm41.R;

public class RSMAboutFragment$$ViewBinder<T extends RSMAboutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so every one of
   * these ids must exist in the view tree passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'appVersionTV'");
    target.appVersionTV = finder.castView(view, R.id.tv_app_version, "field 'appVersionTV'");
    view = finder.findRequiredView(source, R.id.tv_build_number, "field 'buildNumber'");
    target.buildNumber = finder.castView(view, R.id.tv_build_number, "field 'buildNumber'");
    view = finder.findRequiredView(source, R.id.include_layout, "field 'include_layout'");
    target.include_layout = finder.castView(view, R.id.include_layout, "field 'include_layout'");
    view = finder.findRequiredView(source, R.id.tv_build_date, "field 'appBuildTV'");
    target.appBuildTV = finder.castView(view, R.id.tv_build_date, "field 'appBuildTV'");
    view = finder.findRequiredView(source, R.id.btn_email_log, "field 'btnEmailLog' and method 'onEmailLogButtonClick'");
    target.btnEmailLog = finder.castView(view, R.id.btn_email_log, "field 'btnEmailLog'");
    // The debouncing listener ignores repeated clicks in quick succession, so a rapid double tap
    // leads to a single call of onEmailLogButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onEmailLogButtonClick();
      }
    });
  }

  /**
   * Drops the references to the bound views so the fragment does not hold a destroyed view tree;
   * the click listener stays attached to the button view itself.
   */
  @Override public void unbind(T target) {
    target.appVersionTV = null;
    target.buildNumber = null;
    target.include_layout = null;
    target.appBuildTV = null;
    target.btnEmailLog = null;
  }
}
