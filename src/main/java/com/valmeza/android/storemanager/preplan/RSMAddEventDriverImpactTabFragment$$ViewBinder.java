/*
 * Wires the driver impact fragment to its inflated layout. bind looks up the recycler view and the
 * delete button and stores them in the fragment's fields. It also attaches click listeners to the
 * delete, save and clear buttons that call the fragment's handlers, and unbind clears the two
 * stored fields.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddEventDriverImpactTabFragment$$ViewBinder<T extends RSMAddEventDriverImpactTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field in the error message.
    view = finder.findRequiredView(source, R.id.driver_impact_rv, "field 'driver_impact_rv'");
    target.driver_impact_rv = finder.castView(view, R.id.driver_impact_rv, "field 'driver_impact_rv'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap calls onDeleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // The save and clear buttons are only given listeners and are not stored in fields.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
  }

  /**
   * Listeners set in bind stay on the views, and only the two field references are released.
   */
  @Override public void unbind(T target) {
    target.driver_impact_rv = null;
    target.btn_delete = null;
  }
}
