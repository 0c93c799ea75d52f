/*
 * ButterKnife binder for the timecard summary fragment. bind looks up the back button, week title,
 * RecyclerView, swipe layout and error text in the inflated layout and stores each in the
 * fragment's package-private fields. A required view that is missing makes the finder fail, using
 * the given description. The back button also gets a debouncing click listener that calls
 * onNavigationClick. unbind sets the same five fields back to null so the fragment stops holding
 * the views.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardSummaryFragmentPhone$$ViewBinder<T extends RSMTimecardSummaryFragmentPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back_btn, "field 'ib_back_btn' and method 'onNavigationClick'");
    target.ib_back_btn = finder.castView(view, R.id.ib_back_btn, "field 'ib_back_btn'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so
    // onNavigationClick runs at most once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week_name, "field 'tv_week_name'");
    target.tv_week_name = finder.castView(view, R.id.tv_week_name, "field 'tv_week_name'");
    view = finder.findRequiredView(source, R.id.timecardRV, "field 'timecardRV'");
    target.timecardRV = finder.castView(view, R.id.timecardRV, "field 'timecardRV'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvErrorMsg, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.tvErrorMsg, "field 'tvErrorMsg'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the destroyed view tree; the fields
    // must not be used after this.
    target.ib_back_btn = null;
    target.tv_week_name = null;
    target.timecardRV = null;
    target.swipeRefreshLayout = null;
    target.tvErrorMsg = null;
  }
}
