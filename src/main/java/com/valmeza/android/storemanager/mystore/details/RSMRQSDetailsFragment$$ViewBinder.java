/*
 * Looks up the back button, week label, score text and gauge container of RSMRQSDetailsFragment,
 * and routes the back button's clicks to onNavigationClick.
 */
package com.valmeza.android.storemanager.mystore.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRQSDetailsFragment$$ViewBinder<T extends com.valmeza.android.storemanager.mystore.details.RSMRQSDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view serves as the field and as the click source. DebouncingOnClickListener drops
    // rapid repeat clicks, so a quick double tap reaches onNavigationClick only once.
    view = finder.findRequiredView(source, R.id.ib_back_btn, "field 'ib_back_btn' and method 'onNavigationClick'");
    target.ib_back_btn = finder.castView(view, R.id.ib_back_btn, "field 'ib_back_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onNavigationClick(clicked);
        }
      });
    // The field mCalWeekBtn is bound to the tv_week_name id, so the field name and the id differ
    // here.
    view = finder.findRequiredView(source, R.id.tv_week_name, "field 'mCalWeekBtn'");
    target.mCalWeekBtn = finder.castView(view, R.id.tv_week_name, "field 'mCalWeekBtn'");
    view = finder.findRequiredView(source, R.id.rqs_value_tv, "field 'rqs_value_tv'");
    target.rqs_value_tv = finder.castView(view, R.id.rqs_value_tv, "field 'rqs_value_tv'");
    view = finder.findRequiredView(source, R.id.rqs_view, "field 'rqs_view'");
    target.rqs_view = finder.castView(view, R.id.rqs_view, "field 'rqs_view'");
  }

  @Override
  public void unbind(T target) {
    // unbind only clears the fields; the click listener set in bind stays attached to the view.
    target.ib_back_btn = null;
    target.mCalWeekBtn = null;
    target.rqs_value_tv = null;
    target.rqs_view = null;
  }
}
