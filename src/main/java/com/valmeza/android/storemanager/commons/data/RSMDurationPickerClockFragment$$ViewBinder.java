/*
 * Binds the four annotated views of RSMDurationPickerClockFragment for ButterKnife. bind looks up
 * each required view by id in the source and casts it into the matching field of the target. For
 * the cancel and save buttons it also installs a debouncing click listener that forwards to
 * onViewClicked, and unbind nulls the same four fields. Both buttons share one handler, which
 * tells them apart by view id.
 */
package com.valmeza.android.storemanager.commons.data;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.android.storemanager.utils.customviews.DurationPickerClock;
import com.reflexisinc.reflexissm41.R;

public class RSMDurationPickerClockFragment$$ViewBinder<T extends RSMDurationPickerClockFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // the layout must contain every id bound here, not only the clickable ones.
    view = finder.findRequiredView(source, R.id.btn_Cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = finder.castView(view, R.id.btn_Cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_shift, "field 'btnSaveShift' and method 'onViewClicked'");
    target.btnSaveShift = finder.castView(view, R.id.btn_save_shift, "field 'btnSaveShift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.durationPicker, "field 'durationPicker'");
    target.durationPicker = finder.castView(view, R.id.durationPicker, "field 'durationPicker'");
    view = finder.findRequiredView(source, R.id.tv_title_addShift, "field 'tvTitleAddShift'");
    target.tvTitleAddShift = finder.castView(view, R.id.tv_title_addShift, "field 'tvTitleAddShift'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the view references together, so the target must not use any of
    // them after unbind.
    target.btnCancel = null;
    target.btnSaveShift = null;
    target.durationPicker = null;
    target.tvTitleAddShift = null;
  }
}
