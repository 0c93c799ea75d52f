/*
 * Binds the help fragment's views once its layout is inflated. bind looks up each view by id
 * through the Finder, casts it and stores it in the target's package-visible fields, then wires
 * the navigation button's click to the fragment's handler. unbind nulls those three fields so the
 * fragment keeps no view references afterwards.
 */
package com.valmeza.android.storemanager.help;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.reflexisinc.reflexissm41.R;

public class RSMHelpFragment$$ViewBinder<T extends com.valmeza.android.storemanager.help.RSMHelpFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error message.
    view = finder.castView((View) finder.findRequiredView(source, R.id.reports_web_view, "field 'mRosterWebview'"), R.id.reports_web_view, "field 'mRosterWebview'");
    target.mRosterWebview = (WebView) view;
    view = (View) finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
    target.mNavLines = (ImageButton) finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap toggles the drawer once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onNavigationClick(clickedView);
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_request, "field 'titleText'"), R.id.tv_title_request, "field 'titleText'");
    target.titleText = (TextView) view;
  }

  @Override public void unbind(T target) {
    target.mRosterWebview = null;
    target.mNavLines = null;
    target.titleText = null;
  }
}
