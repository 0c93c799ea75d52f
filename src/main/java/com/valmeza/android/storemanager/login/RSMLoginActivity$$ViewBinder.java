/*
 * Binds the login screen's settings button and login WebView to the activity's fields. The button
 * calls goToSettings through a debounced listener, and unbind nulls both fields.
 */
package com.valmeza.android.storemanager.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMLoginActivity$$ViewBinder<T extends RSMLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must exist in the source view tree, or findRequiredView fails and names the missing
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_setting, "field 'mSettingBtn' and method 'goToSettings'");
    target.mSettingBtn = finder.castView(view, R.id.ib_setting, "field 'mSettingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goToSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.wv_login, "field 'mWebViewLogin'");
    target.mWebViewLogin = finder.castView(view, R.id.wv_login, "field 'mWebViewLogin'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.mSettingBtn = null;
    target.mWebViewLogin = null;
  }
}
