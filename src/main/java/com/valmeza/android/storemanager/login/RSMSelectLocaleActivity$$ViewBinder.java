/*
 * Connects RSMSelectLocaleActivity to its layout. bind looks up the locale list and the close
 * button by id in source, stores them in the target's fields, and forwards item taps and close
 * clicks to the target's methods. unbind clears those fields.
 */
package com.valmeza.android.storemanager.login;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMSelectLocaleActivity$$ViewBinder<T extends RSMSelectLocaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'mLocaleList' and method 'onItemClick'");
    target.mLocaleList = finder.castView(view, R.id.recycler_list, "field 'mLocaleList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_locale_close, "field 'btnClose' and method 'onCloseClick'");
    target.btnClose = finder.castView(view, R.id.btn_locale_close, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the target no longer holds references to these views.
    target.mLocaleList = null;
    target.btnClose = null;
  }
}
