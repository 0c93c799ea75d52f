/*
 * Wires the report input screen's layout views into the activity's fields and routes their clicks
 * to its handler methods. bind looks up six views by resource id through ButterKnife's Finder and
 * casts each one to its field's type. Four of them (back, week, location and save) also get a
 * debouncing listener that forwards the click to the matching method on the target. unbind nulls
 * the same six fields so the activity stops referencing the views.
 */
package com.valmeza.android.storemanager.reports;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMReportInputActivity$$ViewBinder<T extends com.valmeza.android.storemanager.reports.RSMReportInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description text when the id is missing from the layout,
    // so every id bound here must exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onCloseClick'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener ignores a click that follows too closely on one already being
    // handled, so a quick double tap starts the selection screen once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWeek, "field 'tvWeek' and method 'onWeekSelectionClick'");
    target.tvWeek = finder.castView(view, R.id.tvWeek, "field 'tvWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekSelectionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onLocationSelectionClick'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationSelectionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onSubmitClick'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.locationLL, "field 'locationLL'");
    target.locationLL = finder.castView(view, R.id.locationLL, "field 'locationLL'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.tv_title = null;
    target.backBtn = null;
    target.tvWeek = null;
    target.tvLocation = null;
    target.tv_save = null;
    target.locationLL = null;
  }
}
