/*
 * Wires the btn_swap view found in source to the target adapter's onSwapClick through a debouncing
 * click listener, which ignores further clicks until its posted re-enable runs. No fields are
 * assigned, so unbind has nothing to clear.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsSwapAdapter$$ViewBinder<T extends RSMShiftDetailsSwapAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_swap, "method 'onSwapClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onSwapClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
